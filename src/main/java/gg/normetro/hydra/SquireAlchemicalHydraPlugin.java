package gg.normetro.hydra;

import com.google.inject.Provides;

import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.AttackTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.BankTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.DodgeFireTask;
import alchemical.hydra.tasks.DodgeLightningTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.DodgePoisonTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.DrinkPotionTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.EatTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.EnterLairTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.GearSwitchTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.HydraEventHandler;
import alchemical.hydra.tasks.HydraOverlay;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.HydraState;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.IdleTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.LootTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.LureToVentTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.PrayerSwitchTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.RestockTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.SpecialAttackTask;
import ext.impl.hydra.queue.runtime.script.util.base.data.flow.routine.tasks.TravelTask;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.hydra.overlay.HydraOverlayPanel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@SquireUtil
@PluginDescriptor(
	name = "Squire Hydra",
	description = "Does stuff for the Alchemical Hydra",
	enabledByDefault = false,
	tags = {"boss", "alchemical", "hydra", "prayer"}
)
public class SquireAlchemicalHydraPlugin extends SquirePlugin
{
	@Inject
	private OverlayManager overlayManager;

	@Inject
	private HydraEventHandler eventHandler;

	@Inject
	private HydraOverlay overlay;

	@Inject
	private HydraState hydraState;

	@Inject
	private EventBus eventBus;

	@Inject
	private HydraOverlayPanel overlayPanel;

	@Override
	protected void onStart()
	{
		hydraState.reset();
		setRunning(false);

		eventBus.register(hydraState);
		eventBus.register(eventHandler);

		overlayManager.add(overlay);
		overlayManager.add(overlayPanel);
	}

	@Override
	protected void onStop()
	{
		overlayManager.remove(overlay);
		overlayManager.remove(overlayPanel);

		eventBus.unregister(hydraState);
		eventBus.unregister(eventHandler);
	}

	public boolean isRunning()
	{
		return running;
	}

	public void setRunning(boolean running)
	{
		this.running = running;
	}

	/**
	 * Cleared on start, set once the watched game message is seen
	 */
	private boolean running;

	public HydraState getState()
	{
		return hydraState;
	}

	public HydraEventHandler getHandler()
	{
		return eventHandler;
	}

	@Provides
	SquireAlchemicalHydraConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireAlchemicalHydraConfig.class);
	}

	@Inject
	private SquireAlchemicalHydraConfig config;

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		if (event.getType() != ChatMessageType.GAMEMESSAGE)
		{
			return;
		}

		boolean toggle = event.getMessage().contains(lookupStrings[0]);
		if (toggle)
		{
			setRunning(true);
		}
	}

	// Decrypted message strings
	private static String[] lookupStrings;

	static
	{
		initStrings();
	}

	private static void initStrings()
	{
		lookupStrings = new String[1];
		lookupStrings[0] = decrypt("vgr7xCggLQWX9Y8k77c4duQNB7N5fxQh", "bAhJI");
	}

	// DES-decrypts a Base64 string, keyed by the first 8 bytes of the key's MD5
	private static String decrypt(String string, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	protected Class<?>[] tasks()
	{
		final Class<?>[] taskArray = new Class[16];
		taskArray[0] = PrayerSwitchTask.class;
		taskArray[1] = EatTask.class;
		taskArray[2] = DrinkPotionTask.class;
		taskArray[3] = DodgePoisonTask.class;
		taskArray[4] = DodgeLightningTask.class;
		taskArray[5] = DodgeFireTask.class;
		taskArray[6] = LureToVentTask.class;
		taskArray[7] = AttackTask.class;
		taskArray[8] = SpecialAttackTask.class;
		taskArray[9] = GearSwitchTask.class;
		taskArray[10] = LootTask.class;
		taskArray[11] = BankTask.class;
		taskArray[12] = TravelTask.class;
		taskArray[13] = EnterLairTask.class;
		taskArray[14] = RestockTask.class;
		taskArray[15] = IdleTask.class;

		return taskArray;
	}
}
