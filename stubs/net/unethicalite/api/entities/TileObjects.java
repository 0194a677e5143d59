/* Stand-in for the client's scripting API: reads and writes the stand-in client's world (not the real API). */
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(String... names)
	{
		return Static.getClient().getTileObjects().stream().filter(object -> Arrays.asList(names).contains(object.getName()))
			.min(Comparator.comparingInt(object -> object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
			.orElse(null);
	}
}
