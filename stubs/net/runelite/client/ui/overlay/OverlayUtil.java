/* Stand-in for the game client (a plain stand-in so the plug-in runs; not the real client). */
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import net.runelite.api.Actor;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.unethicalite.client.Static;

public class OverlayUtil
{
	public static void renderPolygon(Graphics2D graphics, Polygon polygon, Color color)
	{
		graphics.setColor(color);
		// Outline only; RuneLite also fills the polygon translucent.
		graphics.drawPolygon(polygon);
	}

	/**
	 * Writes the text above the actor's tile; a null text draws nothing.
	 */
	public static void renderActorOverlay(Graphics2D graphics, Actor actor, String text, Color color)
	{
		if (text == null)
		{
			return;
		}
		Polygon tile = Perspective.getCanvasTilePoly(Static.getClient(), LocalPoint.fromWorld(actor.getWorldLocation()));
		graphics.setColor(color);
		graphics.drawString(text, tile.xpoints[0], tile.ypoints[0] - 2);
	}
}
