/*
 * Logger contract that holds only LogLevel, whose ordinals run TIP, LOG, WARNING, ERROR, DEBUG.
 */
package webview.api;

/**
 * 日志工具
 */
public interface Logger {
    public enum LogLevel {
        TIP,

        LOG,

        WARNING,

        ERROR,

        DEBUG
    }


}
