/* Stand-in for the game client API (a plain stand-in so the plug-in runs; not the game). */
package net.runelite.api;

public final class NpcID
{
	public static final int ALCHEMICAL_HYDRA_8619 = 8619;
	public static final int ALCHEMICAL_HYDRA_8620 = 8620;
	public static final int ALCHEMICAL_HYDRA_8621 = 8621;
}
