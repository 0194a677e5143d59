/*
 * Tracks an Alchemical Hydra fight from client events and exposes its state to other tasks.
 * Subscribed handlers create the AlchemicalHydra on spawn or through startFight. They advance its
 * phase from animations and NPC id changes, count attacks and specials from projectiles, and drop
 * it on despawn or when the enraged phase ends. The hydra field is the shared state: the
 * animation, projectile, chat, overhead text and NPC change handlers all return early while it is
 * null. Poison tiles are stored with a tick stamp so getPoisonTiles can expire them, and a static
 * initializer builds the constants table and decoded strings before any instance exists.
 */
package alchemical.hydra.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Data;
import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.NpcID;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;

/**
 * HydraHandler is a class that handles the state of the hydra boss fight.
 * Including the current phase, poison tiles, and when the hydra dies.
 */
@Data
@Singleton
public class HydraHandler {

    /**
     * A map of projectiles that are poison tiles and their locations.
     */
    private final Map<LocalPoint, Projectile> poisonProjectiles = new HashMap<>();


    /**
     * A set of all the poisonous tiles
     */
    private final Set<LocalPoint> poisonTiles = new HashSet<>();

    /**
     * The game client
     */
    private final Client client;

    /**
     * The hydra instance that we are fighting
     */
    private AlchemicalHydra hydra = null;

    /**
     * The tick that the last attack was made
     */
    private int lastAttackTick;
    /**
     * The tick that poison tiles were spawned on
     */
    private int poisonTick;
    /**
     * The tick that the hydra dies on
     */
    private int deathTick;
    /**
     * The number of kills we have made
     */
    private int kills = 0;
    /**
     * A decoded label string.
     */
    private static final String label;
    /**
     * A decoded tag string.
     */
    private static final String tag;
    /**
     * The hydra map regions
     */
    private static final int[] hydraMapRegions;
    /**
     * The constants used in this class.
     */
    private static int[] constants;
    /**
     * The decoded strings used in this class.
     */
    private static String[] decodedStrings;

    /**
     * Initializes this class with the given client
     *
     * @param client the client to use
     */
    @Inject
    public HydraHandler(Client client) {
        this.client = client;
    }

    @Subscribe
    private void onNpcDespawned(NpcDespawned despawned) {
        // Matches by NPC name rather than by the tracked hydra reference, so this runs even when
        // hydra is already null. It records the death tick used by getTicksSinceDeath, clears all
        // poison state and increments kills.
        if (despawned.getNpc().getName().equals(decodedStrings[0])) {
            setDeathTick(client.getTickCount());
            hydra = null;
            poisonProjectiles.clear();
            poisonTiles.clear();
            kills++;
        }
    }


    /**
     * Gets the set of poison tiles that are currently on the arena
     *
     * @return the set of poison tiles
     */
    public Set<LocalPoint> getPoisonTiles() {
        // Tiles expire together, constants[6] (18) ticks after the last poison projectile was
        // seen. For example, with poisonTick 100 the set is cleared on a call at tick 118 or
        // later. poisonProjectiles is not cleared here.
        if (client.getTickCount() - poisonTick >= constants[6]) {
            poisonTiles.clear();
        }

        return poisonTiles;
    }

    @Subscribe
    private void onAnimationChanged(AnimationChanged changed) {
        Actor actor = changed.getActor();
        // Only animations of the tracked hydra actor matter; identity comparison is used, not
        // equals.
        if (isNull(hydra) || notSame(actor, hydra.getActor())) {
            return;
        }
        HydraAttackType currentPhase = hydra.getPhase();
        int animation = actor.getAnimation();
        // The FLAME phase is ended by its flame-specific end animation, and every other phase by
        // its regular end animation, so exactly one of the two checks can apply for a given phase.
        if ((equal(animation, currentPhase.getPhaseEndAnimation()) && !same(currentPhase, HydraAttackType.FLAME)) ||
                (equal(animation, currentPhase.getFlamePhaseEndAnimation()) && same(currentPhase, HydraAttackType.FLAME))
        ) {
            switch (currentPhase) {
                case POISON:
                    hydra.changePhase(HydraAttackType.LIGHTNING);
                    break;
                case LIGHTNING:
                    hydra.changePhase(HydraAttackType.FLAME);
                    break;
                case FLAME:
                    hydra.changePhase(HydraAttackType.ENRAGED);
                    break;
                case ENRAGED:
                    // The enraged phase is the last, so the fight is dropped; returning skips the
                    // overhead and projectile checks below, which would otherwise dereference the
                    // null hydra.
                    hydra = null;
                    poisonProjectiles.clear();
                    return;
            }
        } else if (equal(animation, currentPhase.getSpecialAnimation()) && isNonZero(currentPhase.getSpecialAnimation())) {
            hydra.advanceSpecial();
        }

        if (nonNull(actor.getOverheadText()) && isNonZero(actor.getOverheadText().contains(decodedStrings[1]) ? 1 : 0)) {
            // constants[0] is 0, so this always sets immunity to false.
            hydra.setImmunity(constants[0] != 0);
        }


        if (isZero(poisonProjectiles.isEmpty() ? 1 : 0)) {
            // Prunes projectiles whose end cycle is already behind the current game cycle, so only
            // in-flight poison projectiles remain.
            poisonProjectiles.values().removeIf(projectile -> isLessThan(projectile.getEndCycle(), client.getGameCycle()));
        }
    }

    @Subscribe
    private void onNpcSpawned(NpcSpawned spawned) {
        NPC npc = spawned.getNpc();
        if (isNonZero(AlchemicalHydra.isHydra(npc) ? 1 : 0)) {
            hydra = new AlchemicalHydra(npc);
        }
    }

    /**
     * Determines if we are within the boss instance map region
     *
     * @return if we are within the hydra region
     */
    public boolean isInArena() {
        // The whole region array must match hydraMapRegions element by element and in order. XOR
        // with constants[0] != 0 (false) leaves the result unchanged.
        return (client.isInInstancedRegion() && isNonZero(Arrays.equals(client.getMapRegions(), hydraMapRegions) ? 1 : 0)) ^ (constants[0] != 0);
    }

    @Subscribe
    public void onProjectileMoved(ProjectileMoved moved) {
        Projectile projectile = moved.getProjectile();
        // Only projectiles that have not started yet are handled. Once the game cycle reaches the
        // start cycle they are ignored, so each projectile is processed before launch only.
        if (isNull(this.hydra) || isAtLeast(client.getGameCycle(), projectile.getStartCycle())) {
            return;
        }

        int id = projectile.getId();

        if (equal(this.hydra.getPhase().getSpecialProjectileId(), id)) {
            // A special projectile advances the special counter only once the attack count has
            // reached the scheduled next special.
            if (isAtLeast(this.hydra.getAttacks(), this.hydra.getNextSpecial())) {
                this.hydra.advanceSpecial();
            }
            if (same(this.hydra.getPhase(), HydraAttackType.LIGHTNING)) {
                this.hydra.setLightningSkipped(AttackState.MOVING);
            }

            // Only projectiles with id constants[3] (1644) are recorded as poison; both maps are
            // keyed by the projectile's current position. Refreshing poisonTick restarts the
            // 18-tick expiry in getPoisonTiles.
            if (equal(id, constants[3])) {
                poisonProjectiles.put(moved.getPosition(), projectile);
                poisonTiles.add(moved.getPosition());
                poisonTick = client.getTickCount();
            }


        } else if (notEqual(client.getTickCount(), lastAttackTick)) {
            // True when the id is the magic or the ranged projectile id; other projectiles are
            // ignored.
            if (!notEqual(id, AttackStyle.MAGIC.getProjectileId()) || equal(id, AttackStyle.RANGED.getProjectileId())) {
                handleAttackStyle(id);
                lastAttackTick = client.getTickCount();
            }
        }

    }

    @Subscribe
    private void onChatMessage(ChatMessage message) {
        String text = message.getMessage();
        if (isNull(hydra)) {
            return;
        }

        // Indices constants[4] and constants[5] select decodedStrings[2] and decodedStrings[3]. An
        // exact message match either clears immunity or stamps the stun tick.
        if (isNonZero(text.equals(decodedStrings[constants[4]]) ? 1 : 0)) {
            hydra.setImmunity(constants[0] != 0);
        } else if (isNonZero(text.equals(decodedStrings[constants[5]]) ? 1 : 0)) {
            hydra.setStunTick(client.getTickCount());
        }
    }

    @Subscribe
    public void onOverheadTextChanged(OverheadTextChanged changed) {
        Actor actor = changed.getActor();
        if (isNull(hydra) || notSame(actor, hydra.getActor())) {
            return;
        }
        if (isNull(actor.getOverheadText())) {
            return;
        }

        // Any non-null overhead text on the hydra sets immunity to false, independent of the text
        // content checked in onAnimationChanged.
        hydra.setImmunity(constants[0] != 0);
    }

    @Subscribe
    public void onNpcChanged(NpcChanged changed) {
        NPC npc = changed.getNpc();
        if (isNull(hydra) || notSame(npc, hydra.getActor())) {
            return;
        }
        // Form changes map directly to the next phase; ids other than the three listed leave the
        // phase as it is.
        switch (npc.getId()) {
            case NpcID.ALCHEMICAL_HYDRA_8619:
                hydra.changePhase(HydraAttackType.LIGHTNING);
                break;
            case NpcID.ALCHEMICAL_HYDRA_8620:
                hydra.changePhase(HydraAttackType.FLAME);
                break;
            case NpcID.ALCHEMICAL_HYDRA_8621:
                hydra.changePhase(HydraAttackType.ENRAGED);
                break;
        }
    }

    private void handleAttackStyle(int projectileId) {
        // A projectile that differs from the hydra's current attack style goes to tickAttack, and
        // a matching one goes to tick.
        if (notEqual(projectileId, hydra.getAttackStyle().getProjectileId())) {
            hydra.tickAttack();
        } else {
            hydra.tick();
        }
    }

    /**
     * Gets the number of ticks since the hydra died
     *
     * @return the number of ticks since the hydra died
     */
    public int getTicksSinceDeath() {
        return client.getTickCount() - deathTick;
    }

    /***
     * Starts the fight
     */
    public void startFight() {
        // Resets the kill count to zero and begins tracking the nearest NPC that
        // AlchemicalHydra.isHydra accepts.
        kills = constants[0];
        NPC nearest = NPCs.getNearest(AlchemicalHydra::isHydra);
        hydra = new AlchemicalHydra(nearest);
    }

    /**
     * Gets the number of ticks remaining, counted down from the hydra's death
     */
    public int getTicksUntilAttack() {
        // Counts down from constants[2] (42) ticks after death. With the death at tick 1000, this
        // gives 32 at tick 1010 and turns negative after tick 1042.
        return constants[2] - getTicksSinceDeath();
    }

    private static String xorDecode(String xorEncoded, String xorKey) {

        // The input is Base64 text that is decoded to a string first; the XOR is applied to its
        // characters, not to the raw bytes.
        xorEncoded = new String(Base64.getDecoder()
                .decode(xorEncoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder xorDecoded = new StringBuilder();
        char[] xorKeyArr = xorKey.toCharArray();
        int i = constants[0];
        char[] encodedChars = xorEncoded.toCharArray();
        int length = encodedChars.length;

        for (int index = constants[0]; isLessThan(index, length); ++index) {
            char c = encodedChars[index];
            // The key repeats cyclically: with a key of length 3, the character at index 4 is
            // combined with key character 1.
            xorDecoded.append((char) (c ^ xorKeyArr[i++ % xorKeyArr.length]));
        }

        return String.valueOf(xorDecoded);
    }

    private static String desDecrypt(String desEncoded, String desKey) {

        try {
            // The key is the digest of the key string truncated to constants[16] (8) bytes, the
            // key length DES requires.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(desKey.getBytes(StandardCharsets.UTF_8)), constants[16]), "DES");
            Cipher desCipher = Cipher.getInstance("DES");
            // constants[4] is 2, the value of Cipher.DECRYPT_MODE.
            desCipher.init(constants[4], key);
            desEncoded = new String(desCipher.doFinal(Base64.getDecoder()
                    .decode(desEncoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed and yields null, so the matching decodedStrings entry stays
            // null.
            return null;
        }

        return desEncoded;
    }

    private static String blowfishDecrypt(String blowfishEncoded, String blowfishKey) {

        try {
            // Unlike desDecrypt, the full digest output is used as the Blowfish key without
            // truncation.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(blowfishKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher blowfishCipher = Cipher.getInstance("Blowfish");
            blowfishCipher.init(constants[4], key);
            blowfishEncoded = new String(blowfishCipher.doFinal(Base64.getDecoder()
                    .decode(blowfishEncoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return blowfishEncoded;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean nonNull(Object o) {
        return o != null;
    }

    private static boolean equal(int a, int b) {
        return a == b;
    }

    private static boolean notEqual(int a, int b) {
        return a != b;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean notSame(Object a, Object b) {
        return a != b;
    }

    private static boolean same(Object a, Object b) {
        return a == b;
    }

    private static void initConstants() {
        int i = 0;
        // The order of assignments fixes each index, and other methods read these by index, so
        // inserting or reordering entries shifts every lookup.
        constants = new int[17];
        constants[i++] = 0;
        constants[i++] = 1;
        constants[i++] = 42;
        constants[i++] = 1644;
        constants[i++] = 2;
        constants[i++] = 3;
        constants[i++] = 18;
        constants[i++] = 59;
        constants[i++] = 43;
        constants[i++] = 4;
        constants[i++] = 5;
        constants[i++] = 5279;
        constants[i++] = 5280;
        constants[i++] = 5535;
        constants[i++] = 5536;
        constants[i++] = 6;
        constants[i++] = 8;
    }

    private static void initStrings() {
        // constants[15] is 6, giving slots 0 to 5. Slots 0 and 1 use XOR, slots 2 to 4 use DES and
        // slot 5 uses Blowfish.
        decodedStrings = new String[constants[15]];
        decodedStrings[constants[0]] = xorDecode("", "");
        decodedStrings[constants[1]] = xorDecode("", "");
        decodedStrings[constants[4]] = desDecrypt("", "");
        decodedStrings[constants[5]] = desDecrypt("", "");
        decodedStrings[constants[9]] = desDecrypt("", "");
        decodedStrings[constants[10]] = blowfishDecrypt("", "");
    }


    static {
        // initConstants must run first because initStrings and the decode helpers read the
        // constants array for sizes, indices and start values.
        initConstants();
        initStrings();
        label = decodedStrings[constants[9]];
        tag = decodedStrings[constants[10]];
        // Region ids come from constants[11] to constants[14]. Their order matters because
        // isInArena compares the arrays with Arrays.equals.
        hydraMapRegions = new int[]{constants[11], constants[12], constants[13], constants[14]};
    }
}
