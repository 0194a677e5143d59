package alchemical.hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleport out", priority = 250, blocking = true)
public class TeleportOut extends Task {
	// Lookup table for the numeric constants used throughout the class
	private static int[] constants;
	// Decoded string table
	private static String[] strings;
	private final HydraHandler hydraHandler;
	private final SquireAlchemicalHydraConfig config;
	private final SquireAlchemicalHydraPlugin plugin;

	static {
		initConstants();
		initStrings();
	}

	public boolean run() {
		if (isZero(hydraHandler.isInArena() ? 1 : constants[0]))
			return constants[0] != 0;
		if (isNull(hydraHandler.getHydra()))
			return constants[0] != 0;
		NPC hydraNpc = hydraHandler.getHydra().getActor();
		if (!(isNotNull(hydraNpc) && !isNonZero(hydraNpc.isDead() ? 1 : 0)))
			return constants[0] != 0;
		int needFood = isZero(Inventory.contains(item -> item.hasAction(strings[constants[12]])) ? 1 : 0)
				&& isGreater(Combat.getMissingHealth(), config.eatAt())
				? constants[1]
				: constants[0];
		int needPotion = isZero(Inventory.contains(item -> isNonZero(item.hasAction(strings[constants[10]]) ? 1 : 0)
				&& isNonZero(item.getName().toLowerCase().contains(strings[constants[11]]) ? 1 : 0)) ? 1 : 0)
				&& isNonZero(Combat.isPoisoned() ? 1 : 0)
				? constants[1]
				: constants[0];
		if (isZero(needFood) && isZero(needPotion) && isZero(plugin.isRunning() ? 1 : 0))
			return constants[0] != 0;
		List<TileItem> items = TileItems.getAll();
		if (isZero(items.isEmpty() ? 1 : 0) && isZero(Inventory.isFull() ? 1 : 0)) {
			items.iterator().next().interact(strings[constants[0]]);
			return constants[1] != 0;
		}
		Item jewelry = Inventory.getFirst(item -> item.hasAction(strings[constants[7]], strings[constants[8]],
				strings[constants[9]]));
		if (isNull(jewelry)) {
			Log.info(strings[constants[1]]);
			Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
			return constants[1] != 0;
		}
		if (isNonZero(jewelry.hasAction(strings[constants[2]]) ? 1 : 0))
			jewelry.interact(strings[constants[3]]);
		else
			jewelry.interact(strings[constants[4]], strings[constants[5]], strings[constants[6]]);
		return constants[1] != 0;
	}

	@Inject
	public TeleportOut(HydraHandler hydraHandler, SquireAlchemicalHydraPlugin hydraPlugin,
			SquireAlchemicalHydraConfig hydraConfig) {
		this.hydraHandler = hydraHandler;
		this.plugin = hydraPlugin;
		this.config = hydraConfig;
	}

	private static boolean isNull(Object v) {
		return v == null;
	}

	private static boolean isNonZero(int v) {
		return v != constants[0];
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isGreater(int v, int limit) {
		return v > limit;
	}

	private static boolean isZero(int v) {
		return v == constants[0];
	}

	private static void initConstants() {
		constants = new int[14];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 2;
		constants[3] = 3;
		constants[4] = 4;
		constants[5] = (153 + 170 - 244 + 118 ^ 172 + 181 - 177 + 16);
		constants[6] = 6;
		constants[7] = 7;
		constants[8] = 8;
		constants[9] = 9;
		constants[10] = 10;
		constants[11] = 11;
		constants[12] = 12;
		constants[13] = (58 + 4 - 38 + 120 ^ 125 + 88 - 132 + 76);
	}

	private static boolean isLess(int v, int limit) {
		return v < limit;
	}

	private static void initStrings() {
		strings = new String[constants[13]];
		strings[constants[0]] = xorDecode("", "");
		strings[constants[1]] = decryptDes("", "");
		strings[constants[2]] = decryptSecret("", "");
		strings[constants[3]] = xorDecode("", "");
		strings[constants[4]] = xorDecode("", "");
		strings[constants[5]] = xorDecode("", "");
		strings[constants[6]] = decryptSecret("", "");
		strings[constants[7]] = decryptDes("", "");
		strings[constants[8]] = xorDecode("", "");
		strings[constants[9]] = decryptDes("", "");
		strings[constants[10]] = decryptDes("", "");
		strings[constants[11]] = decryptSecret("", "");
		strings[constants[12]] = decryptSecret("", "");
	}

	// Base64-decodes the input, then XORs it with the repeating key
	private static String xorDecode(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyPosition = constants[0];
		char[] inputChars = input.toCharArray();
		int length = inputChars.length;
		int position = constants[0];
		while (isLess(position, length)) {
			char inputChar = inputChars[position];
			decoded.append(
					(char) (inputChar
							^ keyChars[keyPosition % keyChars.length]));
			++keyPosition;
			++position;
		}
		return String.valueOf(decoded);
	}

	private static String decryptDes(String input, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	private static String decryptSecret(String input, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}
}
