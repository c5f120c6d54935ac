// Stand-in for GSYVideoPlayer's player callbacks (not served): the prepare steps only.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);
}
