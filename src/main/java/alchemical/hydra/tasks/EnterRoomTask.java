package alchemical.hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name="Entering hydra room", priority=5, blocking=true)
public class EnterRoomTask extends Task {
  private final HydraHandler fight;
  private static String[] strings;
  private static int[] ints;
  // Highest region x at which the entrance is still used.
  public static final int MAX_ENTRY_REGION_X;

  @Override
  public boolean run() {
    if (isZero(fight.isInArena() ? 1 : 0)) return ints[0] != 0;
    if (isGreater(RegionPoint.fromWorld(Players.getLocal().getWorldLocation()).getX(), ints[1])) return ints[0] != 0;
    TileObject entry = TileObjects.getNearest(strings[ints[0]]);
    if (isNull(entry)) return ints[0] != 0;
    entry.interact(strings[ints[2]]);
    return ints[2] != 0;
  }

  private static void initStrings() {
    strings = new String[ints[3]];
    EnterRoomTask.strings[ints[0]] = EnterRoomTask.xorDecode("", "");
    EnterRoomTask.strings[ints[2]] = EnterRoomTask.xorDecode("", "");
  }

  private static boolean isGreater(int n, int n2) {
    return n > n2;
  }

  // Base64-decodes the first argument and XORs it with the characters of the second.
  private static String xorDecode(String string, String string2) {
    string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder stringBuilder = new StringBuilder();
    char[] arrc = string2.toCharArray();
    int n = ints[0];
    char[] arrc2 = string.toCharArray();
    int n2 = arrc2.length;
    for (int i = ints[0]; isLess(i, n2); ++i) {
      char c = arrc2[i];
      stringBuilder.append((char)(c ^ arrc[n % arrc.length]));
      ++n;
    }
    return String.valueOf(stringBuilder);
  }

  private static void initInts() {
    ints = new int[4];
    EnterRoomTask.ints[0] = 0;
    ints[1] = 35;
    EnterRoomTask.ints[2] = 118 ^ 119;
    EnterRoomTask.ints[3] = 2;
  }

  private static boolean isZero(int n) {
    return n == 0;
  }

  private static boolean isNull(Object object) {
    return object == null;
  }

  @Inject
  public EnterRoomTask(HydraHandler fight) {
    this.fight = fight;
  }

  private static boolean isLess(int n, int n2) {
    return n < n2;
  }

  static {
    EnterRoomTask.initInts();
    EnterRoomTask.initStrings();
    MAX_ENTRY_REGION_X = ints[1];
  }
}
