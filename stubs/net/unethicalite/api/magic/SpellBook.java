/* Stand-in for the client's scripting API: reads and writes the stand-in client's world (not the real API). */
package net.unethicalite.api.magic;

public interface SpellBook
{
	enum Standard
	{
		TELEPORT_TO_HOUSE
	}
}
