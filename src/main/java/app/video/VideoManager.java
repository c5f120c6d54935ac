/*
 * Static shortcuts to GSYVideoManager's pause, resume and release-all; they act on whatever video
 * that manager holds and keep no state of their own.
 */
package app.video;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Pauses, resumes and releases the one video that plays.
 */
public class VideoManager {
    public static void pause() {
        GSYVideoManager.onPause();
    }

    public static void resume() {
        GSYVideoManager.onResume();
    }

    public static void release() {
        GSYVideoManager.releaseAllVideos();
    }
}
