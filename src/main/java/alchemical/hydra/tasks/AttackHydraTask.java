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

import net.runelite.api.Actor;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Attacking hydra")
public class AttackHydraTask extends Task
{
    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig config;
    private final PlayerAttackTracker tracker;

    @Inject
    public AttackHydraTask(HydraHandler context, PlayerAttackTracker tracker, SquireAlchemicalHydraConfig config)
    {
        this.context = context;
        this.tracker = tracker;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (isZero(config.attack() ? 1 : 0))
        {
            return INT_CONSTANTS[0] != 0;
        }
        AlchemicalHydra target;
        if (isNotNull((target = context.getHydra())) && !isZero(context.isInArena() ? 1 : 0))
        {
            final Actor actor = target.getActor();
            if (isNull(target.getActor()))
            {
                return INT_CONSTANTS[0] != 0;
            }
            if (isNotNull(Players.getLocal().getInteracting()))
            {
                return INT_CONSTANTS[0] != 0;
            }
            if (isNonZero(target.isImmunity() ? 1 : 0) && isNonZero(Players.getLocal().isMoving() ? 1 : 0))
            {
                return INT_CONSTANTS[0] != 0;
            }
            actor.interact(STRING_CONSTANTS[INT_CONSTANTS[0]]);
            sleep(Math.min(tracker.getAttackSpeed() - INT_CONSTANTS[1], INT_CONSTANTS[2]));
            return INT_CONSTANTS[1] != 0;
        }
        return INT_CONSTANTS[0] != 0;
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

    private static boolean isNotNull(Object o)
    {
        return o != null;
    }

    private static String decryptBlowfish(String msg, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(INT_CONSTANTS[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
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
        INT_CONSTANTS = new int[4];
        INT_CONSTANTS[0] = (0 ^ 0x5C) & ~(0xFD ^ 0xA1);
        INT_CONSTANTS[1] = " ".length();
        INT_CONSTANTS[2] = 43 + 125 - 21 + 39 ^ 159 + 40 - 56 + 47;
        INT_CONSTANTS[3] = "  ".length();
    }

    private static void INIT_STRING_CONSTANTS()
    {
        STRING_CONSTANTS = new String[INT_CONSTANTS[1]];
        STRING_CONSTANTS[INT_CONSTANTS[0]] = decryptBlowfish("", "");
    }
}
