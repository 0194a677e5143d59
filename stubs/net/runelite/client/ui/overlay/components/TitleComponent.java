/* Stand-in for the game client (a plain stand-in so the plug-in runs; not the real client). */
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;
import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	@Override
	public void render(Graphics2D graphics, int width, int y)
	{
		if (text != null)
		{
			graphics.setColor(color);
			// Left-aligned here; RuneLite centres the title.
			graphics.drawString(text, 4, y);
		}
	}
}
