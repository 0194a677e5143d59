/* Stand-in for the game client's part in hosting a plug-in (not the real client): injects, starts, ticks, draws and stops it. */
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

@Getter
public class PluginHost<T extends Plugin>
{
	private final EventBus eventBus = new EventBus();
	private final Client client = new Client(eventBus);
	private final OverlayManager overlayManager = new OverlayManager();
	private final ConfigManager configManager = new ConfigManager();
	private final T plugin;

	public PluginHost(Class<T> type) throws ReflectiveOperationException
	{
		Static.setClient(client);
		Injector injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(ConfigManager.class).toInstance(configManager);
		});
		plugin = type.getDeclaredConstructor().newInstance();
		// Binding the plug-in with toInstance makes Guice fill its @Inject fields when the child
		// injector is built, and passing the plug-in as a module adds its own bindings.
		injector.createChildInjector(plugin, binder -> binder.bind(type).toInstance(plugin));
	}

	public void start() throws Exception
	{
		eventBus.register(plugin);
		plugin.startUp();
	}

	public void stop() throws Exception
	{
		plugin.shutDown();
		eventBus.unregister(plugin);
	}

	public void tick()
	{
		client.tick();
	}

	/**
	 * Draws every overlay into a 512 x 512 image; an overlay that throws is logged and skipped.
	 */
	public BufferedImage draw()
	{
		BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
		for (Overlay overlay : overlayManager.getOverlays())
		{
			Graphics2D graphics = image.createGraphics();
			graphics.setColor(Color.WHITE);
			try
			{
				overlay.render(graphics);
			}
			catch (Exception e)
			{
				System.err.println("Overlay " + overlay.getClass().getSimpleName() + " failed: " + e);
			}
			graphics.dispose();
		}
		return image;
	}
}
