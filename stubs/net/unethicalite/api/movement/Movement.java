/* Stand-in for the client's scripting API: reads and writes the stand-in client's world (not the real API). */
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * Sets where the local player walks; the stand-in client's tick moves it there a tile at a time.
 */
public class Movement
{
	public static void setDestination(WorldPoint destination)
	{
		Static.getClient().setDestination(destination);
		Static.getClient().log("Walk -> " + destination);
	}

	public static void walkTo(WorldPoint destination)
	{
		// No pathfinding here, unlike the real walkTo.
		setDestination(destination);
	}
}
