package alchemical.hydra.tasks;

import static alchemical.hydra.tasks.AlchemicalHydra.ID_8237;
import static alchemical.hydra.tasks.AlchemicalHydra.ID_8238;
import static alchemical.hydra.tasks.AlchemicalHydra.ID_8241;
import static alchemical.hydra.tasks.AlchemicalHydra.ID_8244;
import static alchemical.hydra.tasks.AlchemicalHydra.ID_8245;
import static alchemical.hydra.tasks.AlchemicalHydra.ID_8248;
import static alchemical.hydra.tasks.AlchemicalHydra.ID_8251;
import static alchemical.hydra.tasks.AlchemicalHydra.ID_8252;
import static alchemical.hydra.tasks.AlchemicalHydra.ID_8257;
import static alchemical.hydra.tasks.AlchemicalHydra.ID_8258;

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
	POISON(3, ID_8238, ID_8237, 0, 1644, new RegionPoint(46, 46, 0, 5536)),
	LIGHTNING(3, ID_8245, ID_8244, ID_8241, 1664, new RegionPoint(46, 55, 0, 5536)),
	FLAME(3, ID_8252, ID_8251, ID_8248, 0, new RegionPoint(37, 55, 0, 5536)),
	ENRAGED(1, ID_8258, ID_8257, 0, 1644, null);

	private final int attacksPerSwitch;
	private final int phaseEndAnimation;
	private final int flamePhaseEndAnimation;
	private final int specialAnimation;
	private final int specialProjectileId;
	private final RegionPoint tile;
}
