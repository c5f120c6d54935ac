/*
 * A single test per file; true means the file is to be deleted.
 */
package app.log.disk.clean;

import java.io.File;

/** Whether an old log file should be deleted. */
public interface CleanPolicy {
    boolean shouldDelete(File file);
}
