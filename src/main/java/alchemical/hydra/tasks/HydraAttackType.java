package alchemical.hydra.tasks;

import static alchemical.hydra.tasks.AlchemicalHydra.ANIMATION_POISON_1;
import static alchemical.hydra.tasks.AlchemicalHydra.ANIMATION_POISON_2;
import static alchemical.hydra.tasks.AlchemicalHydra.ANIMATION_LIGHTNING_SPECIAL;
import static alchemical.hydra.tasks.AlchemicalHydra.ANIMATION_LIGHTNING_1;
import static alchemical.hydra.tasks.AlchemicalHydra.ANIMATION_LIGHTNING_2;
import static alchemical.hydra.tasks.AlchemicalHydra.ANIMATION_FLAME_SPECIAL;
import static alchemical.hydra.tasks.AlchemicalHydra.ANIMATION_FLAME_1;
import static alchemical.hydra.tasks.AlchemicalHydra.ANIMATION_FLAME_2;
import static alchemical.hydra.tasks.AlchemicalHydra.ANIMATION_ENRAGED_1;
import static alchemical.hydra.tasks.AlchemicalHydra.ANIMATION_ENRAGED_2;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.unethicalite.api.coords.RegionPoint;

/**
 * The hydra's phases. Each phase ends on its second animation, the flame phase on its first;
 * the tile is the phase's vent in the arena's region.
 */
@Getter
@RequiredArgsConstructor
public enum HydraAttackType
{
	POISON(3, ANIMATION_POISON_2, ANIMATION_POISON_1, 0, 1644, new RegionPoint(46, 46, 0, 5536)),
	LIGHTNING(3, ANIMATION_LIGHTNING_2, ANIMATION_LIGHTNING_1, ANIMATION_LIGHTNING_SPECIAL, 1664, new RegionPoint(46, 55, 0, 5536)),
	FLAME(3, ANIMATION_FLAME_2, ANIMATION_FLAME_1, ANIMATION_FLAME_SPECIAL, 0, new RegionPoint(37, 55, 0, 5536)),
	ENRAGED(1, ANIMATION_ENRAGED_2, ANIMATION_ENRAGED_1, 0, 1644, null);

	private final int attacksPerSwitch;
	private final int phaseEndAnimation;
	private final int flamePhaseEndAnimation;
	private final int specialAnimation;
	private final int specialProjectileId;
	private final RegionPoint tile;
}
