package gg.normetro.hydra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import alchemical.hydra.tasks.AttackState;
import alchemical.hydra.tasks.AttackStyle;
import alchemical.hydra.tasks.BlowpipeSpecTask;

import java.util.EnumSet;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;

import org.junit.Test;

public class CombatTaskTest extends ArenaFixture
{
	private static final String ATTACK = "-> Alchemical Hydra";

	private String currentTask()
	{
		return host.getPlugin().getManager().getCurrentTask();
	}

	@Test
	public void prayersFollowTheHydraStyleWithTheConfiguredOffensivePrayer()
	{
		config("offensivePrayer", SquireAlchemicalHydraConfig.OffensivePrayer.EAGLE_EYE);
		client.getEnabledPrayers().add(Prayer.RIGOUR);
		spawnHydra();
		ticks(2);
		assertEquals(EnumSet.of(Prayer.PROTECT_FROM_MAGIC, Prayer.EAGLE_EYE), client.getEnabledPrayers());
		hydra().setAttackStyle(AttackStyle.RANGED);
		ticks(2);
		assertEquals(EnumSet.of(Prayer.PROTECT_FROM_MISSILES, Prayer.EAGLE_EYE), client.getEnabledPrayers());
	}

	@Test
	public void prayersGoOffOutsideTheArena()
	{
		spawnHydra();
		ticks(2);
		client.setInInstancedRegion(false);
		ticks(2);
		assertTrue(client.getEnabledPrayers().isEmpty());
	}

	@Test
	public void attackInteractsWithTheHydraThenHoldsForTheAttackSpeed()
	{
		client.getLocalPlayer().setWorldLocation(tile(46, 46));
		spawnHydra();
		host.getPlugin().getAttackTracker().setAttackSpeed(4);
		host.tick();
		assertEquals(1, actions(ATTACK).size());
		assertEquals("Attacking hydra", currentTask());
		ticks(3);
		assertEquals(1, actions(ATTACK).size());
		host.tick();
		assertEquals(2, actions(ATTACK).size());
	}

	@Test
	public void attackWaitsWhileInteractingOrMovingAtAnImmuneHydra()
	{
		client.getLocalPlayer().setWorldLocation(tile(46, 46));
		NPC npc = spawnHydra();
		client.getLocalPlayer().setInteracting(npc);
		host.tick();
		client.getLocalPlayer().setInteracting(null);
		client.getLocalPlayer().setMoving(true);
		host.tick();
		assertTrue(actions(ATTACK).isEmpty());
		npc.setWorldLocation(tile(46, 52));
		hydra().setImmunity(false);
		host.tick();
		assertEquals(1, actions(ATTACK).size());
	}

	@Test
	public void specialAttackFailsOnItsHiddenNameAndThePassGoesOn()
	{
		client.getLocalPlayer().setWorldLocation(tile(46, 46));
		NPC npc = spawnHydra();
		npc.setWorldLocation(tile(46, 52));
		hydra().setImmunity(false);
		client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(861, "Magic shortbow", 1));
		client.setSpecEnergy(100);
		level(Skill.HITPOINTS, 99, 88);
		BlowpipeSpecTask task = new BlowpipeSpecTask(state, config());
		assertThrows(NullPointerException.class, task::run);
		host.tick();
		assertEquals("Attacking hydra", currentTask());

		client.setSpecEnergy(40);
		assertFalse(task.run());
		level(Skill.HITPOINTS, 99, 89);
		client.setSpecEnergy(100);
		assertFalse(task.run());
	}

	@Test
	public void lureWalksToTheVentUntilThePlayerStandsThere()
	{
		spawnHydra();
		ticks(8);
		assertEquals(6, actions(walkTo(46, 46)).size());
		assertEquals(tile(46, 46), client.getLocalPlayer().getWorldLocation());
		assertEquals("Attacking hydra", currentTask());
	}

	@Test
	public void lightningSpecialSendsThePlayerToTheSafeTileThenMarksItDone()
	{
		client.getLocalPlayer().setWorldLocation(tile(38, 50));
		NPC npc = spawnHydra();
		changeTo(npc, 8619);
		host.tick();
		projectile(1664, tile(38, 50));
		assertEquals(AttackState.MOVING, hydra().getLightningSkipped());
		host.tick();
		assertFalse(hydra().isImmunity());
		assertEquals("Dodging lightning", currentTask());
		assertEquals(1, actions(walkTo(38, 54)).size());
		ticks(3);
		assertEquals(tile(38, 54), client.getLocalPlayer().getWorldLocation());
		assertEquals(AttackState.DONE, hydra().getLightningSkipped());
	}

	@Test
	public void fireSkipWalksBesideTheMovingHydraThenToTheSpotForTheStunsEnd()
	{
		NPC npc = spawnHydra();
		changeTo(npc, 8620);
		npc.setMoving(true);
		ticks(10);
		assertTrue(hydra().isImmunity());
		host.tick();
		assertFalse(hydra().isImmunity());
		assertEquals(1, actions(walkTo(40, 50)).size());

		npc.setMoving(false);
		host.tick();
		assertEquals(1, actions(walkTo(43, 46)).size());
		hydra().setStunTick(client.getTickCount() - 7);
		host.tick();
		assertEquals(1, actions(walkTo(44, 47)).size());
		client.getLocalPlayer().setWorldLocation(tile(44, 47));
		hydra().setStunTick(client.getTickCount() - 7);
		host.tick();
		assertEquals(1, actions(walkTo(44, 47)).size());
	}

	@Test
	public void poisonUnderThePlayerSendsItToTheNearestClearTileUntilItExpires()
	{
		client.getLocalPlayer().setWorldLocation(tile(46, 46));
		spawnHydra();
		host.tick();
		projectile(1644, tile(49, 46));
		host.tick();
		assertTrue(client.getActionLog().stream().noneMatch(line -> line.startsWith("Walk")));
		projectile(1644, tile(46, 46));
		host.tick();
		assertEquals(1, actions(walkTo(44, 46)).size());
		assertEquals("Dodging poison", currentTask());

		ticks(16);
		client.getLocalPlayer().setWorldLocation(tile(46, 46));
		client.getActionLog().clear();
		host.tick();
		assertTrue(client.getActionLog().stream().noneMatch(line -> line.startsWith("Walk")));
	}
}
