/* Stand-in for the game client (a plain stand-in so the plug-in runs; not the real client). */
package net.runelite.client.config;

public interface Config
{
}
