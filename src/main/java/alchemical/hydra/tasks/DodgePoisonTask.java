package alchemical.hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging poison", priority = 5, blocking = true)
public class DodgePoisonTask extends Task {

	private final HydraHandler context;

	// how far around the player a clear tile is looked for
	private static final int searchRadius = 3;

	@Inject
	public DodgePoisonTask(HydraHandler context) {
		this.context = context;
	}

	@Override
	public boolean run() {
		if (!context.isInArena() || context.getHydra() == null)
			return false;

		Set<LocalPoint> poisonTiles = context.getPoisonTiles();
		WorldPoint playerWorldLocation = Players.getLocal().getWorldLocation();
		if (!isPoisoned(poisonTiles, playerWorldLocation))
			return false;

		WorldPoint clearTile = null;
		for (int dx = -searchRadius; dx <= searchRadius; dx++) {
			for (int dy = -searchRadius; dy <= searchRadius; dy++) {
				WorldPoint tile = new WorldPoint(playerWorldLocation.getX() + dx, playerWorldLocation.getY() + dy, playerWorldLocation.getPlane());
				if (!isPoisoned(poisonTiles, tile) && (clearTile == null
						|| tile.distanceToHypotenuse(playerWorldLocation) < clearTile.distanceToHypotenuse(playerWorldLocation)))
					clearTile = tile;
			}
		}

		if (clearTile == null)
			return false;

		Movement.walkTo(clearTile);
		return true;
	}

	// a pool covers the tiles around where it lands
	private static boolean isPoisoned(Set<LocalPoint> poisonTiles, WorldPoint tile) {
		LocalPoint local = LocalPoint.fromWorld(tile);
		return poisonTiles.stream().anyMatch(poison -> Math.abs(poison.getX() - local.getX()) <= 128
				&& Math.abs(poison.getY() - local.getY()) <= 128);
	}
}
