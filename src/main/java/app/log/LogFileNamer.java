/*
 * Hands out one shared SimpleDateFormat wrapper per pattern and locale, kept in a static map, and
 * formats epoch milliseconds with it. format locks on the formatter because SimpleDateFormat
 * changes its own state while formatting.
 */
package app.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Formats times for log file names; one shared formatter per pattern and locale. */
public class LogFileNamer {
    private static final Map<String, LogFileNamer> cache = new HashMap<>();
    private final SimpleDateFormat format;

    private LogFileNamer(String pattern, Locale locale) {
        format = new SimpleDateFormat(pattern, locale);
    }

    public static synchronized LogFileNamer getInstance(String pattern, Locale locale) {
        // The key joins pattern and locale, e.g. "yyyyMMdd" with Locale.US gives "yyyyMMdd|en_US".
        String key = pattern + "|" + locale;
        LogFileNamer namer = cache.get(key);
        if (namer == null) {
            cache.put(key, namer = new LogFileNamer(pattern, locale));
        }
        return namer;
    }

    public String format(long millis) {
        synchronized (format) {
            return format.format(new Date(millis));
        }
    }
}
