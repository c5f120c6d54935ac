/*
 * Supplies the default strategies a log writer plugs in: a naming policy that rolls to a new file
 * when the day changes, a size check, an age-based cleanup rule and a one-line formatter. The
 * naming policy keeps state: generateFileName records the day it named, and shouldRoll compares
 * today against it.
 */
package app.defaults;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.format.LogFormatter;
import app.log.disk.clean.CleanPolicy;
import app.log.disk.naming.FileNamePolicy;
import app.log.disk.size.SizeChecker;

/** The log writer's defaults: a file per day, 1 MB per file, files kept for 7 days. */
public class LogDefaults {
    public static final long MAX_FILE_BYTES = 1024 * 1024;
    public static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    public static FileNamePolicy defaultFileNamePolicy() {
        return new FileNamePolicy() {
            private String day;

            @Override
            public boolean shouldRoll() {
                // day starts null, so this is true until the first generateFileName, and true
                // again once the date has moved on.
                return !today().equals(day);
            }

            @Override
            public String generateFileName(int level, long timestamp) {
                day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timestamp));
                return day;
            }

            private String today() {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            }
        };
    }

    public static SizeChecker defaultSizeChecker() {
        return new SizeChecker() {
            @Override
            public boolean isFull(File file) {
                // 1 MB is 1048576 bytes; a file at exactly that size already counts as full.
                return file.length() >= MAX_FILE_BYTES;
            }
        };
    }

    public static CleanPolicy defaultCleanPolicy() {
        return new CleanPolicy() {
            @Override
            public boolean shouldDelete(File file) {
                // KEEP_MILLIS is 604800000 ms; a file modified exactly 7 days ago is still kept.
                return System.currentTimeMillis() - file.lastModified() > KEEP_MILLIS;
            }
        };
    }

    public static LogFormatter defaultFormatter() {
        return new LogFormatter() {
            @Override
            public CharSequence format(long timestamp, int level, String tag, String message) {
                // Levels other than ERROR, WARN and INFO, including VERBOSE and ASSERT, are
                // written as D.
                String levelName = level == Log.ERROR ? "E" : level == Log.WARN ? "W" : level == Log.INFO ? "I" : "D";
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timestamp))
                        + " " + levelName + "/" + tag + ": " + message;
            }
        };
    }
}
