/*
 * Answers two questions: whether to start a new file, and the name for a level and time.
 */
package app.log.disk.naming;

/** Names the log files and says when to start a new one. */
public interface FileNamePolicy {
    boolean shouldRoll();

    String generateFileName(int level, long timestamp);
}
