/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api;

import lombok.Value;

@Value
public class GraphicsObject
{
	int id;
}
