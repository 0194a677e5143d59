/*
 * Picks loot by a name-to-value table: ground items are ranked by quantity times table value, with
 * the nearer item winning ties, and inventory items by the same product to find the lowest. The
 * static block builds an int table first, then six strings decoded with it, then the ignored-name
 * list from those strings, and the value table last. Every instance reads the same static tables
 * and keeps only the injected config.
 */
package alchemical.hydra.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class ItemValueFinder {
    /**
     * Shared by all instances; the finders skip any item whose name is not a key here.
     */
    private static final HashMap<String, Integer> itemValues;

    // Decoding of the obfuscated string constants
    private static int[] intConstants;
    /**
     * Six slots, sized by intConstants[7]; slots 1 to 5 form ignoredNames, and slot 0 is the one
     * name left out of the inventory search.
     */
    private static String[] stringConstants;

    static {
        // Order matters: the decoders index intConstants, and the ignored list reads the decoded
        // strings.
        initIntConstants();
        initStringConstants();
        ignoredNames = Arrays.asList(new String[] {
                stringConstants[intConstants[1]],
                stringConstants[intConstants[3]],
                stringConstants[intConstants[4]],
                stringConstants[intConstants[5]],
                stringConstants[intConstants[6]]
        });
        itemValues = new CodeTable();
    }

    /**
     * These wrappers let the stream filters test booleans as 1 or 0.
     */
    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isNotNull(Object a) {
        return a != null;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    /**
     * The key is the digest of the key string's UTF-8 bytes; mode intConstants[3] is 2,
     * Cipher.DECRYPT_MODE, and the input is Base64 text. On any exception the trace is printed and
     * null is returned, so that slot stays null.
     */
    private static String decryptCipher(String cipherText, String decryptionKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as decryptCipher, but the digest is cut to intConstants[8], 8 bytes, the DES key
     * length.
     */
    private static String decryptDes(String cipherText, String decryptionKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)),
                    intConstants[8]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * After Base64 decoding, each char is XORed with the key char at the same index modulo key
     * length, so with a 3-char key, char 4 uses key char 1.
     */
    private static String xorDecode(String cipherText, String key) {
        String decoded = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIdx = intConstants[0];
        char[] decodedChars = decoded.toCharArray();
        int cipherLength = decodedChars.length;
        int i = intConstants[0];
        while (isLessThan(i, cipherLength)) {
            char e = decodedChars[i];
            sb.append((char) (e ^ keyArray[keyIdx % keyArray.length]));
            ++keyIdx;
            ++i;
        }
        return String.valueOf(sb);
    }

    /**
     * Slot 3 holds 2, the decrypt mode; slot 2 holds -1, the fallback value; slot 7 holds 6, the
     * string table size; slot 8 holds 8, the DES key length.
     */
    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = -1;
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 8;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[7]];
        stringConstants[intConstants[0]] = decryptCipher(
                "",
                "");
        stringConstants[intConstants[1]] = xorDecode(
                "",
                "");
        stringConstants[intConstants[3]] = decryptDes(
                "",
                "");
        stringConstants[intConstants[4]] = decryptCipher(
                "",
                "");
        stringConstants[intConstants[5]] = xorDecode(
                "",
                "");
        stringConstants[intConstants[6]] = xorDecode(
                "",
                "");
    }

    public static final List<String> ignoredNames;
    private final SquireAlchemicalHydraConfig config;

    @Inject
    public ItemValueFinder(SquireAlchemicalHydraConfig config, HydraHandler ctx) {
        this.config = config;
    }

    /**
     * Names missing from the table score 0.
     */
    public int getValue(TileItem item) {
        return itemValues.getOrDefault(item.getName(), intConstants[0]);
    }

    /**
     * The score is quantity times value; the -1 default is never reached, since the filter keeps
     * only known names. Distance is negated so max prefers the closer item: 3 items worth 10 tie 1
     * item worth 30 at 30, and the nearer one is returned.
     */
    public Optional<TileItem> findBestTileItem() {
        return TileItems.getAll(tileItem -> isNotNull(tileItem.getName()) && isNonZero(itemValues.containsKey(tileItem.getName()) ? 1 : 0)).stream().max(Comparator.comparingInt((TileItem o) -> o.getQuantity() * itemValues.getOrDefault(o.getName(), intConstants[2])).thenComparingDouble(o -> -o.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

    /**
     * The lookup can use get because unknown names are filtered out first; the result is empty if
     * no known item remains.
     */
    public Optional<Item> findCheapestInventoryItem() {
        return Inventory.getAll(i -> isNotNull(i.getName()) && isNonZero(itemValues.containsKey(i.getName()) ? 1 : 0)).stream().filter(i -> isZero(i.getName().equals(stringConstants[intConstants[0]]) ? 1 : 0)).min(Comparator.comparingInt(i -> itemValues.get(i.getName()) * i.getQuantity()));
    }

    /**
     * Both names must be keys, or unboxing the null lookup throws. The comparison is strict: 2 ×
     * 50 against 1 × 100 gives false.
     */
    public boolean isCheaperThan(Item item, TileItem tileItem) {
        return isLessThan(itemValues.get(item.getName()) * item.getQuantity(), itemValues.get(tileItem.getName()) * tileItem.getQuantity());
    }

    /**
     * Ranked like findBestTileItem, but only stackable items whose id the inventory already holds.
     */
    public Optional<TileItem> findBestStackableTileItem() {
        return TileItems.getAll(tileItem -> isNotNull(tileItem.getName()) && isNonZero(itemValues.containsKey(tileItem.getName()) ? 1 : 0)).stream().filter(tileItem -> isNonZero(tileItem.isStackable() ? 1 : 0) && isNonZero(Inventory.contains(tileItem.getId()) ? 1 : 0)).max(Comparator.comparingInt((TileItem o) -> o.getQuantity() * itemValues.getOrDefault(o.getName(), intConstants[2])).thenComparingDouble(o -> -o.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

}
