package alchemical.hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Luring to vent", priority = 4, blocking = true)
public class LureToVentTask extends Task {

	private final HydraHandler context;
	private final SquireAlchemicalHydraConfig hydraConfig;

	@Inject
	public LureToVentTask(HydraHandler context, SquireAlchemicalHydraConfig hydraConfig) {
		this.context = context;
		this.hydraConfig = hydraConfig;
	}

	@Override
	public boolean run() {
		if (!context.isInArena() || !hydraConfig.attack())
			return false;

		AlchemicalHydra hydra = context.getHydra();

		if (hydra == null || hydra.getActor() == null)
			return false;

		WorldPoint target = hydra.getAttackTarget(false);
		if (target == null || target.equals(Players.getLocal().getWorldLocation()))
			return false;

		Movement.walkTo(target);
		return true;
	}
}
