/*
 * Static helpers that show or hide the full-screen video panel and the "in background" hint views.
 * updateFullScreenVideo finds the renderer and two placeholder images inside the given layout by
 * id. It plays a user's video only when full-screen mode is enabled in RoomControler, the caller
 * passes create=true, and the user is actively publishing video. Otherwise it hides every child
 * and collapses the container. The two background-hint methods do the same show/hide work on
 * different views: one goes through a ClassroomViewHolder, the other looks its views up inside the
 * full-screen layout.
 */
package app.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.classroom.views.ClassroomViewHolder;
import com.talmeno.common.RoomControler;
import com.zalnotra.R;
import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;

import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;

public class RoomViewHelper {


    //刷新全屏
    public static void updateFullScreenVideo(RelativeLayout rl_fullscreen, RoomUser roomUser, boolean create) {

        // A null container makes the call a no-op, so none of the child lookups below are reached.
        if (rl_fullscreen == null) return;

        SurfaceViewRenderer sf_fullscreen_video = rl_fullscreen.findViewById(R.id.fullscreen_sf_video);
        ImageView img_fullscreen_bg_video_back = rl_fullscreen.findViewById(R.id.fullscreen_bg_video_back);
        ImageView img_fullscreen_video_back = rl_fullscreen.findViewById(R.id.fullscreen_img_video_back);

        // Any failed condition hides all three children and sets the container to GONE. The null
        // check on roomUser comes before peerId.isEmpty(), so short-circuiting avoids
        // dereferencing a null user, though peerId itself must be non-null.
        if (!create || !RoomControler.isFullScreenVideo() || roomUser == null || roomUser.peerId.isEmpty()) {
            sf_fullscreen_video.setVisibility(View.INVISIBLE);
            img_fullscreen_video_back.setVisibility(View.INVISIBLE);
            img_fullscreen_bg_video_back.setVisibility(View.INVISIBLE);
            rl_fullscreen.setVisibility(View.GONE);
        } else {
            rl_fullscreen.setVisibility(View.VISIBLE);

            // Video plays only for publishState 2 or 3 with video enabled and present. For
            // example, publishState 1 or 4 falls to the else branch, which re-hides the container
            // that was just made VISIBLE.
            if (roomUser.publishState > 1 && roomUser.publishState < 4 && !roomUser.disablevideo && roomUser.hasVideo) {
                sf_fullscreen_video.setVisibility(View.VISIBLE);
                img_fullscreen_bg_video_back.setVisibility(View.INVISIBLE);
                img_fullscreen_video_back.setVisibility(View.INVISIBLE);

                // The room manager attaches the stream for this peerId to the full-screen
                // renderer, using balanced aspect scaling.
                TKRoomManager.getInstance().playVideo(roomUser.peerId, sf_fullscreen_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);

            } else {
                sf_fullscreen_video.setVisibility(View.INVISIBLE);
                img_fullscreen_video_back.setVisibility(View.INVISIBLE);
                img_fullscreen_bg_video_back.setVisibility(View.INVISIBLE);
                rl_fullscreen.setVisibility(View.GONE);
            }
        }

    }

    public static void updateBackgroundHint(Context mContext, ClassroomViewHolder mViewHolder, boolean show, int liveRole) {

        if (show) {
            mViewHolder.fullscreenBackgroundLayout.setVisibility(View.VISIBLE);
            // Role 0 gets the teacher text and role 2 the student text. Any other role still shows
            // the layout but leaves its previous text unchanged.
            if (liveRole == 0) {
                mViewHolder.fullscreenBackText.setText(R.string.tea_background);
            } else if (liveRole == 2) {
                mViewHolder.fullscreenBackText.setText(R.string.stu_background);
            }
        } else {
            mViewHolder.fullscreenBackgroundLayout.setVisibility(View.GONE);
        }
    }


    //后台提示信息
    public static void updateBackgroundView(RelativeLayout rl_fullscreen, boolean show, int liveRole) {
        if (rl_fullscreen == null) return;
        // These ids are looked up inside the full-screen layout, so the hint only exists where
        // that layout includes them.
        RelativeLayout popview_background = rl_fullscreen.findViewById(R.id.re_suf_background);
        TextView tv_fullscreen_inback = rl_fullscreen.findViewById(R.id.tv_inback);
        if (show) {
            popview_background.setVisibility(View.VISIBLE);
            if (liveRole == 0) {
                tv_fullscreen_inback.setText(R.string.tea_background);
            } else if (liveRole == 2) {
                tv_fullscreen_inback.setText(R.string.stu_background);
            }
        } else {
            popview_background.setVisibility(View.GONE);
        }
    }


}
