/*
 * Result sink contract with no methods, plus an empty nested ResultEntry interface.
 */
package webview.api;

/**
 * 消息处理
 */
public interface ResultSink {
    interface ResultEntry {
    }
}
