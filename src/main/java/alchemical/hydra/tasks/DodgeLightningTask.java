package alchemical.hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging lightning", priority = 5, blocking = true, register = true)
public class DodgeLightningTask extends Task {

	private final HydraHandler context;
	private final SquireAlchemicalHydraConfig hydraConfig;

	private static final Point safeTile = new Point(38, 54);
	private static final Point[] safeTiles = {
			new Point(37, 54),
			new Point(44, 47),
			new Point(43, 46)
	};


	@Inject
	public DodgeLightningTask(HydraHandler context, SquireAlchemicalHydraConfig hydraConfig) {
		this.context = context;
		this.hydraConfig = hydraConfig;
	}

	@Override
	public boolean run() {
		if (!context.isInArena() || !hydraConfig.attack())
			return false;

		AlchemicalHydra hydra = context.getHydra();

		if (hydra == null || hydra.getPhase() != HydraAttackType.LIGHTNING)
			return false;

		if (hydra.getActor() == null)
			return false;

		if (hydra.getLightningSkipped() != AttackState.MOVING)
			return false;


		WorldPoint playerWorldLocation = Players.getLocal().getWorldLocation();
		// convert proper safe world point from safe region point
		WorldPoint safeTileWorld = new RegionPoint(safeTile.getX(), safeTile.getY(), playerWorldLocation.getPlane(), playerWorldLocation.getRegionID()).toWorld();
		// if we're on the safe tile
		if (safeTileWorld.equals(playerWorldLocation)) {
			hydra.setLightningSkipped(AttackState.DONE);
			return false;
		}

		hydra.setImmunity(false);
		Movement.setDestination(safeTileWorld);
		return true;
	}
}
