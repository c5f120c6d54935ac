/*
 * Static log entry points that each pass their level to one shared method. That method prints to
 * logcat and then forwards the message to the writer held in a static field, once setWriter has
 * stored one.
 */
package o.a.a;

import android.util.Log;

import app.log.LogWriter;

/**
 * The SDK's log facade: each line goes to logcat and, once set, to the log writer (app.log.LogManager).
 */
public class Logger {
    /**
     * Shared by all callers. It is null until setWriter runs, and setting null stops the
     * forwarding again.
     */
    private static LogWriter writer;

    public static void setWriter(LogWriter logWriter) {
        writer = logWriter;
    }

    public static void debug(String msg, String tag, int line) {
        log(Log.DEBUG, msg, tag, line);
    }

    public static void info(String msg, String tag, int line) {
        log(Log.INFO, msg, tag, line);
    }

    public static void warning(String msg, String tag, int line) {
        log(Log.WARN, msg, tag, line);
    }

    public static void error(String msg, String tag, int line) {
        log(Log.ERROR, msg, tag, line);
    }

    private static void log(int level, String msg, String tag, int line) {
        // String.valueOf turns a null tag into the text "null" for logcat; the writer gets the tag
        // as passed.
        Log.println(level, String.valueOf(tag), msg);
        if (writer != null) {
            writer.write(level, tag, msg, tag, line);
        }
    }
}
