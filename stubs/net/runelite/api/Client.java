/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;

/**
 * Holds the world the plug-in reads and acts on, and a log of every action sent to it.
 */
@Getter
@Setter
public class Client
{
	private final EventBus eventBus;
	private int tickCount;
	private int gameCycle;
	private GameState gameState = GameState.LOGGED_IN;
	private boolean inInstancedRegion;
	private int[] mapRegions = new int[0];
	private final Deque<GraphicsObject> graphicsObjects = new Deque<>();
	private final List<NPC> npcs = new ArrayList<>();
	private final Player localPlayer = new Player();
	private WorldPoint destination;
	private final List<TileItem> tileItems = new ArrayList<>();
	private final List<TileObject> tileObjects = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	private final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	private int specEnergy;
	private boolean specEnabled;
	private boolean poisoned;
	private final Set<Prayer> enabledPrayers = EnumSet.noneOf(Prayer.class);
	private final List<Prayer> prayerClicks = new ArrayList<>();
	private final List<String> actionLog = new ArrayList<>();

	public Client(EventBus eventBus)
	{
		this.eventBus = eventBus;
	}

	public void log(String action)
	{
		actionLog.add(action);
	}

	/**
	 * A prayer click, applied on the next tick as the game does.
	 */
	public void clickPrayer(Prayer prayer)
	{
		prayerClicks.add(prayer);
		log("Prayer -> " + prayer);
	}

	public void tick()
	{
		// Each tick adds 30 to gameCycle, which matches the game's client cycles of 20 ms in a 600
		// ms tick.
		tickCount++;
		gameCycle += 30;
		for (Prayer prayer : prayerClicks)
		{
			if (!enabledPrayers.remove(prayer))
			{
				enabledPrayers.add(prayer);
			}
		}
		prayerClicks.clear();
		// The player moves at most one tile per tick on each axis, in a straight line toward the
		// destination, with no running and no path around obstacles, unlike the game.
		if (destination != null)
		{
			WorldPoint at = localPlayer.getWorldLocation();
			at = new WorldPoint(at.getX() + Integer.signum(destination.getX() - at.getX()),
				at.getY() + Integer.signum(destination.getY() - at.getY()), at.getPlane());
			localPlayer.setWorldLocation(at);
			localPlayer.setMoving(!at.equals(destination));
			destination = localPlayer.isMoving() ? destination : null;
		}
		eventBus.post(new GameTick());
	}
}
