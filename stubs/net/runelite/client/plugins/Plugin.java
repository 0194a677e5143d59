/* Stand-in for the game client (a plain stand-in so the plug-in runs; not the real client). */
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

/**
 * A plug-in is a Guice module, so its @Provides methods join the injector that hosts it.
 */
public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	public abstract void startUp() throws Exception;

	public abstract void shutDown() throws Exception;
}
