/* Stand-in for the client's scripting API: reads and writes the stand-in client's world (not the real API). */
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;

public class Widgets
{
	public static Widget get(int id)
	{
		// Never null here; a real lookup can be.
		return new Widget(id);
	}
}
