package alchemical.hydra.tasks;

import java.util.Objects;

import javax.inject.Singleton;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import net.runelite.api.Actor;
import net.runelite.api.Deque;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Singleton
@ToString
@EqualsAndHashCode(callSuper = true)
public class AlchemicalHydra extends PrayerSource
{
	public static final int ID_42 = 42,
			ANIMATION_POISON_1 = 8237,
			ANIMATION_POISON_2 = 8238,
			ANIMATION_LIGHTNING_SPECIAL = 8241,
			ANIMATION_LIGHTNING_1 = 8244,
			ANIMATION_LIGHTNING_2 = 8245,
			ANIMATION_FLAME_SPECIAL = 8248,
			ANIMATION_FLAME_1 = 8251,
			ANIMATION_FLAME_2 = 8252,
			ANIMATION_ENRAGED_1 = 8257,
			ANIMATION_ENRAGED_2 = 8258;

	private static final int INITIAL_SPECIAL = 3,
			MAX_HEALTH = 1100,
			SPECIAL_INTERVAL = 9,
			STUN_DURATION = 7,
			ATTACK_SPEED_DEFAULT = 6,
			ATTACK_SPEED_ENRAGED = 4,
			LURE_DISTANCE = 4,
			LIGHTNING_GRAPHIC_ID = 1666;

	@Getter
	@Setter
	private NPC actor;
	@Getter
	@Setter
	private AttackStyle attackStyle = AttackStyle.MAGIC;
	@Getter
	@Setter
	private int health;
	@Getter
	@Setter
	private int attacks, nextSpecial, stunTick;
	@Getter
	@Setter
	private boolean immunity;
	@Getter
	@Setter
	private AttackState lightningSkipped;
	@Getter
	@Setter
	private HydraAttackType phase;
	@Getter
	@Setter
	private boolean attackedSincePhaseChange, movedToNextTile;
	@Setter
	@Getter
	private int changeTick;

	public AlchemicalHydra(final NPC actor)
	{
		this.nextSpecial = INITIAL_SPECIAL;
		this.immunity = true;
		this.lightningSkipped = AttackState.WAITING;
		this.actor = actor;
		this.attacks = 0;
		this.health = MAX_HEALTH;
		this.phase = HydraAttackType.POISON;
		this.attackedSincePhaseChange = false;
	}

	public void tick()
	{
		this.attacks++;
		this.attackedSincePhaseChange = true;
		// getAttacksPerSwitch must be positive or the modulo throws; if it returned 3, attacks 3,
		// 6 and 9 would each flip the style.
		if (attacks % phase.getAttacksPerSwitch() == 0)
		{
			advanceAttackStyle();
		}
	}

	public void advanceSpecial()
	{
		// Starts at 3 and changePhase puts it back to 3.
		this.nextSpecial += SPECIAL_INTERVAL;
	}

	public void changePhase(final HydraAttackType phase)
	{
		this.movedToNextTile = false;
		this.phase = phase;
		this.nextSpecial = INITIAL_SPECIAL;
		this.attackedSincePhaseChange = false;
		// Every phase except ENRAGED starts with immunity on, so getAttackTarget keeps returning
		// that phase's own tile until immunity is cleared.
		this.immunity = notSame(phase, HydraAttackType.ENRAGED);
		this.changeTick = Static.getClient().getTickCount();
		if (same(phase, HydraAttackType.ENRAGED))
		{
			// Entering ENRAGED flips the style once and resets attacks, so the modulo in tick
			// counts from zero again.
			advanceAttackStyle();
			this.attacks = 0;
		}
	}

	/**
	 * Returns the tile to lure the hydra to, or null when it is already close enough
	 * to the next phase's tile or no such tile applies.
	 */
	public WorldPoint getAttackTarget(final boolean diff)
	{
		final HydraAttackType phase = getPhase();
		if (same(phase, HydraAttackType.ENRAGED))
		{
			return null;
		}
		if (isImmunity())
		{
			return phase.getTile().toWorld();
		}
		// movedToNextTile latches once the hydra stands exactly on the next phase's tile, and
		// stays set until changePhase clears it.
		if (isZero(movedToNextTile ? 1 : 0))
		{
			final HydraAttackType next = getNextPhase();
			if (isNotNull(next) && (notSame(next, HydraAttackType.ENRAGED)))
			{
				final WorldPoint location = next.getTile().toWorld();
				final WorldPoint current = actor.getWorldLocation();
				// Beyond 4 tiles the next tile is returned; within 4 tiles but off it, null is
				// returned without latching.
				if (greaterThan(current.distanceTo(location), LURE_DISTANCE))
				{
					return location;
				}
				else
				{
					if (isNonZero(current.equals(location) ? 1 : 0))
					{
						movedToNextTile = true;
					}
				}
			}
		}
		return null;
	}

	public int getAttacksLeft()
	{
		return phase.getAttacksPerSwitch() - attacks % phase.getAttacksPerSwitch();
	}

	public void tickAttack()
	{
		// Outside ENRAGED the style flips on every attack, not every getAttacksPerSwitch attacks
		// as in tick.
		if (notSame(getPhase(), HydraAttackType.ENRAGED))
		{
			advanceAttackStyle();
		}
		attacks++;
		attackedSincePhaseChange = true;
	}

	public boolean hasAttacked()
	{
		return attackedSincePhaseChange;
	}

	private void advanceAttackStyle()
	{
		attackStyle = nextAttackStyle();
	}

	public HydraAttackType getNextPhase()
	{
		switch (phase)
		{
			case POISON:
				return HydraAttackType.LIGHTNING;
			case LIGHTNING:
				return HydraAttackType.FLAME;
			case FLAME:
				return HydraAttackType.ENRAGED;
		}
		// ENRAGED has no next phase.
		return null;
	}

	public int getAttackSpeed()
	{
		final HydraAttackType phase = getPhase();
		if (same(phase, HydraAttackType.ENRAGED))
		{
			return ATTACK_SPEED_ENRAGED;
		}

		return ATTACK_SPEED_DEFAULT;
	}

	public static boolean isHydra(Actor actor)
	{
		return Objects.equals(actor.getId(), 8615);
	}

	/**
	 * Ticks passed since the stun ended; zero or negative while still stunned.
	 */
	public int getTicksSinceStun()
	{
		// Example: stunTick 100 at tick 110 gives 110 - 100 - 7 = 3.
		return Static.getClient().getTickCount() - stunTick - STUN_DURATION;
	}

	public boolean isStunned()
	{
		return isNonPositive(getTicksSinceStun());
	}

	public int countLightningObjects()
	{
		if (notSame(getPhase(), HydraAttackType.LIGHTNING))
		{
			return 0;
		}
		final Deque<GraphicsObject> objects = Static.getClient().getGraphicsObjects();
		// A null deque counts as no objects.
		if (isNull(objects))
		{
			return 0;
		}
		int counter = 0;
		for (final GraphicsObject obj : objects)
		{
			if (intEquals(obj.getId(), LIGHTNING_GRAPHIC_ID))
			{
				++counter;
			}
		}
		return counter;
	}

	private AttackStyle pickAttackStyle()
	{
		if (intEquals(nextSpecial, 1))
		{
			return null;
		}

		// Keeps the style unless the upcoming attack number is a multiple of 3; with attacks at 2,
		// the next is 3 and the style flips.
		if (isNonZero((attacks + 1) % 3))
		{
			return getAttackStyle();
		}

		return nextAttackStyle();
	}

	public AttackStyle nextAttackStyle()
	{
		return same(attackStyle, AttackStyle.MAGIC) ? AttackStyle.RANGED : AttackStyle.MAGIC;
	}

	@Override
	public Prayer getPrayer()
	{
		// A nextSpecial of zero yields no prayer.
		if (isZero(nextSpecial))
		{
			return null;
		}
		return attackStyle.getPrayer();
	}

	private static boolean notSame(Object a, Object b)
	{
		return a != b;
	}

	private static boolean same(Object a, Object b)
	{
		return a == b;
	}

	private static boolean intEquals(int a, int b)
	{
		return a == b;
	}

	private static boolean isNonZero(int i)
	{
		return notEqualInt(i, 0);
	}

	private static boolean isZero(int i)
	{
		return intEquals(i, 0);
	}

	private static boolean isNull(Object o)
	{
		return o == null;
	}

	private static boolean isNotNull(Object o)
	{
		return o != null;
	}

	private static boolean notEqualInt(int a, int b)
	{
		return a != b;
	}

	private static boolean greaterThan(int i1, int i2)
	{
		return i1 > i2;
	}

	private static boolean isNonPositive(int i)
	{
		return lessThanEqual(i, 0);
	}

	private static boolean lessThanEqual(int i1, int i2)
	{
		return i1 <= i2;
	}
}
