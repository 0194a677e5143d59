/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;

@Value
public class ProjectileMoved
{
	Projectile projectile;
	LocalPoint position;
}
