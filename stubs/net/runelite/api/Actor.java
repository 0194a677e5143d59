/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public class Actor
{
	private int id;
	private String name;
	private Actor interacting;
	private int animation = -1;
	private String overheadText;
	private WorldPoint worldLocation = new WorldPoint(0, 0, 0);
	private boolean moving;

	public void interact(String option)
	{
		Static.getClient().log(option + " -> " + name);
	}
}
