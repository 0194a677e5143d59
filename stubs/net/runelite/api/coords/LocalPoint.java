/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api.coords;

import lombok.Value;

/**
 * A scene position, 128 units a tile.
 */
@Value
public class LocalPoint
{
	int x;
	int y;

	public static LocalPoint fromWorld(WorldPoint point)
	{
		return new LocalPoint(point.getX() * 128, point.getY() * 128);
	}
}
