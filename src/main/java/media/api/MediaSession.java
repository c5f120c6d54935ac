/*
 * Media session contract that exposes an extras Bundle, draws onto a Canvas with two flags, and
 * sends a named command with a Bundle, returning an Object. It also holds a callback and an item
 * listener through paired setters and getters, and hands out PlaybackControls.
 */
package media.api;

import android.graphics.Canvas;
import android.os.Bundle;

/**
 * 会话
 */
public interface MediaSession {
    /**
     * 获取扩展
     */
    Bundle getExtras();

    /**
     * 绘制
     */
    void draw(Canvas canvas, boolean drawFlag, boolean extraFlag);

    Object sendCommand(String command, Bundle bundle);

    /**
     * 设置回调
     */
    void setCallback(MediaCallback callback);

    /**
     * 设置监听
     */
    void setItemListener(MediaItem mediaItem);

    MediaItem getItemListener();

    PlaybackControls getControls();

    MediaCallback getCallback();
}
