package ui.feedback.callback;

/**
 * desc  : 异步准备回调
 *
 */
public interface PrepareCallback {
    /**
     * 异步任务开始执行时
     * @param className
     * @param args
     */
    void onStartPrepared(String className, Object... args);

    /**
     * 异步任务执行完成
     * @param className
     * @param args
     */
    void onPrepared(String className, Object... args);
}
