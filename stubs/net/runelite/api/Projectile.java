/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api;

import lombok.Value;

@Value
public class Projectile
{
	int id;
	int startCycle;
	int endCycle;
	Actor interacting;
}
