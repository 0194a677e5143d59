package alchemical.hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Optional;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Looting", priority = 10)
public class LootTask extends Task {

	private final HydraHandler context;
	private final ItemValueFinder items;

	@Inject
	public LootTask(HydraHandler context, ItemValueFinder items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public boolean run() {
		if (!context.isInArena() || context.getHydra() != null)
			return false;

		// a stackable item the inventory already holds takes no room
		Optional<TileItem> stackable = items.findBestStackableTileItem();
		TileItem loot = stackable.or(items::findBestTileItem).orElse(null);
		if (loot == null)
			return false;

		if (stackable.isEmpty() && Inventory.isFull()) {
			Item cheapest = items.findCheapestInventoryItem().orElse(null);
			if (cheapest == null || !items.isCheaperThan(cheapest, loot))
				return false;

			cheapest.interact("Drop");
			return true;
		}

		loot.interact("Take");
		return true;
	}
}
