// Stand-in for GSYVideoPlayer's GSYVideoManager (not served): tracks the one player that plays; decodes nothing.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoPlayer current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void onPause() {
        if (INSTANCE.current != null) INSTANCE.current.onVideoPause();
    }

    public static void onResume() {
        if (INSTANCE.current != null) INSTANCE.current.onVideoResume();
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) INSTANCE.current.release();
    }

    public void seekTo(long position) {
        if (current != null) current.seekTo(position);
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return current;
    }

    /** Only one player plays at a time: a new one releases the one before. */
    public void setCurrentPlayer(GSYVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    public void clearCurrentPlayer(GSYVideoPlayer player) {
        if (current == player) current = null;
    }
}
