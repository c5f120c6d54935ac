/*
 * The single method a log writer calls to render each record.
 */
package app.format;

/** Turns one log record into the line written to the file. */
public interface LogFormatter {
    CharSequence format(long timestamp, int level, String tag, String message);
}
