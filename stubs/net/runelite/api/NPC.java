/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class NPC extends Actor
{
	private boolean dead;

	public NPC(int id, String name, WorldPoint location)
	{
		setId(id);
		setName(name);
		setWorldLocation(location);
	}
}
