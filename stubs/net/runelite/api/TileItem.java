/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api;

import lombok.Value;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Value
public class TileItem
{
	int id;
	String name;
	int quantity;
	boolean stackable;
	WorldPoint worldLocation;

	public void interact(String option)
	{
		Static.getClient().log(option + " -> " + name);
	}
}
