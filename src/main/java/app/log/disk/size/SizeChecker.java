/*
 * A single test per file that returns true once the file counts as full.
 */
package app.log.disk.size;

import java.io.File;

/** Whether a log file has reached its size limit. */
public interface SizeChecker {
    boolean isFull(File file);
}
