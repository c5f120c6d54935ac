/*
 * Splits and builds colour values with shifts and byte masks. RGB ignores alpha, and toHexArgb
 * keeps only the low byte of each argument, so 256 prints as 00.
 */
package com.talmeno.utils;

/** Colour conversions for the whiteboard. */
public class ColorUtils {
    /** {red, green, blue} of an ARGB colour. */
    public static Integer[] RGB(int color) {
        return new Integer[]{(color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF};
    }

    /** "#AARRGGBB" (upper case hex) for Color.parseColor. */
    public static String toHexArgb(int alpha, int red, int green, int blue) {
        return String.format("#%02X%02X%02X%02X", alpha & 0xFF, red & 0xFF, green & 0xFF, blue & 0xFF);
    }
}
