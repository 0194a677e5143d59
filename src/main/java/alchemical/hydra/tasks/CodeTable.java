/*
 * Builds a fixed map from 23 decoded string keys to integer values. A static initializer fills an
 * int table, then decodes each key through one of three helpers (DES with a truncated digest key,
 * a cipher keyed by the full digest, or Base64 with a repeating XOR) into a 23-slot array. Each
 * constructor call then puts every slot with its value. The int table serves both as array indices
 * and as map values, so initConstants must run before initKeys, and both before any instance
 * exists.
 */
package alchemical.hydra.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class CodeTable extends HashMap<String, Integer> {

    /**
     * Shared table used as key-array indices, map values, the DES key length (slot 13) and the XOR
     * start offset (slot 0).
     */
    private static int[] constants;
    private static String[] keys;

    static {
        // Order matters: initKeys and the decoders read constants, so swapping these calls would
        // make them index a null array.
        initConstants();
        initKeys();
    }


    /**
     * Same steps as decryptDes, except the full digest becomes the key with no truncation, and the
     * digest and cipher names come from this method's literals. Any exception is printed and
     * yields null.
     */
    private static String decryptDesRaw(final String encoded, final String key) {
        try {
            SecretKeySpec desKeySpec =
                    new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(
                            StandardCharsets.UTF_8
                    )), "");

            Cipher c = Cipher
                    .getInstance("");

            c.init(Cipher.DECRYPT_MODE, desKeySpec);
            return new String(
                    c.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Hashes the key text, keeps the first constants[13] = 8 bytes as the DES key, then
     * Base64-decodes the input, decrypts it and reads the bytes as UTF-8. Any failure prints the
     * stack trace and returns null, and that null is stored as the key.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            SecretKeySpec desKeySpec =
                    new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(
                            StandardCharsets.UTF_8
                    )), constants[13]), "DES");

            Cipher c = Cipher
                    .getInstance("DES");

            c.init(Cipher.DECRYPT_MODE, desKeySpec);
            return new String(
                    c.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike the DES helpers, this has no catch, so a Base64 error propagates out of the static
     * initializer.
     */
    private static String decodeXor(final String encoded, final String key) {
        String s = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                              StandardCharsets.UTF_8
        );

        StringBuilder str = new StringBuilder();
        char[] charKeys = key.toCharArray();
        // constants[0] works out to 0, so the first character pairs with the first key character.
        int off = constants[0];

        for (char c : s.toCharArray()) {
            // The key repeats cyclically; with a two-character key "ab", characters 0, 1, 2 are
            // XORed with 'a', 'b', 'a'. An empty key with non-empty input divides by zero here.
            str.append((char) (c ^ charKeys[off++ % charKeys.length]));
        }

        return String.valueOf(str);
    }

    /**
     * Adds one entry per keys slot, 23 puts in all. If two slots decode to the same string, or
     * both to null, the later put overwrites the earlier value.
     */
    CodeTable() {
        super();

        put(keys[constants[0]], constants[1]);

        put(keys[constants[2]], constants[3]);

        put(keys[constants[4]], constants[5]);

        put(keys[constants[6]], constants[7]);

        // Slots 3, 4 and 5 all map to constants[7], Integer.MAX_VALUE minus 3.
        put(keys[constants[8]], constants[7]);

        put(keys[constants[9]], constants[7]);

        put(keys[constants[10]], constants[2]);

        put(keys[constants[11]], constants[12]);

        put(keys[constants[13]], constants[14]);

        put(keys[constants[15]], constants[16]);

        put(keys[constants[17]], constants[16]);

        put(keys[constants[18]], constants[16]);

        put(keys[constants[19]], constants[16]);

        put(keys[constants[20]], constants[16]);

        put(keys[constants[21]], constants[16]);

        put(keys[constants[22]], constants[23]);

        put(keys[constants[24]], constants[25]);

        put(keys[constants[26]], constants[27]);

        put(keys[constants[28]], constants[23]);

        put(keys[constants[29]], constants[30]);

        put(keys[constants[31]], constants[32]);

        put(keys[constants[33]], constants[34]);

        put(keys[constants[35]], constants[36]);
    }

    private static void initConstants() {
        constants = new int[38];

        // 0x7a ^ 0x7c and 0x96 ^ 0x90 are both 6, and 6 & ~6 is 0.
        constants[0] = (0x7a ^ 0x7c) & ~(0x96 ^ 0x90);

        constants[1] = Integer.MAX_VALUE;

        constants[2] = " ".length();

        // Clearing bit 0 of Integer.MAX_VALUE gives 2147483646, one below slot 1.
        constants[3] = Integer.MAX_VALUE & (~(" ".length()));

        constants[4] = "  ".length();

        constants[5] = Integer.MAX_VALUE & (~("  ".length()));

        constants[6] = "   ".length();

        // Clearing the low two bits gives 2147483644; slot 5 likewise clears bit 1, giving
        // 2147483645.
        constants[7] = Integer.MAX_VALUE & (~("   ".length()));

        constants[8] = 4;

        constants[9] = 5;

        constants[10] = 6;

        constants[11] = 7;

        constants[12] = 118000;

        // DES key length in bytes
        constants[13] = 8;

        constants[14] = 99000;

        constants[15] = 9;

        constants[16] = 100000;

        constants[17] = 10;

        constants[18] = 11;

        constants[19] = 12;

        constants[20] = 13;

        constants[21] = 14;

        constants[22] = 15;

        constants[23] = 90000;

        constants[24] = 16;

        constants[25] = 96000;

        constants[26] = 17;

        constants[27] = 94000;

        constants[28] = 18;

        constants[29] = 19;

        constants[30] = 8000;

        constants[31] = 20;

        constants[32] = 1000;

        constants[33] = 21;

        constants[34] = 1200;

        constants[35] = 22;

        constants[36] = 800;

        // Sizes the keys array to 23, covering slots 0 to 22.
        constants[37] = 23;


    }

    private static void initKeys() {
        keys = new String[constants[37]];

        // Each call's result fills the slot named by its index constant; every slot from 0 through
        // 22 is assigned once below.
        keys[constants[0]] = decryptDes("",
                                        ""
        );

        keys[constants[2]] = decryptDesRaw("",
                                           ""
        );


        keys[constants[4]] = decryptDesRaw("",
                                           ""
        );


        keys[constants[6]] = decodeXor("",
                                       ""
        );


        keys[constants[8]] = decodeXor("",
                                       ""
        );


        keys[constants[9]] = decryptDesRaw("",
                                           ""
        );


        keys[constants[10]] = decryptDesRaw("",
                                            ""
        );


        keys[constants[11]] = decodeXor("",
                                        ""
        );


        keys[constants[13]] = decodeXor("",
                                        ""
        );


        keys[constants[15]] = decodeXor("",
                                        ""
        );


        keys[constants[17]] = decryptDesRaw("",
                                            ""
        );


        keys[constants[18]] = decryptDes("",
                                         ""
        );


        keys[constants[19]] = decryptDesRaw("",
                                            ""
        );


        keys[constants[20]] = decodeXor("",
                                        ""
        );


        keys[constants[21]] = decodeXor("",
                                        ""
        );


        keys[constants[22]] = decodeXor("",
                                        ""
        );


        keys[constants[24]] = decodeXor("",
                                        ""
        );


        keys[constants[26]] = decryptDesRaw("",
                                            ""
        );


        keys[constants[28]] = decodeXor("",
                                        ""
        );


        keys[constants[29]] = decodeXor("",
                                        ""
        );


        keys[constants[31]] = decryptDes("",
                                         ""
        );


        keys[constants[33]] = decryptDes("",
                                         ""
        );


        keys[constants[35]] = decryptDes("",
                                         ""
        );

    }
}
