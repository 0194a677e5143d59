package alchemical.hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking back to start")
public class WalkToStart extends Task {
	// Lookup table for the numeric constants used throughout the class
	private static int[] constants;
	// Decoded string table
	private static String[] strings;
	private final ItemValueFinder items;
	private final HydraHandler state;

	static {
		initConstants();
		initStrings();
	}

	public boolean run() {
		if (isZero(state.isInArena() ? 1 : constants[0]))
			return constants[0] != 0;

		if (isNotNull(state.getHydra()))
			return constants[0] != 0;

		if (isNotNull(NPCs.getNearest(strings[constants[0]])))
			return constants[0] != 0;

		if (isGreater(state.getTicksUntilAttack(), constants[2]) && isPositive(TileItems.getAll().size()))
			return constants[0] != 0;

		WorldPoint safeSpot = HydraAttackType.POISON.getTile().toWorld();
		if (isNonZero(safeSpot.equals(Players.getLocal().getWorldLocation()) ? 1 : constants[0]))
			return constants[0] != 0;

		Movement.setDestination(safeSpot);
		return constants[1] != 0;
	}

	@Inject
	public WalkToStart(HydraHandler hydraState, ItemValueFinder itemValueFinder) {
		this.state = hydraState;
		this.items = itemValueFinder;
	}

	private static boolean isNotNull(Object v) {
		return v != null;
	}

	private static boolean isPositive(int v) {
		return v > constants[0];
	}

	private static boolean isZero(int v) {
		return v == constants[0];
	}

	private static boolean isLess(int v, int limit) {
		return v < limit;
	}

	private static void initConstants() {
		constants = new int[3];
		constants[0] = ((0x22 ^ 0x0 ^ (0xb5 ^ 0x97)) & (0xb5 ^ 0xb9 ^ (0xac ^ 0x97) ^ -1));
		constants[1] = 1;
		constants[2] = (38 + 152 - -7 + 6 ^ 190 + 151 - 243 + 95);
	}

	private static void initStrings() {
		strings = new String[constants[1]];
		strings[constants[0]] = xorDecode("", "");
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
			decoded.append((char) (inputChar
					^ keyChars[keyPosition % keyChars.length]));
			++keyPosition;
			++position;
		}
		return String.valueOf(decoded);
	}

	private static boolean isNonZero(int v) {
		return v != constants[0];
	}

	private static boolean isGreater(int v, int limit) {
		return v > limit;
	}
}
