package alchemical.hydra.tasks;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Data;
import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.events.MenuActionProcessed;

@Data
@Singleton
public class PlayerAttackTracker {

    // menu option text that marks an attack click
    private static final String OPTION_FILTER = decrypt("2fH+UR25D8k=", "EeZuZ");

    private final Client client;
    private final SquireAlchemicalHydraConfig config;

    private int lastAttackTick, lastAttackClickTick, lastProjectileAttackTick, attackSpeed, attackCount;

    @Inject
    public PlayerAttackTracker(Client client, SquireAlchemicalHydraConfig config)
    {
        this.client = client;
        this.config = config;
    }

    @Subscribe
    public void onMenuAction(MenuActionProcessed menuActionProcessed)
    {
        if(menuActionProcessed.getOption() == null || !menuActionProcessed.getOption().contains(OPTION_FILTER)) return;

        Actor interacting = Players.getLocal().getInteracting();
        if(interacting == null) return;

        // Objects.equals lets a null name or target compare without throwing. The click counts
        // only when it names the actor already being interacted with.
        if(Objects.equals(interacting.getName(), menuActionProcessed.getTarget()))
        {
            lastAttackClickTick = client.getTickCount();
        }
    }

    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned projectileSpawned)
    {
        Actor interacting = projectileSpawned.getProjectile().getInteracting();
        if(interacting == null) return;

        if(interacting == Players.getLocal().getInteracting())
        // projectile is aimed at our target
        {
            lastProjectileAttackTick = client.getTickCount();
            updateAttackSpeed();
        }
    }

    /**
     * Records one attack. The first attack assumes a speed of 4 ticks; each later one uses the
     * tick gap, e.g. attacks on ticks 100 and 105 give 5.
     */
    private void updateAttackSpeed()
    {
        if(lastAttackTick > 0)
        {
            attackSpeed = client.getTickCount() - lastAttackTick;
        }
        else
        {
            attackSpeed = 4; // default until a second attack is seen
        }
        // This must run after the speed is computed, because the gap is measured from the previous
        // attack's tick.
        lastAttackTick = client.getTickCount();
        attackCount++;
    }

    @Subscribe
    public void onHitsplatApplied(HitsplatApplied hitsplatApplied)
    {
        Actor actor = hitsplatApplied.getActor();
        if(actor == null) return;

        if(actor == Players.getLocal().getInteracting())
        {
            // Hitsplats count as attacks only while no projectile has been seen, so projectile
            // attacks are not counted twice.
            if(lastProjectileAttackTick == 0) // no projectile attack seen yet
            {
                updateAttackSpeed();
            }
        }
        else if(hitsplatApplied.getHitsplat().getHitsplatType() == 65)
        {
            // this hitsplat type is not handled
        }
    }

    public boolean isReadyToAttack(boolean ignoreGlobalAttackCountdown)
    {
        // ready once the attack speed minus one tick has passed since the last attack, doubled when the flag is set
        int delay = ignoreGlobalAttackCountdown ? 2 : 1;
        // A last-attack tick of 0 means no attack yet, so this returns ready. With speed 4 it is
        // ready 3 ticks after the attack, or 6 ticks with the flag set.
        return lastAttackTick == 0 || client.getTickCount() - lastAttackTick >= delay * (attackSpeed - 1);
    }

    @Override
    public String toString()
    {
        return "PlayerAttackTracker(client=" + getClient() + ", config=" + getConfig() + ", lastAttackTick=" + getLastAttackTick()
                + ", lastAttackClickTick=" + getLastAttackClickTick() + ", lastProjectileAttackTick="
                + getLastProjectileAttackTick() + ", attackSpeed=" + getAttackSpeed() + ")";
    }

    // DES-decrypts a Base64 string with a key taken from the first 8 bytes of the MD5 of the given key text
    private static String decrypt(String data, String key)
    {
        try
        {
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut down.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Returns null when decryption fails.
            return null;
        }
    }

}
