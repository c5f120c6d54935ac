package app.prefs.listener;

/**
 * 确认操作监听器接口
 */
public interface OnConfirmListener {
    /**
     * 确认操作时的回调方法
     */
    void onConfirm();
}
