package app.prefs.listener;

/**
 * 刷新监听器接口
 */
public interface OnRefreshListener {
    /**
     * 刷新时的回调方法
     */
    void onRefresh();
}
