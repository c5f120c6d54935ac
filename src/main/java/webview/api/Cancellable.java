package webview.api;

/**
 * 取消操作
 */
public interface Cancellable {
    /**
     * 取消
     */
    void cancel();
}
