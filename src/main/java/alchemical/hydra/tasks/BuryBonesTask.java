package alchemical.hydra.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Burying bones", priority = 20)
public class BuryBonesTask extends Task {

	private static int[] constants;

	private static String[] strings;

	private final HydraHandler context;
	private final SquireAlchemicalHydraConfig hydraConfig;


	@Inject
	public BuryBonesTask(HydraHandler context, SquireAlchemicalHydraConfig hydraConfig) {
		this.context = context;
		this.hydraConfig = hydraConfig;
	}

	@Override
	public boolean run() {
		if (!hydraConfig.bury() || !context.isInArena() || context.getHydra() != null) {
			return false;
		}

		Item bone = Inventory.getFirst(item -> item.hasAction(strings[constants[1]]));
		if (bone == null) {
			return false;
		}

		bone.interact(strings[constants[0]]);
		return true;
	}

	private static String decryptString(final String encoded, final String key) {
		try {
			MessageDigest cipher0 = MessageDigest.getInstance("");
			final SecretKeySpec key0 = new SecretKeySpec(cipher0.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(constants[2], key0);
			return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	private static String xorDecode(String str, String s) {
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sbr = new StringBuilder();
		char[] ca0 = s.toCharArray();
		int ca0Index = constants[0];
		char[] ca1 = str.toCharArray();
		final int ca1Len = ca1.length;
		int ca1Index = constants[0];
		while (ca1Index < ca1Len) {
			sbr.append((char) (ca1[ca1Index] ^ ca0[ca0Index % ca0.length]));
			ca0Index++;
			ca1Index++;
		}
		return String.valueOf(sbr);
	}

	private static void initStrings() {
		strings = new String[constants[2]];
		strings[constants[0]] = decryptString(
			"",
			""
		);
		strings[constants[1]] = xorDecode("",
				""
		);
	}
	private static void initConstants() {
		constants = new int[3];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 2;
	}
	static {
		initConstants();
		initStrings();
	}
}
