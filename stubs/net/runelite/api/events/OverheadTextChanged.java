/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Actor;

@Value
public class OverheadTextChanged
{
	Actor actor;
}
