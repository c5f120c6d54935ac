/*
 * Receives one log line with its level, tag, source file and line.
 */
package app.log;

/** A sink for log lines. */
public interface LogWriter {
    void write(int level, String tag, String log, String file, int line);
}
