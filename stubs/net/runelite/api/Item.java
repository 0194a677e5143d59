/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Item
{
	private final int id;
	private final String name;
	private final int quantity;
	private final List<String> actions;

	public Item(int id, String name, int quantity, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	public void interact(String... options)
	{
		// Only appends the options and the item name to the client's action log.
		Static.getClient().log(String.join(" / ", options) + " -> " + name);
	}

	public void useOn(Item target)
	{
		Static.getClient().log("Use -> " + name + " -> " + target.getName());
	}
}
