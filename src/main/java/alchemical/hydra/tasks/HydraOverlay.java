package alchemical.hydra.tasks;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.api.entities.Players;

public class HydraOverlay extends Overlay {
  private final SquireAlchemicalHydraConfig config;
  private final Client client;
  private static String[] strings;
  private static int[] ints;
  private final SquireAlchemicalHydraPlugin plugin;

  @Override
  public Dimension render(Graphics2D graphics) {
    if (isDifferent(client.getGameState(), GameState.LOGGED_IN)) return null;

    HydraHandler state = plugin.getState();
    PlayerAttackTracker tracker = plugin.getAttackTracker();
    if (isNotNull(tracker) && !isNull(state)) {
      Iterator<LocalPoint> localPointIterator = state.getPoisonProjectiles().keySet().iterator();
      while (isNonZero(localPointIterator.hasNext() ? 1 : 0)) {
        LocalPoint localPoint = localPointIterator.next();
        Projectile projectile = state.getPoisonProjectiles().get(localPoint);
        if (isNull(projectile)) continue;
        Polygon poly = Perspective.getCanvasTilePoly(client, localPoint);
        OverlayUtil.renderPolygon(graphics, poly, Color.GREEN);
      }
      String playerText = String.format(strings[ints[0]], tracker.getAttackCount(), tracker.getAttackSpeed());
      OverlayUtil.renderActorOverlay(graphics, Players.getLocal(), playerText, Color.GREEN);
      AlchemicalHydra hydraTarget = state.getHydra();
      if (isNotNull(hydraTarget) && isNotNull(hydraTarget.getActor())) {
        Actor actor = hydraTarget.getActor().getInteracting();
        String hydraText = String.format(strings[ints[2]], hydraTarget.getPhase(), hydraTarget.getAttackStyle(), state.getHydra().getAttacksLeft(), isNull(actor) ? strings[ints[1]] : actor.getName());
        OverlayUtil.renderActorOverlay(graphics, hydraTarget.getActor(), hydraText, Color.GREEN);
      }
      return null;
    }
    return null;
  }

  private static boolean isNotNull(Object object) {
    return object != null;
  }

  private static boolean isNull(Object object) {
    return object == null;
  }

  // Decrypts Base64 DES ciphertext with a key cut from a digest of the second argument.
  private static String decryptDes(String string, String string2) {
    try {
      SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), ints[5]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(ints[1], secretKeySpec);
      byte[] arrby = Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8));
      byte[] arrby2 = cipher.doFinal(arrby);
      return new String(arrby2, StandardCharsets.UTF_8);
    }
    catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  @Inject
  public HydraOverlay(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config, Client client) {
    this.setLayer(OverlayLayer.ABOVE_SCENE);
    this.setPosition(OverlayPosition.DYNAMIC);
    this.plugin = plugin;
    this.config = config;
    this.client = client;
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

  private static boolean isDifferent(Object object, Object object2) {
    return object != object2;
  }

  private static boolean isLess(int n, int n2) {
    return n < n2;
  }

  private static boolean isNonZero(int n) {
    return n != 0;
  }

  private static void initStrings() {
    strings = new String[ints[4]];
    HydraOverlay.strings[ints[0]] = HydraOverlay.xorDecode("", "");
    HydraOverlay.strings[ints[2]] = HydraOverlay.decryptDes("", "");
    HydraOverlay.strings[ints[1]] = HydraOverlay.xorDecode("", "");
  }

  private static void initInts() {
    ints = new int[6];
    ints[0] = 0;
    ints[1] = 2;
    ints[2] = 143 ^ 142;
    ints[3] = 4;
    ints[4] = 99 ^ 96;
    ints[5] = 8;
  }

  static {
    HydraOverlay.initInts();
    HydraOverlay.initStrings();
  }
}
