/* Stand-in for the client's scripting API: reads and writes the stand-in client's world (not the real API). */
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

/**
 * Reads the enabled prayers; every click is applied by the client on the next tick.
 */
public class Prayers
{
	public static boolean isEnabled(Prayer prayer)
	{
		return Static.getClient().getEnabledPrayers().contains(prayer);
	}

	public static boolean anyActive()
	{
		return !Static.getClient().getEnabledPrayers().isEmpty();
	}

	public static void toggle(Prayer prayer)
	{
		Static.getClient().clickPrayer(prayer);
	}

	public static void disableAll()
	{
		Static.getClient().getEnabledPrayers().forEach(Prayers::toggle);
	}
}
