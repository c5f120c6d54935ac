/*
 * Formats a playback length for display, using US locale digits.
 */
package app.util;

import java.util.Locale;

public class TimeFormatter {
    /**
     * Milliseconds as mm:ss, or h:mm:ss from one hour up.
     */
    public static String formatDuration(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        // 3,725,000 ms gives 1:02:05 and 65,000 ms gives 01:05; a negative input counts as zero.
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
