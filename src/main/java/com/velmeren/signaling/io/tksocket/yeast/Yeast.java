/*
 * Turns the current time in milliseconds into a short string in base 64 over the 64-character
 * alphabet, adding a dot and a counter when two calls fall in the same millisecond.
 */
package com.velmeren.signaling.io.tksocket.yeast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class Yeast {
    public static String prev;
    public static int seed = 0;
    public static char[] alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_"
            .toCharArray();
    public static int length = alphabet.length;
    public static Map<Character, Integer> map = new HashMap<>(length);

    static {
        for (int i = 0; i < length; i++) {
            map.put(alphabet[i], i);
        }
    }

    public static long decode(String str) {
        char[] chars = str.toCharArray();
        long decoded = 0;
        for (char aChar : chars) {
            // Each character shifts the total one base-64 digit left and adds its index: "1A"
            // gives 1*64 + 10 = 74. A character missing from map unboxes null and throws
            // NullPointerException.
            decoded = decoded * length + map.get(aChar);
        }
        return decoded;
    }

    public static String encode(long num) {
        StringBuilder encoded = new StringBuilder();
        // Digits come out least significant first and are prepended; the do-while makes 0 encode
        // as "0".
        do {
            int result = (int) (num % length);
            encoded.insert(0, alphabet[result]);
            num = num / length;
        } while (num > 0);
        return encoded.toString();
    }

    public static String yeast() {
        String now = encode(new Date().getTime());
        if (!now.equals(prev)) {
            seed = 0;
            prev = now;
            return now;
        }
        // Same timestamp as the last call: the suffix counts 0, 1, 2 and so on, and resets once
        // the timestamp changes.
        return now + '.' + encode(seed++);
    }
}
