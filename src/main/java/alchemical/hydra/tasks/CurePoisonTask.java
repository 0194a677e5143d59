package alchemical.hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name="Curing poison", priority=20)
public class CurePoisonTask extends Task {
  private static int[] ints;
  private final HydraHandler fight;
  private static String[] strings;

  @Override
  public boolean run() {
    if (isZero(fight.isInArena() ? 1 : 0)) return ints[0] != 0;
    if (isZero(Combat.isPoisoned() ? 1 : 0)) return ints[0] != 0;
    Item antipoison = Inventory.getFirst(item -> (isNonZero(item.hasAction(strings[ints[2]]) ? 1 : 0) && isNonZero(item.getName().toLowerCase().contains(strings[ints[3]]) ? 1 : 0) ? ints[2] : ints[0]) != 0);
    if (isNull(antipoison)) return ints[0] != 0;
    antipoison.interact(strings[ints[0]]);
    sleep(ints[1]);
    return ints[2] != 0;
  }

  private static void initStrings() {
    strings = new String[ints[4]];
    CurePoisonTask.strings[ints[0]] = CurePoisonTask.decryptDesDefault("", "");
    CurePoisonTask.strings[ints[2]] = CurePoisonTask.decryptDesDefault("", "");
    CurePoisonTask.strings[ints[3]] = CurePoisonTask.decryptDes("", "");
  }

  private static boolean isNonZero(int n) {
    return n != 0;
  }

  // Decrypts Base64 DES ciphertext with a key cut from a digest of the second argument.
  private static String decryptDes(String string, String string2) {
    try {
      SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), ints[5]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(ints[3], secretKeySpec);
      byte[] arrby = Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8));
      byte[] arrby2 = cipher.doFinal(arrby);
      return new String(arrby2, StandardCharsets.UTF_8);
    }
    catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  // Decrypts Base64 ciphertext with the full digest of the second argument as key.
  private static String decryptDesDefault(String string, String string2) {
    try {
      SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(ints[3], secretKeySpec);
      byte[] arrby = Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8));
      byte[] arrby2 = cipher.doFinal(arrby);
      return new String(arrby2, StandardCharsets.UTF_8);
    }
    catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  private static boolean isNull(Object object) {
    return object == null;
  }

  private static boolean isZero(int n) {
    return n == 0;
  }

  private static void initInts() {
    ints = new int[6];
    ints[0] = 0;
    ints[1] = 4;
    CurePoisonTask.ints[2] = 90 ^ 91;
    CurePoisonTask.ints[3] = 2;
    CurePoisonTask.ints[4] = 37 ^ 38;
    CurePoisonTask.ints[5] = 74 ^ 66;
  }

  @Inject
  public CurePoisonTask(HydraHandler fight) {
    this.fight = fight;
  }

  static {
    CurePoisonTask.initInts();
    CurePoisonTask.initStrings();
  }
}
