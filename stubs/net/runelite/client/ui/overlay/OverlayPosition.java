/* Stand-in for the game client (a plain stand-in so the plug-in runs; not the real client). */
package net.runelite.client.ui.overlay;

/**
 * Only two values here; RuneLite's enum has many more positions.
 */
public enum OverlayPosition
{
	DYNAMIC,
	TOP_LEFT
}
