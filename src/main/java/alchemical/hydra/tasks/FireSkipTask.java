package alchemical.hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Fire skip", priority = 5, blocking = true)
public class FireSkipTask extends Task
{
    private final HydraHandler context;

    private final SquireAlchemicalHydraConfig config;
    private final PlayerAttackTracker tracker;

    private static final Point[] spots = {
            new Point(40, 50),
            new Point(44, 47),
            new Point(43, 46)
    };

    @Inject
    public FireSkipTask(HydraHandler context, PlayerAttackTracker tracker, SquireAlchemicalHydraConfig config)
    {
        this.context = context;
        this.tracker = tracker;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (!isNonZero(this.context.isInArena() ? 1 : 0) || isZero(this.config.attack() ? 1 : 0))
        {
            return INT_CONSTANTS[0] != 0;
        }
        AlchemicalHydra hydraTarget;
        if (!isNotNull(hydraTarget = context.getHydra()) || isNotSame(hydraTarget.getPhase(), HydraAttackType.FLAME))
        {
            return INT_CONSTANTS[0] != 0;
        }
        if (isAtMost(Static.getClient().getTickCount() - hydraTarget.getChangeTick(), INT_CONSTANTS[1]))
        {
            return INT_CONSTANTS[0] != 0;
        }
        NPC hydraNpc;
        if (!isNotNull(hydraNpc = hydraTarget.getActor()) || isNotNull(hydraNpc.getInteracting()))
        {
            return INT_CONSTANTS[0] != 0;
        }
        hydraTarget.setImmunity(INT_CONSTANTS[0] != 0);
        WorldPoint worldPosition = Players.getLocal().getWorldLocation();
        WorldPoint target;
        if (isZero(config.melee() ? 1 : 0))
        {
            target = new RegionPoint(
                    spots[INT_CONSTANTS[0]].getX(),
                    spots[INT_CONSTANTS[0]].getY(),
                    worldPosition.getPlane(),
                    worldPosition.getRegionID()
            ).toWorld();
            if (hydraNpc.isMoving())
            {
                if (isNonZero(worldPosition.equals(target) ? 1 : 0))
                {
                    return INT_CONSTANTS[0] != 0;
                }
                Movement.walkTo(target);
                return INT_CONSTANTS[2] != 0;
            }
        }
        if (isZero(hydraTarget.isStunned() ? 1 : 0))
        {
            if (hydraNpc.isMoving())
            {
                return INT_CONSTANTS[0] != 0;
            }
            if (isAtMost(hydraTarget.getTicksSinceStun(), INT_CONSTANTS[3]))
            {
                target = new RegionPoint(
                        spots[INT_CONSTANTS[2]].getX(),
                        spots[INT_CONSTANTS[2]].getY(),
                        worldPosition.getPlane(),
                        worldPosition.getRegionID()
                ).toWorld();
            }
            else
            {
                target = new RegionPoint(
                        spots[INT_CONSTANTS[3]].getX(),
                        spots[INT_CONSTANTS[3]].getY(),
                        worldPosition.getPlane(),
                        worldPosition.getRegionID()
                ).toWorld();
            }
            if (isNonZero(worldPosition.equals(target) ? 1 : 0))
            {
                return INT_CONSTANTS[0] != 0;
            }
            Movement.walkTo(target);
            return INT_CONSTANTS[2] != 0;
        }
        return INT_CONSTANTS[0] != 0;
    }

    private static boolean isNotSame(Object o, Object o2)
    {
        return o != o2;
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

    private static boolean isNotNull(Object o)
    {
        return o != null;
    }

    private static int[] INT_CONSTANTS;

    static
    {
        INIT_INT_CONSTANTS();
    }

    private static void INIT_INT_CONSTANTS()
    {
        INT_CONSTANTS = new int[11];
        INT_CONSTANTS[0] = (8 ^ 0x6F ^ (0xB1 ^ 0xC2)) & (0x5A ^ 0x40 ^ (0x12 ^ 0x1C) ^ -" ".length());
        INT_CONSTANTS[1] = 3 ^ 0x55 ^ (0x66 ^ 0x3A);
        INT_CONSTANTS[2] = " ".length();
        INT_CONSTANTS[3] = "  ".length();
        INT_CONSTANTS[4] = "   ".length();
        INT_CONSTANTS[5] = 0x70 ^ 0x58;
        INT_CONSTANTS[6] = 5 + 42 - 45 + 158 ^ 42 + 69 - 66 + 101;
        INT_CONSTANTS[7] = 93 + 69 - 44 + 48 ^ 110 + 94 - 95 + 29;
        INT_CONSTANTS[8] = 0x8A ^ 0xA5;
        INT_CONSTANTS[9] = 0x35 ^ 0x6A ^ (0xC7 ^ 0xB3);
        INT_CONSTANTS[10] = 0x7B ^ 0x55;
    }
}
