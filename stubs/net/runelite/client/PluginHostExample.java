/* Example run of the plug-in in the stand-in client (not the game): a short hydra fight in an arena world. */
package net.runelite.client;

import gg.normetro.hydra.SquireAlchemicalHydraPlugin;
import java.io.File;
import java.util.List;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;

public class PluginHostExample
{
	public static void main(String[] args) throws Exception
	{
		PluginHost<SquireAlchemicalHydraPlugin> host = new PluginHost<>(SquireAlchemicalHydraPlugin.class);
		Client client = host.getClient();
		client.setInInstancedRegion(true);
		client.setMapRegions(new int[]{5279, 5280, 5535, 5536});
		client.getLocalPlayer().setName("Player");
		client.getLocalPlayer().setWorldLocation(new WorldPoint(1386, 10282, 0));
		host.start();

		NPC hydra = new NPC(8615, "Alchemical Hydra", new WorldPoint(1390, 10286, 0));
		client.getNpcs().add(hydra);
		host.getEventBus().post(new NpcSpawned(hydra));
		int logged = 0;
		for (int tick = 1; tick <= 8; tick++)
		{
			host.tick();
			if (tick <= 4)
			{
				int style = tick == 4 ? 1663 : 1662;
				// Each projectile ends 60 cycles after the current cycle, so it lands two ticks
				// ahead, since Client.tick adds 30 cycles a tick.
				host.getEventBus().post(new ProjectileMoved(new Projectile(style, client.getGameCycle() + 30, client.getGameCycle() + 60, client.getLocalPlayer()), LocalPoint.fromWorld(client.getLocalPlayer().getWorldLocation())));
			}
			if (tick == 5)
			{
				WorldPoint at = client.getLocalPlayer().getWorldLocation();
				host.getEventBus().post(new ProjectileMoved(new Projectile(1644, client.getGameCycle() + 30, client.getGameCycle() + 90, null), LocalPoint.fromWorld(new WorldPoint(at.getX() + 1, at.getY(), 0))));
			}
			if (tick == 7)
			{
				hydra.setAnimation(8238);
				host.getEventBus().post(new AnimationChanged(hydra));
			}
			List<String> log = client.getActionLog();
			System.out.println("tick " + client.getTickCount() + ": task=" + host.getPlugin().getManager().getCurrentTask()
				+ " phase=" + host.getPlugin().getState().getHydra().getPhase()
				+ " prayers=" + client.getEnabledPrayers() + " actions=" + log.subList(logged, log.size()));
			logged = log.size();
		}

		File png = new File(args.length > 0 ? args[0] : "target/overlays.png");
		png.getParentFile().mkdirs();
		ImageIO.write(host.draw(), "png", png);
		System.out.println("overlays written to " + png);
		host.stop();
	}
}
