/*
 * Appends formatted log lines to files in one directory, doing all file work on a single
 * background thread. write only stamps the time, queues a record and starts the worker the first
 * time it is needed. The worker takes records in order and calls doWrite. doWrite asks the roll
 * policy for the current file name, removes old files when the name changes, moves a full file to
 * a backup, then appends one formatted line. Because only the worker thread touches currentFile,
 * its open, close and write calls need no lock. Builder supplies defaults for any policy that is
 * not set.
 */
package app.log.disk;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.log.LogWriter;
import app.format.LogFormatter;
import app.defaults.LogDefaults;
import app.log.disk.size.SizeChecker;
import app.log.disk.clean.CleanPolicy;
import app.log.disk.naming.FileNamePolicy;

/**
 * QueuedLogWriter.java
 * Asynchronously write log messages to file.
 * Messages are queued and written to file by a background thread.
 */
public class QueuedLogWriter implements LogWriter {
    /**
     * Decides both when to roll (shouldRoll) and what the next file is called (generateFileName).
     */
    public final FileNamePolicy rollPolicy;
    public final SizeChecker sizeChecker;
    public final String logDir;
    public final CleanPolicy cleanPolicy;
    public LogFormatter formatter;

    // Loggers a generally accessed from multiple threads
    // So, making the worker volatile
    public volatile WriteWorker queue;

    /**
     * Only the worker thread uses this; a null file name means no file is open yet or the last
     * open failed.
     */
    public LogFile currentFile;

    /**
     * build() fills default policies first; a constructor call with unset fields would leave them
     * null.
     */
    public QueuedLogWriter(Builder builder) {
        logDir = builder.logDir;
        rollPolicy = builder.rollPolicy;
        sizeChecker = builder.sizeChecker;
        cleanPolicy = builder.cleanPolicy;
        formatter = builder.formatter;
        currentFile = new LogFile();
        queue = new WriteWorker();
        ensureDirectory();
    }

    public final void ensureDirectory() {
        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
    @Override
    public void write(int level, String tag, String message, String caller, int lineNumber) {
        // The time is taken at call time, so a delay in the queue does not change a record's
        // timestamp. caller and lineNumber are not kept.
        long stamp = System.currentTimeMillis();
        // Start the worker thread on first use
        if (!queue.isRunning()) {
            queue.start();
        }
        queue.enqueue(new LogRecord(stamp, level, tag, message));
    }

    public final void doWrite(long stamp, int logLevel, String tag, String text) {
        // Open/rotate file based on rolling policy
        String curFileName = currentFile.getFileName();
        // A null name forces an open on the first record and again after a failed open. In both
        // cases ".txt" is added to whatever the policy returns.
        if (curFileName == null || rollPolicy.shouldRoll()) {
            String newFileName = rollPolicy.generateFileName(logLevel, System.currentTimeMillis()) + ".txt";
            if (newFileName == null || newFileName.trim().length() == 0) {
                throw new IllegalArgumentException("File name should not be empty.");
            }
            // If the policy returns the same name, the current file stays open and no cleanup
            // runs.
            if (!newFileName.equals(curFileName)) {
                if (currentFile.isOpen()) {
                    currentFile.close();
                }
                // Cleanup runs before the new file is created, so the policy is never asked about
                // the file that is about to be opened.
                cleanOldFiles();
                if (!currentFile.open(newFileName)) {
                    // If the open fails, the record is dropped; the file name is now null, so the
                    // next record tries again.
                    return;
                }
                curFileName = newFileName;
            }
        }
        File file = currentFile.getFile();
        // For a full file named app.txt, the file is renamed to app.txt.txt, any earlier backup of
        // that name is deleted first, and then a new empty app.txt is opened. Only one backup per
        // name is kept.
        if (sizeChecker.isFull(file)) {
            currentFile.close();
            File backup = new File(logDir, curFileName + ".txt");
            if (backup.exists()) {
                backup.delete();
            }
            file.renameTo(backup);
            if (!currentFile.open(curFileName)) {
                return;
            }
        }
        // Finally write the line to current log file
        String line = formatter.format(stamp, logLevel, tag, text).toString();
        currentFile.writeLine(line);
    }

    public final void cleanOldFiles() {
        // Find all deletable log files and remove them
        File[] files = new File(logDir).listFiles();
        // Every entry in the directory is passed to the policy, including backups and
        // subdirectories.
        for (File f : files) {
            if (cleanPolicy.shouldDelete(f)) {
                f.delete();
            }
        }
    }

    /**
     * One worker per writer: take() blocks while the queue is empty, so the loop ends only when
     * the thread is interrupted.
     */
    public class WriteWorker implements Runnable{
        public BlockingQueue<LogRecord> queue = new LinkedBlockingQueue <>();
        public volatile boolean running;
        @Override
        public void run() {
            try {
                LogRecord record = null;

                while ((record = queue.take()) != null) {
                    doWrite(record.timestamp,record.level,record.tag,record.message);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Clearing the flag when the thread exits lets the next write start a new thread.
                synchronized (this) {
                    running = false;
                }
            }
        }

        public boolean isRunning() {
            synchronized (this) {
                return running;
            }
        }
        public void start() {
            synchronized (this) {
                if (running) {
                    return;
                }
                // The flag is set while still holding the lock, so a racing start() or isRunning()
                // sees true as soon as the lock is released.
                Thread t = new Thread(this);
                t.start();
                running = true;
            }
        }
        /**
         * The queue has no capacity limit, so put only fails when the caller is interrupted, and
         * then the record is dropped.
         */
        public void enqueue(LogRecord record) {
            try {
                queue.put(record);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    public static class LogRecord {
        public LogRecord(long stamp, int logLevel, String tag, String message) {
            timestamp = stamp;
            level = logLevel;
            this.tag = tag;

            this.message = message;
        }
        public long timestamp;
        public int level;
        public String tag;
        public String message;
    }

    public class LogFile {
        public BufferedWriter writer;
        public File file;
        public String fileName;

        public LogFile() {
        }

        public boolean isOpen() {
            return (writer != null);
        }

        /**
         * Opens in append mode, so reopening an existing name adds to it. On any failure, fileName
         * and file are cleared, so doWrite tries to open a file again on the next record.
         */
        public boolean open(String fileName) {
            this.fileName = fileName;
            file = new File(getLogDir(QueuedLogWriter.this), fileName);

            if (!file.exists()) {
                try {
                    File dir = file.getParentFile();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    this.fileName = null;
                    file = null;
                    return false;
                }
            }
            try {
                writer = new BufferedWriter(new FileWriter(file, true)); // true to append
            } catch (Exception e) {
                e.printStackTrace();
                this.fileName = null;
                file = null;
                return false;
            }
            return true;
        }

        /**
         * Flushing after each line puts every record on disk at once and keeps the size check in
         * doWrite accurate. A failed write is dropped without notice.
         */
        public void writeLine(String line) {
            try {
                writer.write(line);
                writer.newLine();
                writer.flush();
            } catch (IOException e) {
                // write errors are ignored
            }
        }

        public File getFile() {
            return file;
        }

        public String getFileName() {
            return fileName;
        }

        /**
         * The fields are cleared even if close throws, so the file always counts as closed
         * afterwards; false means only that the close reported an error.
         */
        public boolean close() {
            boolean status = true;
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                } finally {
                    writer = null;
                    fileName = null;
                    file = null;
                }
            }
            return status;
        }
    }

    /**
     * Only the roll policy and formatter have setters; the size checker and clean policy come from
     * LogDefaults unless their public fields are set directly.
     */
    public static class Builder {
        public FileNamePolicy rollPolicy;
        public SizeChecker sizeChecker;
        public String logDir;
        public CleanPolicy cleanPolicy;
        public LogFormatter formatter;

        public Builder(String dir) {
            this.logDir = dir;
        }

        public Builder setRollPolicy(FileNamePolicy policy) {
            this.rollPolicy = policy;
            return this;
        }

        public Builder setFormatter(LogFormatter formatter) {
            this.formatter = formatter;
            return this;
        }

        /**
         * Called by build(), so every policy given to the writer is non-null.
         */
        public final void fillDefaults() {
            if (rollPolicy == null) {
                rollPolicy = LogDefaults.defaultFileNamePolicy();
            }
            if (sizeChecker == null) {
                sizeChecker = LogDefaults.defaultSizeChecker();
            }
            if (cleanPolicy == null) {
                cleanPolicy = LogDefaults.defaultCleanPolicy();
            }
            if (formatter == null) {
                formatter = LogDefaults.defaultFormatter();
            }
        }

        public QueuedLogWriter build() {
            fillDefaults();
            return new QueuedLogWriter(this);
        }
    }

    public static String getLogDir(QueuedLogWriter writer) {
        return writer.logDir;
    }
}
