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
        name = "Drinking range potion",
        priority = 20
)
public class DrinkRangingPotionTask extends Task {
    private final SquireAlchemicalHydraConfig config;
    private final HydraHandler context;
    private static int[] ints;
    private static String[] strings;

    static {
        initInts();
        initStrings();
    }

    @Inject
    public DrinkRangingPotionTask(HydraHandler context, final SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.config = config;
    }

    private static void initInts() {
        ints = new int[8];
        ints[0] = (0x38 ^ 0x3C) & ~(0xEB ^ 0xEF);
        ints[1] = 0x1E ^ 0x18;
        ints[2] = " ".length();
        ints[3] = "   ".length();
        ints[4] = "  ".length();
        ints[5] = 0x53 ^ 0x57;
        ints[6] = 0x79 ^ 0x7C;
        ints[7] = 0xB4 ^ 0xBC;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    // Decrypts a Base64 value with DES, keyed by a truncated digest of the second argument
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(s2.getBytes(StandardCharsets.UTF_8)), ints[7]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ints[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder()
                    .decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Fills the string table from its encoded values
    private static void initStrings() {
        strings = new String[ints[1]];
        strings[ints[0]] = xorDecode("", "");
        strings[ints[2]] = decryptDes("", "");
        strings[ints[4]] = xorDecode("", "");
        strings[ints[3]] = decryptDes("", "");
        strings[ints[5]] = decryptWithDigest("", "");
        strings[ints[6]] = decryptWithDigest("", "");
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    // Base64-decodes the first argument and XORs it with the repeated second argument
    private static String xorDecode(String s, final String s2) {
        s = new String(Base64.getDecoder()
                .decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = ints[0];
        int i = ints[0];
        char[] charArray2;
        for (int length = (charArray2 = s.toCharArray()).length; isLess(i, length); ++i) {
            final char c = charArray2[i];
            sb.append((char) ((int) c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if (((0x91 ^ 0xBD) & ~(0x9B ^ 0xAF)) >= " ".length())
                continue;
            return null;
        }
        return String.valueOf(sb);
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    @Override
    public boolean run() {
        if (isZero(context.isInArena() ? 1 : 0)) return ints[0] != 0;
        final int rangedBoost = Skills.getBoostedLevel(Skill.RANGED) - Skills.getLevel(Skill.RANGED);
        if (isGreater(rangedBoost, ints[1])) return ints[0] != 0;

        final Item itemInInventory = Inventory.getFirst(potion -> {
            int found;
            if (isZero(potion.getName().toLowerCase().contains(strings[ints[5]]) ? 1 : 0)
                    && !isNonZero(potion.getName().toLowerCase().contains(strings[ints[6]]) ? 1 : 0))
                found = ints[0];
            else {
                found = ints[2];
                "".length();
                if (" ".length() == 0) return false;
            }
            return (found & 1) != 0;
        });
        if (isNull(itemInInventory)) return ints[0] != 0;

        if (isZero(itemInInventory.getName().contains(strings[ints[0]]) ? 1 : 0) && isNonZero(this.config.makeDivines() ? 1 : 0) &&
                isAtLeast(Inventory.getCount(ints[2] != 0, strings[ints[2]]), ints[3])) {
            Inventory.getFirst(strings[ints[4]])
                    .useOn(itemInInventory);
            return ints[2] != 0;
        }
        itemInInventory.interact(strings[ints[3]]);

        return ints[2] != 0;
    }

    private static String decryptWithDigest(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(ints[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder()
                    .decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
