/* Stand-in for the client's scripting API: reads and writes the stand-in client's world (not the real API). */
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(SpellBook.Standard spell)
	{
		// Only logs here; the real API casts the spell.
		Static.getClient().log("Cast -> " + spell);
	}
}
