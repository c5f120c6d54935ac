/*
 * A callback pair: one method hands over a ready CustomVideoPlayer, the other a touched view with
 * its x and y.
 */
package ui.player.listener;

import android.view.View;

import com.syvotix.mobile.baseui.player.CustomVideoPlayer;

public interface VideoPlayerListener
{
    void onPlayerReady(CustomVideoPlayer player);
    void onViewTouch(View v, int x, int y);
}
