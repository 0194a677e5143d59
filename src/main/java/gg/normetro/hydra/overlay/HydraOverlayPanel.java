package gg.normetro.hydra.overlay;

import alchemical.hydra.tasks.AlchemicalHydra;
import alchemical.hydra.tasks.PlayerAttackTracker;
import alchemical.hydra.tasks.HydraHandler;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.client.Static;

/**
 * Draws a status panel at the top left of the game view for the Alchemical Hydra fight, rebuilt on
 * every frame from the plugin's task manager and the HydraHandler state it captures at
 * construction. Every label and format text comes from the strings table, which the static
 * initializer fills at class load after the ints table it depends on. render always adds a title,
 * the current task and the kill count. Inside the arena it adds the tick count, then either the
 * hydra's phase, next attack, attack count, immunity, target, movement and stun state, or the
 * death tick and ticks until attack when no live hydra actor is known.
 */
public class HydraOverlayPanel extends OverlayPanel {

    /**
     * Index table where ints[k] holds k - 2 for k from 2 to 22, so ints[2] is 0 and ints[22] is
     * 20; the other members use these entries in place of literal indexes, sizes and modes.
     */
    private static int[] ints;
    /**
     * Labels and format texts read by render, filled once by initStrings.
     */
    private static String[] strings;

    static {
        initIntConstants();
        initStrings();
    }

    private final SquireAlchemicalHydraPlugin plugin;
    private final SquireAlchemicalHydraConfig config;
    private final PlayerAttackTracker tracker;
    /**
     * HydraHandler taken from plugin.getState() once; render reads kills, arena flag, hydra, death
     * tick and ticks until attack from this same object each frame.
     */
    private final HydraHandler context;

    /**
     * Base64-decodes the data into UTF-8 text, then XORs each char with the key char at keyIndex
     * modulo the key length, so the key repeats cyclically; with a 3-char key, the char at i = 4
     * uses keyChars[1], because keyIndex starts at ints[2] = 0 and advances with i.
     */
    private static String decryptXor(String encryptedData, String secretKey) {
        String decoded = new String(java.util.Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = secretKey.toCharArray();
        char[] chars = decoded.toCharArray();

        int keyIndex = ints[2];
        int length = chars.length;
        for (int i = ints[2]; isLess(i, length); i++) {
            char encryptedChar = chars[i];
            char keyChar = keyChars[keyIndex % keyChars.length];
            char decryptedChar = (char) (encryptedChar ^ keyChar);
            decrypted.append(decryptedChar);

            keyIndex++;
        }

        return String.valueOf(decrypted);
    }

    /**
     * Hashes the key, then copies the digest to ints[10] = 8 bytes, the DES key size, padding or
     * truncating as Arrays.copyOf does. It inits the cipher with ints[4] = 2, the value of
     * Cipher.DECRYPT_MODE, and decrypts the Base64-decoded bytes. Any exception is printed and
     * null is returned instead of text.
     */
    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] key = digest.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(key, ints[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[4], secretKeySpec);
            byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same decryption path as decryptDes, except the whole digest becomes the key without
     * truncation; any failure is likewise printed and yields null.
     */
    private static String decryptCipher(String inputValue, String secretKey) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] key = digest.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[4], secretKeySpec);
            byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(inputValue.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates ints[22] = 20 slots and fills slots 0 to 19, each with one of the three decoders;
     * render reads slot 7 as a format string and the others as labels or values.
     */
    private static void initStrings() {
        strings = new String[ints[22]];
        strings[ints[2]] = decryptXor("", "");
        strings[ints[3]] = decryptXor("", "");
        strings[ints[4]] = decryptDes("", "");
        strings[ints[5]] = decryptXor("", "");
        strings[ints[6]] = decryptDes("", "");
        strings[ints[7]] = decryptCipher("", "");
        strings[ints[8]] = decryptCipher("", "");
        strings[ints[9]] = decryptXor("", "");
        strings[ints[10]] = decryptCipher("", "");
        strings[ints[11]] = decryptDes("", "");
        strings[ints[12]] = decryptCipher("", "");
        strings[ints[13]] = decryptDes("", "");
        strings[ints[14]] = decryptCipher("", "");
        strings[ints[15]] = decryptDes("", "");
        strings[ints[16]] = decryptXor("", "");
        strings[ints[17]] = decryptCipher("", "");
        strings[ints[18]] = decryptCipher("", "");
        strings[ints[19]] = decryptCipher("", "");
        strings[ints[20]] = decryptXor("", "");
        strings[ints[21]] = decryptXor("", "");
    }

    /**
     * The plugin and config are injected; the state and attack tracker are read from the plugin
     * once here, so render never asks the plugin for them again.
     */
    @Inject
    public HydraOverlayPanel(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config) {
        this.plugin = plugin;
        this.config = config;
        setPosition(OverlayPosition.TOP_LEFT);

        this.context = plugin.getState();
        this.tracker = plugin.getAttackTracker();
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (isNonZero(plugin.isPaintDisabled() ? 1 : 0)) {
            return null;
        }

        // Width ints[1] = 213 and height ints[2] = 0.
        panelComponent.setPreferredSize(new Dimension(ints[1], ints[2]));

        panelComponent.getChildren().add(TitleComponent.builder()
                .text(strings[ints[2]])
                .color(ColorScheme.BRAND_ORANGE)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[ints[3]])
                .right(String.valueOf(plugin.getManager().getCurrentTask()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[ints[4]])
                .right(String.valueOf(context.getKills()))
                .build());

        // Outside the arena, only the title, task and kill lines are drawn.
        if (isZero(context.isInArena() ? 1 : 0)) {
            return super.render(graphics);
        }

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[ints[5]])
                .right(String.valueOf(Static.getClient().getTickCount()))
                .build());

        AlchemicalHydra hydra = context.getHydra();

        // Both checks are needed because every line in this branch calls methods on hydra or on
        // hydra.getActor().
        if (isNotNull(hydra) && !isNull(hydra.getActor())) {
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[ints[8]])
                    .right(String.valueOf(hydra.getPhase()))
                    .build());

            String attackName;

            // When the next special count equals the attack count, for example both 3, strings[7]
            // is formatted with the phase; otherwise the attack style is shown.
            if (isEqual(hydra.getNextSpecial(), hydra.getAttacks())) {
                attackName = String.format(strings[ints[9]], hydra.getPhase());
            } else {
                attackName = String.valueOf(hydra.getAttackStyle());
            }

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[ints[10]])
                    .right(attackName)
                    .build());

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[ints[11]])
                    .right(String.valueOf(hydra.getAttacks()))
                    .build());

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[ints[12]])
                    .right(String.valueOf(hydra.isImmunity()))
                    .build());

            // A null target selects strings[12]; any target selects strings[13].
            Actor interacting = hydra.getActor().getInteracting();

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[ints[13]])
                    .right(isNull(interacting) ? strings[ints[14]] : strings[ints[15]])
                    .build());

            // Moving selects strings[15], otherwise strings[16]; the stun line below picks
            // strings[18] or strings[19] the same way.
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[ints[16]])
                    .right(isNonZero(hydra.getActor().isMoving() ? 1 : 0) ? strings[ints[17]] : strings[ints[18]])
                    .build());

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[ints[19]])
                    .right(isNonZero(hydra.isStunned() ? 1 : 0) ? strings[ints[20]] : strings[ints[21]])
                    .build());

        } else {
            // This branch runs when there is no hydra or no actor for it, for example between
            // kills, and shows the handler's timing values instead.
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[ints[6]])
                    .right(String.valueOf(context.getDeathTick()))
                    .build());

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[ints[7]])
                    .right(String.valueOf(context.getTicksUntilAttack()))
                    .build());

        }

        return super.render(graphics);
    }

    private static void initIntConstants() {
        ints = new int[23];

        ints[0] = 193;
        ints[1] = 213;
        ints[2] = 0;
        ints[3] = 1;
        ints[4] = 2;
        ints[5] = 3;
        ints[6] = 4;
        ints[7] = 5;
        ints[8] = 6;
        ints[9] = 7;
        ints[10] = 8;
        ints[11] = 9;
        ints[12] = 10;
        ints[13] = 11;
        ints[14] = 12;
        ints[15] = 13;
        ints[16] = 14;
        ints[17] = 15;
        ints[18] = 16;
        ints[19] = 17;
        ints[20] = 18;
        ints[21] = 19;
        ints[22] = 20;
    }

    /**
     * These helpers only wrap comparisons, so isNonZero(flag ? 1 : 0) is true exactly when flag is
     * true.
     */
    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isLess(final int a, final int b) {
        return a < b;
    }

    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }
}
