/* Stand-in for the game client (a plain stand-in so the plug-in runs; not the real client). */
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

/**
 * RuneLite's render takes only graphics and returns a Dimension.
 */
public interface LayoutableRenderableEntity
{
	/**
	 * Draws the entity on the line whose baseline is y, within the given width.
	 */
	void render(Graphics2D graphics, int width, int y);
}
