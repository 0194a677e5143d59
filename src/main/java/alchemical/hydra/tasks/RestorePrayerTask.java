package alchemical.hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Restoring prayer",
        priority = 20
)
public class RestorePrayerTask extends Task {
    private static String[] strings;
    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig config;
    private static int[] ints;

    static {
        initInts();
        initStrings();
    }

    // Fills the string table from its encrypted values
    private static void initStrings() {
        strings = new String[ints[4]];
        strings[ints[0]] = decryptDes("", "");
        strings[ints[1]] = decryptDes("", "");
        strings[ints[2]] = decryptWithDigest("", "");
        strings[ints[3]] = decryptDes("", "");
    }

    @Inject
    public RestorePrayerTask(HydraHandler context, final SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.config = config;
    }

    private static void initInts() {
        ints = new int[6];
        ints[0] = (0x31 ^ 0x71) & ~(0x55 ^ 0x15);
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = "   ".length();
        ints[4] = 0x28 ^ 0x2c;
        ints[5] = 0x5d ^ 0x55;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    @Override
    public boolean run() {
        if (isZero(context.isInArena() ? 1 : 0)) return ints[0] != 0;
        if (isGreater(Skills.getBoostedLevel(Skill.PRAYER), this.config.restorePrayAt()))
            return ints[0] != 0;

        final Item item = Inventory.getFirst(potion -> {
            int found;
            if (isNonZero(potion.hasAction(strings[ints[1]]) ? 1 : 0)
                    && (!isZero(potion.getName().toLowerCase().contains(strings[ints[2]]) ? 1 : 0)
                    || isNonZero(potion.getName().toLowerCase().contains(strings[ints[3]]) ? 1 : 0))) {
                found = ints[1];
                "".length();
                if ("   ".length() == 0) return false;
            } else
                found = ints[0];

            return (found & 1) != 0;
        });
        if (isNull(item)) return ints[0] != 0;

        item.interact(strings[ints[0]]);
        return ints[1] != 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    // Decrypts a Base64 value with DES, keyed by a truncated digest of the second argument
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(s2.getBytes(StandardCharsets.UTF_8)), ints[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ints[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder()
                    .decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static String decryptWithDigest(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(ints[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder()
                    .decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
}
