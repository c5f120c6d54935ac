package webview.api;

/**
 * Job
 */
public interface Job {
    /**
     * 开始Job
     */
    void start();

    /**
     * 取消
     */
    void cancel();
}
