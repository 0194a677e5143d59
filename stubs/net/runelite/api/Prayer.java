/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api;

public enum Prayer
{
	PROTECT_ITEM,
	PROTECT_FROM_MAGIC,
	PROTECT_FROM_MISSILES,
	EAGLE_EYE,
	RIGOUR;

	/**
	 * The prayer's widget; in this stand-in prayer widgets are numbered by the prayer's ordinal.
	 */
	public int getWidgetInfo()
	{
		return ordinal();
	}
}
