package gg.normetro.hydra;

import alchemical.hydra.tasks.AlchemicalHydra;
import alchemical.hydra.tasks.HydraHandler;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.PluginHost;
import net.unethicalite.api.coords.RegionPoint;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the plug-in through the host in an arena world: instanced, the hydra's four map regions,
 * the player in region 5536 at full health and prayer with a ranged boost of 13.
 */
public abstract class ArenaFixture
{
	protected PluginHost<SquireAlchemicalHydraPlugin> host;
	protected Client client;
	protected HydraHandler state;

	@Before
	public void startInArena() throws Exception
	{
		host = new PluginHost<>(SquireAlchemicalHydraPlugin.class);
		client = host.getClient();
		client.setInInstancedRegion(true);
		client.setMapRegions(new int[]{5279, 5280, 5535, 5536});
		client.getLocalPlayer().setName("Player");
		client.getLocalPlayer().setWorldLocation(tile(40, 40));
		level(Skill.HITPOINTS, 99, 99);
		level(Skill.PRAYER, 99, 99);
		level(Skill.RANGED, 99, 112);
		host.start();
		state = host.getPlugin().getState();
	}

	@After
	public void stop() throws Exception
	{
		host.stop();
	}

	protected static WorldPoint tile(int x, int y)
	{
		return new RegionPoint(x, y, 0, 5536).toWorld();
	}

	protected void level(Skill skill, int base, int boosted)
	{
		client.getLevels().put(skill, base);
		client.getBoostedLevels().put(skill, boosted);
	}

	protected void config(String key, Object value)
	{
		host.getConfigManager().setConfiguration("squirehydra", key, value);
	}

	protected SquireAlchemicalHydraConfig config()
	{
		return host.getConfigManager().getConfig(SquireAlchemicalHydraConfig.class);
	}

	protected void post(Object event)
	{
		host.getEventBus().post(event);
	}

	protected void ticks(int count)
	{
		for (int i = 0; i < count; i++)
		{
			host.tick();
		}
	}

	protected NPC spawnHydra()
	{
		NPC npc = new NPC(8615, "Alchemical Hydra", tile(44, 44));
		client.getNpcs().add(npc);
		post(new NpcSpawned(npc));
		return npc;
	}

	protected AlchemicalHydra hydra()
	{
		return state.getHydra();
	}

	protected void changeTo(NPC npc, int id)
	{
		npc.setId(id);
		post(new NpcChanged(npc));
	}

	protected void animate(NPC npc, int animation)
	{
		npc.setAnimation(animation);
		post(new AnimationChanged(npc));
	}

	/**
	 * Ends the fight as the client shows it: the enraged hydra's last animation.
	 */
	protected void killHydra()
	{
		NPC npc = spawnHydra();
		changeTo(npc, 8621);
		animate(npc, 8258);
	}

	protected void projectile(int id, WorldPoint target)
	{
		Projectile projectile = new Projectile(id, client.getGameCycle() + 10, client.getGameCycle() + 60, null);
		post(new ProjectileMoved(projectile, LocalPoint.fromWorld(target)));
	}

	/**
	 * The action log lines that end with the given text.
	 */
	protected List<String> actions(String suffix)
	{
		return client.getActionLog().stream().filter(line -> line.endsWith(suffix)).collect(Collectors.toList());
	}

	protected String walkTo(int x, int y)
	{
		return "Walk -> " + tile(x, y);
	}

	/**
	 * A value of a class's hidden string table, as the class decoded it.
	 */
	protected static String hidden(Class<?> type, String table, int index) throws ReflectiveOperationException
	{
		return ((String[]) decoded(type, table))[index];
	}

	protected static Object decoded(Class<?> type, String name) throws ReflectiveOperationException
	{
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}
