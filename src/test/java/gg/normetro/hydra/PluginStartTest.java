package gg.normetro.hydra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.runelite.api.NPC;
import net.runelite.api.events.NpcSpawned;

import org.junit.Test;

public class PluginStartTest extends ArenaFixture
{
	@Test
	public void startJoinsHandlersOverlaysAndTasksAndStopLeavesThem() throws Exception
	{
		NPC npc = spawnHydra();
		assertSame(npc, hydra().getActor());
		assertEquals(2, host.getOverlayManager().getOverlays().size());

		host.tick();
		assertNotNull(host.getPlugin().getManager().getCurrentTask());

		host.stop();
		assertTrue(host.getOverlayManager().getOverlays().isEmpty());
		post(new NpcSpawned(new NPC(8615, "Alchemical Hydra", tile(45, 45))));
		assertSame(npc, hydra().getActor());
		int logged = client.getActionLog().size();
		host.tick();
		assertEquals(logged, client.getActionLog().size());
	}
}
