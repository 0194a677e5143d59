package gg.normetro.hydra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import alchemical.hydra.tasks.BuryBonesTask;
import alchemical.hydra.tasks.CurePoisonTask;
import alchemical.hydra.tasks.DrinkRangingPotionTask;
import alchemical.hydra.tasks.EatFoodTask;
import alchemical.hydra.tasks.EnterRoomTask;
import alchemical.hydra.tasks.ItemValueFinder;
import alchemical.hydra.tasks.RestorePrayerTask;
import alchemical.hydra.tasks.TeleportOut;

import java.util.Map;
import java.util.Objects;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;

import org.junit.Test;

public class SupplyTaskTest extends ArenaFixture
{
	private static final String CAST = "Cast -> TELEPORT_TO_HOUSE";

	private void fillInventory(String name)
	{
		for (int id = 1; client.getInventory().size() < 28; id++)
		{
			client.getInventory().add(new Item(id, name, 1));
		}
	}

	/**
	 * The one item name that ItemValueFinder's hidden table gives a value.
	 */
	private static String valuedName() throws ReflectiveOperationException
	{
		return ((Map<?, ?>) decoded(ItemValueFinder.class, "itemValues")).keySet().stream()
				.filter(Objects::nonNull).findFirst().map(String::valueOf).orElseThrow();
	}

	@Test
	public void eatsAtOrBelowTheThresholdAndHolds() throws Exception
	{
		client.getInventory().add(new Item(385, "Shark", 1, hidden(EatFoodTask.class, "strings", 1)));
		level(Skill.HITPOINTS, 99, 51);
		host.tick();
		assertTrue(actions("-> Shark").isEmpty());
		level(Skill.HITPOINTS, 99, 50);
		host.tick();
		assertEquals(hidden(EatFoodTask.class, "strings", 0) + " -> Shark", client.getActionLog().get(0));
		ticks(4);
		assertEquals(1, actions("-> Shark").size());
		host.tick();
		assertEquals(2, actions("-> Shark").size());
	}

	@Test
	public void rangingPotionThrowsOnItsHiddenNamesOnlyAtALowBoost()
	{
		client.getInventory().add(new Item(2444, "Ranging potion(4)", 1));
		DrinkRangingPotionTask task = new DrinkRangingPotionTask(state, config());
		assertFalse(task.run());
		level(Skill.RANGED, 99, 105);
		assertThrows(NullPointerException.class, task::run);
		host.tick();
		assertTrue(actions("Ranging potion(4)").isEmpty());
	}

	@Test
	public void curePoisonThrowsOnItsHiddenNamePartOnlyWhilePoisoned() throws Exception
	{
		client.getInventory().add(new Item(2446, "Antipoison(4)", 1, hidden(CurePoisonTask.class, "strings", 1)));
		CurePoisonTask task = new CurePoisonTask(state);
		assertFalse(task.run());
		client.setPoisoned(true);
		assertThrows(NullPointerException.class, task::run);
	}

	@Test
	public void restorePrayerThrowsOnItsHiddenNamePartOnlyAtTheThreshold() throws Exception
	{
		client.getInventory().add(new Item(3024, "Super restore(4)", 1, hidden(RestorePrayerTask.class, "strings", 1)));
		RestorePrayerTask task = new RestorePrayerTask(state, config());
		level(Skill.PRAYER, 99, 21);
		assertFalse(task.run());
		level(Skill.PRAYER, 99, 20);
		assertThrows(NullPointerException.class, task::run);
	}

	@Test
	public void buriesBonesOnlyWhenEnabledAndTheHydraIsDead() throws Exception
	{
		client.getInventory().add(new Item(526, "Bones", 1, hidden(BuryBonesTask.class, "strings", 1)));
		String bury = hidden(BuryBonesTask.class, "strings", 0) + " -> Bones";
		killHydra();
		host.tick();
		config("bury", true);
		spawnHydra();
		host.tick();
		assertTrue(actions(bury).isEmpty());
		killHydra();
		host.tick();
		assertEquals(1, actions(bury).size());
	}

	@Test
	public void entersTheRoomOnlyFromTheEntranceSide() throws Exception
	{
		String name = hidden(EnterRoomTask.class, "strings", 0);
		String enter = hidden(EnterRoomTask.class, "strings", 1) + " -> " + name;
		client.getTileObjects().add(new TileObject(name, tile(34, 40)));
		client.getLocalPlayer().setWorldLocation(tile(36, 40));
		host.tick();
		assertFalse(client.getActionLog().contains(enter));
		client.getLocalPlayer().setWorldLocation(tile(35, 40));
		host.tick();
		assertTrue(client.getActionLog().contains(enter));
		assertEquals("Entering hydra room", host.getPlugin().getManager().getCurrentTask());
	}

	@Test
	public void teleportsOutOnceTheRunningFlagIsSet()
	{
		spawnHydra();
		host.tick();
		assertTrue(actions(CAST).isEmpty());
		host.getPlugin().setRunning(true);
		host.tick();
		assertEquals(1, actions(CAST).size());
		assertEquals("Teleport out", host.getPlugin().getManager().getCurrentTask());
	}

	@Test
	public void teleportTriggersOnHungerOrPoisonAndPicksUpLootFirst() throws Exception
	{
		spawnHydra();
		level(Skill.HITPOINTS, 99, 48);
		host.tick();
		assertEquals(1, actions(CAST).size());
		level(Skill.HITPOINTS, 99, 49);
		host.tick();
		assertEquals(1, actions(CAST).size());
		client.setPoisoned(true);
		host.tick();
		assertEquals(2, actions(CAST).size());

		client.getTileItems().add(new TileItem(526, "Bones", 1, false, tile(41, 41)));
		host.tick();
		assertEquals(hidden(TeleportOut.class, "strings", 0) + " -> Bones", client.getActionLog().get(client.getActionLog().size() - 1));
		fillInventory("Rune");
		host.tick();
		assertEquals(3, actions(CAST).size());

		client.getInventory().set(0, new Item(2552, "Ring of dueling(8)", 1, hidden(TeleportOut.class, "strings", 8)));
		host.tick();
		assertEquals(3, actions(CAST).size());
		assertEquals(1, actions("-> Ring of dueling(8)").size());
	}

	@Test
	public void walksBackToThePoisonVentOnceNoLootWaits()
	{
		client.getTileItems().add(new TileItem(526, "Bones", 1, false, tile(41, 41)));
		killHydra();
		host.tick();
		assertTrue(actions(walkTo(46, 46)).isEmpty());
		client.getTileItems().clear();
		host.tick();
		assertEquals(1, actions(walkTo(46, 46)).size());
		client.getLocalPlayer().setWorldLocation(tile(46, 46));
		host.tick();
		assertEquals(1, actions(walkTo(46, 46)).size());
	}

	@Test
	public void lootTakesTheBestValuedItem() throws Exception
	{
		String name = valuedName();
		killHydra();
		client.getTileItems().add(new TileItem(995, "Coins", 1000, true, tile(41, 41)));
		host.tick();
		assertTrue(actions("Take -> Coins").isEmpty());
		client.getTileItems().add(new TileItem(1, name, 1, false, tile(47, 47)));
		host.tick();
		assertEquals(1, actions("Take -> " + name).size());
		assertEquals("Looting", host.getPlugin().getManager().getCurrentTask());
	}

	@Test
	public void fullInventoryDropsTheCheapestForBetterLootButStacksFreely() throws Exception
	{
		String name = valuedName();
		killHydra();
		fillInventory(name);
		client.getTileItems().add(new TileItem(99, name, 1, false, tile(41, 41)));
		host.tick();
		assertTrue(client.getActionLog().stream().noneMatch(line -> line.startsWith("Take") || line.startsWith("Drop")));
		client.getTileItems().add(new TileItem(98, name, 5, false, tile(41, 41)));
		host.tick();
		assertEquals(1, actions("Drop -> " + name).size());
		client.getTileItems().add(new TileItem(1, name, 1, true, tile(41, 41)));
		host.tick();
		assertEquals(1, actions("Take -> " + name).size());
	}
}
