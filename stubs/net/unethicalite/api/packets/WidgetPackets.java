/* Stand-in for the client's scripting API: reads and writes the stand-in client's world (not the real API). */
package net.unethicalite.api.packets;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.widgets.Prayers;

public class WidgetPackets
{
	/**
	 * Clicks the widget's first option: on a prayer's widget, the prayer.
	 */
	public static void widgetFirstOption(Widget widget)
	{
		// Handles prayers only, unlike the real API.
		Prayers.toggle(Prayer.values()[widget.getId()]);
	}
}
