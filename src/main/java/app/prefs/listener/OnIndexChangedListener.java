package app.prefs.listener;

/**
 * 索引变化监听器接口
 */
public interface OnIndexChangedListener {
    /**
     * 索引变化时的回调方法
     * 
     * @param index 新选中的索引位置
     */
    void onIndexChanged(int index);
}
