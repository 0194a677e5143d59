/* Stand-in for the game client (a plain stand-in so the plug-in runs; not the real client). */
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;
import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public void render(Graphics2D graphics, int width, int y)
	{
		// Always white here; RuneLite's line takes left and right colours.
		graphics.setColor(Color.WHITE);
		if (left != null)
		{
			graphics.drawString(left, 4, y);
		}
		if (right != null)
		{
			graphics.drawString(right, width - 4 - graphics.getFontMetrics().stringWidth(right), y);
		}
	}
}
