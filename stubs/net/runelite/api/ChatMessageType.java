/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE,
	PUBLICCHAT
}
