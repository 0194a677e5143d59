package alchemical.hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Eating",
        priority = 10
)
public class EatFoodTask extends Task {
    private static int[] ints;
    private static String[] strings;
    private final SquireAlchemicalHydraConfig config;
    private final HydraHandler context;

    static {
        initInts();
        initStrings();
    }

    // Fills the string table from its encoded values
    private static void initStrings() {
        strings = new String[ints[3]];
        strings[ints[0]] = xorDecode("", "");
        strings[ints[2]] = decryptWithDigest("", "");
    }

    @Inject
    public EatFoodTask(HydraHandler context, final SquireAlchemicalHydraConfig config) {
        this.context = context;
        this.config = config;
    }

    private static void initInts() {
        ints = new int[4];
        ints[0] = (0xAD ^ 0x9C) & ~(0xCD ^ 0xFC);
        ints[1] = 0xB ^ 0xF;
        ints[2] = " ".length();
        ints[3] = "  ".length();
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static String decryptWithDigest(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(ints[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder()
                    .decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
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
            if ("   ".length() == 0)
                return null;
        }
        return String.valueOf(sb);
    }

    @Override
    public boolean run() {
        if (isZero(context.isInArena() ? 1 : 0)) return ints[0] != 0;
        if (isGreater(Combat.getCurrentHealth(), this.config.eatAt()))
            return ints[0] != 0;
        final Item item = Inventory.getFirst(food -> food.hasAction(strings[ints[2]]));
        if (isNull(item)) return ints[0] != 0;
        item.interact(strings[ints[0]]);
        sleep(ints[1]);

        return ints[2] != 0;
    }
}
