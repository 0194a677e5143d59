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

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using blowpipe spec", priority = 100)
public class BlowpipeSpecTask extends Task
{
    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig config;

    private String weaponName = STRING_CONSTANTS[INT_CONSTANTS[0]];

    @Inject
    public BlowpipeSpecTask(HydraHandler context, SquireAlchemicalHydraConfig config)
    {
        this.context = context;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (isNull(context.getHydra()))
        {
            return INT_CONSTANTS[0] != 0;
        }
        if (isNonZero(context.getHydra().isImmunity() ? 1 : 0))
        {
            return INT_CONSTANTS[0] != 0;
        }
        Item weapon;
        if (isNull((weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON))))
        {
            return INT_CONSTANTS[0] != 0;
        }
        if (isAtLeast(Combat.getSpecEnergy(), INT_CONSTANTS[1]) && !isAtMost(Combat.getMissingHealth(), INT_CONSTANTS[2]))
        {
            if (isZero(weapon.getName().contains(STRING_CONSTANTS[INT_CONSTANTS[4]]) ? 1 : 0))
            {
                Item specWeapon = Inventory.getFirst(STRING_CONSTANTS[INT_CONSTANTS[5]]);
                this.weaponName = weapon.getName();
                if (isNull(specWeapon))
                {
                    return INT_CONSTANTS[0] != 0;
                }
                if (isAtLeast(Combat.getSpecEnergy(), INT_CONSTANTS[1]) && isNonZero(this.config.blowpipeSpec() ? 1 : 0))
                {
                    specWeapon.interact(STRING_CONSTANTS[INT_CONSTANTS[6]]);
                }
            }
            else if (isNonZero(Combat.isSpecEnabled() ? 1 : 0))
            {
                return INT_CONSTANTS[0] != 0;
            }
            else
            {
                Combat.toggleSpec();
            }
            return INT_CONSTANTS[3] != 0;
        }
        if (isNonZero(Inventory.contains(this.weaponName) ? 1 : 0))
        {
            Inventory.getFirst(this.weaponName).interact(STRING_CONSTANTS[INT_CONSTANTS[3]]);
        }
        return INT_CONSTANTS[0] != 0;
    }

    private static boolean isAtLeast(int n, int n2)
    {
        return n >= n2;
    }

    private static boolean isAtMost(int n, int n2)
    {
        return n <= n2;
    }

    private static boolean isZero(int n)
    {
        return n == 0;
    }

    private static boolean isNonZero(int n)
    {
        return n != 0;
    }

    private static boolean isNull(Object o)
    {
        return o == null;
    }

    private static String decryptDes(String msg, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), INT_CONSTANTS[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(INT_CONSTANTS[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(String msg, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(INT_CONSTANTS[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String msg, String key)
    {
        msg = new String(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = INT_CONSTANTS[0];
        char[] cipherChars = msg.toCharArray();
        int length = cipherChars.length;
        int i = INT_CONSTANTS[0];
        while (isLessThan(i, length))
        {
            char c = cipherChars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            ++i;
        }
        return String.valueOf(builder);
    }

    private static boolean isLessThan(int n, int n2)
    {
        return n < n2;
    }

    private static String[] STRING_CONSTANTS;
    private static int[] INT_CONSTANTS;

    static
    {
        INIT_INT_CONSTANTS();
        INIT_STRING_CONSTANTS();
    }

    private static void INIT_INT_CONSTANTS()
    {
        INT_CONSTANTS = new int[9];
        INT_CONSTANTS[0] = (0x9F ^ 0xBF ^ (0xF9 ^ 0x88)) & (122 + 25 - 28 + 99 ^ 11 + 106 - 75 + 97 ^ -" ".length());
        INT_CONSTANTS[1] = 0x7E ^ 0x4C;
        INT_CONSTANTS[2] = 0xB6 ^ 0xBC;
        INT_CONSTANTS[3] = " ".length();
        INT_CONSTANTS[4] = "  ".length();
        INT_CONSTANTS[5] = "   ".length();
        INT_CONSTANTS[6] = 172 + 4 - 101 + 119 ^ 112 + 97 - 39 + 28;
        INT_CONSTANTS[7] = 0xFA ^ 0x97 ^ (0x50 ^ 0x38);
        INT_CONSTANTS[8] = 0x36 ^ 0x3E;
    }

    private static void INIT_STRING_CONSTANTS()
    {
        STRING_CONSTANTS = new String[INT_CONSTANTS[7]];
        STRING_CONSTANTS[INT_CONSTANTS[0]] = decryptDes("", "");
        STRING_CONSTANTS[INT_CONSTANTS[3]] = decryptXor("", "");
        STRING_CONSTANTS[INT_CONSTANTS[4]] = decryptCipher("", "");
        STRING_CONSTANTS[INT_CONSTANTS[5]] = decryptXor("", "");
        STRING_CONSTANTS[INT_CONSTANTS[6]] = decryptCipher("", "");
    }
}
