package gg.normetro.hydra;

import com.google.inject.Provides;

import alchemical.hydra.tasks.AttackHydraTask;
import alchemical.hydra.tasks.TeleportOut;
import alchemical.hydra.tasks.FireSkipTask;
import alchemical.hydra.tasks.DodgeLightningTask;
import alchemical.hydra.tasks.DodgePoisonTask;
import alchemical.hydra.tasks.DrinkRangingPotionTask;
import alchemical.hydra.tasks.EatFoodTask;
import alchemical.hydra.tasks.EnterRoomTask;
import alchemical.hydra.tasks.CurePoisonTask;
import alchemical.hydra.tasks.PlayerAttackTracker;
import alchemical.hydra.tasks.HydraOverlay;
import alchemical.hydra.tasks.HydraHandler;
import alchemical.hydra.tasks.BuryBonesTask;
import alchemical.hydra.tasks.LootTask;
import alchemical.hydra.tasks.LureToVentTask;
import alchemical.hydra.tasks.HydraPrayerTask;
import alchemical.hydra.tasks.RestorePrayerTask;
import alchemical.hydra.tasks.BlowpipeSpecTask;
import alchemical.hydra.tasks.WalkToStart;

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
	private PlayerAttackTracker attackTracker;

	@Inject
	private HydraOverlay overlay;

	@Inject
	private HydraHandler hydraState;

	@Inject
	private EventBus eventBus;

	@Inject
	private HydraOverlayPanel overlayPanel;

	@Override
	protected void onStart()
	{
		hydraState.startFight();
		setRunning(false);

		eventBus.register(hydraState);
		eventBus.register(attackTracker);

		overlayManager.add(overlay);
		overlayManager.add(overlayPanel);
	}

	@Override
	protected void onStop()
	{
		overlayManager.remove(overlay);
		overlayManager.remove(overlayPanel);

		eventBus.unregister(hydraState);
		eventBus.unregister(attackTracker);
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

	public HydraHandler getState()
	{
		return hydraState;
	}

	public PlayerAttackTracker getAttackTracker()
	{
		return attackTracker;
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

		if (event.getMessage().contains(lookupStrings[0]))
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
		taskArray[0] = HydraPrayerTask.class;
		taskArray[1] = EatFoodTask.class;
		taskArray[2] = DrinkRangingPotionTask.class;
		taskArray[3] = DodgePoisonTask.class;
		taskArray[4] = DodgeLightningTask.class;
		taskArray[5] = FireSkipTask.class;
		taskArray[6] = LureToVentTask.class;
		taskArray[7] = AttackHydraTask.class;
		taskArray[8] = BlowpipeSpecTask.class;
		taskArray[9] = CurePoisonTask.class;
		taskArray[10] = LootTask.class;
		taskArray[11] = TeleportOut.class;
		taskArray[12] = WalkToStart.class;
		taskArray[13] = EnterRoomTask.class;
		taskArray[14] = RestorePrayerTask.class;
		taskArray[15] = BuryBonesTask.class;

		return taskArray;
	}
}
