/* Stand-in for the game client (a plain stand-in so the plug-in runs; not the real client). */
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.PanelComponent;

/**
 * Draws its title and lines from the top left, one line under the other, then clears them for the next frame.
 */
public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		int width = panelComponent.getPreferredSize() == null ? 150 : panelComponent.getPreferredSize().width;
		int y = 0;
		for (LayoutableRenderableEntity child : panelComponent.getChildren())
		{
			// Each line is 16 pixels here; RuneLite measures the font.
			y += 16;
			child.render(graphics, width, y);
		}
		panelComponent.getChildren().clear();
		return new Dimension(width, y);
	}
}
