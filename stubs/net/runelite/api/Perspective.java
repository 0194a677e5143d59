/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api;

import java.awt.Polygon;
import net.runelite.api.coords.LocalPoint;

/**
 * A plain top-down view: the local player's tile sits at the centre of a 512 x 512 canvas.
 */
public class Perspective
{
	private static final int CENTER = 256, TILE = 24;

	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		LocalPoint player = LocalPoint.fromWorld(client.getLocalPlayer().getWorldLocation());
		int x = CENTER + (point.getX() - player.getX()) * TILE / 128;
		int y = CENTER - (point.getY() - player.getY()) * TILE / 128;
		return new Polygon(new int[]{x, x + TILE, x + TILE, x}, new int[]{y, y, y + TILE, y + TILE}, 4);
	}
}
