package gg.normetro.hydra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import alchemical.hydra.tasks.AttackStyle;
import alchemical.hydra.tasks.HydraAttackType;
import alchemical.hydra.tasks.PlayerAttackTracker;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Hitsplat;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.unethicalite.api.events.MenuActionProcessed;

import org.junit.Test;

public class HydraTrackingTest extends ArenaFixture
{
	@Test
	public void spawnAndNpcChangesTrackTheHydraThroughItsPhases()
	{
		NPC npc = spawnHydra();
		assertEquals(HydraAttackType.POISON, hydra().getPhase());
		changeTo(npc, 8619);
		assertEquals(HydraAttackType.LIGHTNING, hydra().getPhase());
		changeTo(npc, 8620);
		assertEquals(HydraAttackType.FLAME, hydra().getPhase());
		changeTo(npc, 8621);
		assertEquals(HydraAttackType.ENRAGED, hydra().getPhase());
	}

	@Test
	public void attacksCountOnceATickAndSwitchStyleEveryThirdOrOnTheOtherStyle()
	{
		spawnHydra();
		host.tick();
		projectile(1662, tile(40, 40));
		projectile(1662, tile(40, 40));
		assertEquals(1, hydra().getAttacks());
		host.tick();
		projectile(1662, tile(40, 40));
		host.tick();
		projectile(1662, tile(40, 40));
		assertEquals(AttackStyle.RANGED, hydra().getAttackStyle());
		host.tick();
		projectile(1662, tile(40, 40));
		assertEquals(AttackStyle.MAGIC, hydra().getAttackStyle());
		assertEquals(4, hydra().getAttacks());
		assertEquals(2, hydra().getAttacksLeft());
	}

	@Test
	public void enragedFlipsTheStyleOnEntryAndAfterEveryMatchingAttack()
	{
		NPC npc = spawnHydra();
		changeTo(npc, 8621);
		assertEquals(AttackStyle.RANGED, hydra().getAttackStyle());
		host.tick();
		projectile(1663, tile(40, 40));
		assertEquals(AttackStyle.MAGIC, hydra().getAttackStyle());
		host.tick();
		projectile(1663, tile(40, 40));
		assertEquals(AttackStyle.MAGIC, hydra().getAttackStyle());
		assertEquals(2, hydra().getAttacks());
	}

	@Test
	public void specialProjectilesAdvanceTheSpecialAndPoisonLastsEighteenTicks()
	{
		spawnHydra();
		host.tick();
		projectile(1644, tile(41, 41));
		assertEquals(3, hydra().getNextSpecial());
		assertEquals(Set.of(LocalPoint.fromWorld(tile(41, 41))), state.getPoisonTiles());
		assertTrue(state.getPoisonProjectiles().containsKey(LocalPoint.fromWorld(tile(41, 41))));

		hydra().setAttacks(3);
		host.tick();
		projectile(1644, tile(42, 42));
		assertEquals(12, hydra().getNextSpecial());
		ticks(17);
		assertEquals(2, state.getPoisonTiles().size());
		host.tick();
		assertTrue(state.getPoisonTiles().isEmpty());
	}

	@Test
	public void endAnimationsMoveThroughThePhasesAndSpecialAnimationsAdvanceTheSpecial()
	{
		NPC npc = spawnHydra();
		hydra().setImmunity(false);
		animate(npc, 8238);
		assertEquals(HydraAttackType.LIGHTNING, hydra().getPhase());
		assertTrue(hydra().isImmunity());
		animate(npc, 8241);
		assertEquals(12, hydra().getNextSpecial());
		animate(npc, 8245);
		assertEquals(HydraAttackType.FLAME, hydra().getPhase());
		assertEquals(3, hydra().getNextSpecial());
		animate(npc, 8252);
		assertEquals(HydraAttackType.FLAME, hydra().getPhase());
		animate(npc, 8251);
		assertEquals(HydraAttackType.ENRAGED, hydra().getPhase());
		assertFalse(hydra().isImmunity());
		assertEquals(AttackStyle.RANGED, hydra().getAttackStyle());
		npc.setOverheadText("Roar");
		PrintStream err = System.err;
		ByteArrayOutputStream failures = new ByteArrayOutputStream();
		System.setErr(new PrintStream(failures));
		try
		{
			animate(npc, 8258);
		}
		finally
		{
			System.setErr(err);
		}
		assertNull(hydra());
		assertEquals("", failures.toString());
	}

	@Test
	public void overheadTextClearsImmunity()
	{
		NPC npc = spawnHydra();
		post(new OverheadTextChanged(npc));
		assertTrue(hydra().isImmunity());
		npc.setOverheadText("Roar");
		post(new OverheadTextChanged(npc));
		assertFalse(hydra().isImmunity());
	}

	@Test
	public void theArenaIsTheInstanceOfTheHydraRegions()
	{
		assertTrue(state.isInArena());
		client.setMapRegions(new int[]{5279, 5280, 5535, 5537});
		assertFalse(state.isInArena());
		client.setMapRegions(new int[]{5279, 5280, 5535, 5536});
		client.setInInstancedRegion(false);
		assertFalse(state.isInArena());
	}

	@Test
	public void lureTargetIsTheVentWhileImmuneThenTheNextVentUntilTheHydraStoodOnIt()
	{
		NPC npc = spawnHydra();
		assertEquals(tile(46, 46), hydra().getAttackTarget(false));
		hydra().setImmunity(false);
		assertEquals(tile(46, 55), hydra().getAttackTarget(false));
		npc.setWorldLocation(tile(46, 51));
		assertNull(hydra().getAttackTarget(false));
		npc.setWorldLocation(tile(46, 50));
		assertEquals(tile(46, 55), hydra().getAttackTarget(false));
		npc.setWorldLocation(tile(46, 55));
		assertNull(hydra().getAttackTarget(false));
		npc.setWorldLocation(tile(40, 40));
		assertNull(hydra().getAttackTarget(false));
		changeTo(npc, 8621);
		hydra().setImmunity(true);
		assertNull(hydra().getAttackTarget(false));
	}

	@Test
	public void projectilesAtThePlayersTargetSetTheAttackSpeedAndCount()
	{
		NPC npc = spawnHydra();
		client.getLocalPlayer().setInteracting(npc);
		PlayerAttackTracker tracker = host.getPlugin().getAttackTracker();
		assertTrue(tracker.isReadyToAttack(false));
		host.tick();
		post(new ProjectileSpawned(new Projectile(1, 0, 0, npc)));
		assertEquals(4, tracker.getAttackSpeed());
		ticks(2);
		assertFalse(tracker.isReadyToAttack(false));
		ticks(3);
		post(new ProjectileSpawned(new Projectile(1, 0, 0, client.getLocalPlayer())));
		post(new ProjectileSpawned(new Projectile(1, 0, 0, npc)));
		assertEquals(5, tracker.getAttackSpeed());
		assertEquals(2, tracker.getAttackCount());
		ticks(4);
		assertTrue(tracker.isReadyToAttack(false));
		assertFalse(tracker.isReadyToAttack(true));
	}

	@Test
	public void hitsplatsOnTheTargetCountOnlyUntilAProjectileIsSeen()
	{
		NPC npc = spawnHydra();
		client.getLocalPlayer().setInteracting(npc);
		PlayerAttackTracker tracker = host.getPlugin().getAttackTracker();
		host.tick();
		post(new HitsplatApplied(npc, new Hitsplat(0)));
		assertEquals(1, tracker.getAttackCount());
		host.tick();
		post(new ProjectileSpawned(new Projectile(1, 0, 0, npc)));
		host.tick();
		post(new HitsplatApplied(npc, new Hitsplat(0)));
		assertEquals(2, tracker.getAttackCount());
		assertEquals(1, tracker.getAttackSpeed());
	}

	@Test
	public void attackClicksOnTheTargetAreRecorded() throws Exception
	{
		NPC npc = spawnHydra();
		client.getLocalPlayer().setInteracting(npc);
		String filter = (String) decoded(PlayerAttackTracker.class, "OPTION_FILTER");
		ticks(3);
		post(new MenuActionProcessed("Walk here", npc.getName()));
		post(new MenuActionProcessed(filter, "Someone else"));
		assertEquals(0, host.getPlugin().getAttackTracker().getLastAttackClickTick());
		post(new MenuActionProcessed(filter, npc.getName()));
		assertEquals(3, host.getPlugin().getAttackTracker().getLastAttackClickTick());
	}

	@Test
	public void theWatchedGameMessageSetsRunning() throws Exception
	{
		String watched = hidden(SquireAlchemicalHydraPlugin.class, "lookupStrings", 0);
		post(new ChatMessage(ChatMessageType.PUBLICCHAT, watched));
		assertFalse(host.getPlugin().isRunning());
		post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Note: " + watched));
		assertTrue(host.getPlugin().isRunning());
	}
}
