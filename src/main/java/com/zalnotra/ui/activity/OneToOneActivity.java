/*
 * Shows one video tile per user in a column beside the whiteboard. A tile is added when a user
 * joins or changes and removed, with its renderer, when the user leaves.
 */
package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talmeno.manage.SharePadMgr;

import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.R;

import org.tkwebrtc.RendererCommon;

import java.util.ArrayList;
import java.util.Iterator;

import app.classroom.views.VideoFrameHolder;
import app.classroom.views.WebWhiteboardHolder;
import app.room.RoomUsersCache;

/**
 * The one-to-one room: the whiteboard with the teacher's and the student's video beside it; the
 * video column folds away (rel_video_change).
 */
public class OneToOneActivity extends TKBaseActivity implements View.OnClickListener {
    public WebWhiteboardHolder holder;
    public final ArrayList<VideoFrameHolder> videoItems = new ArrayList<>();
    public LinearLayout videoColumn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_one_to_one);
        holder = new WebWhiteboardHolder(getWindow().getDecorView());
        videoColumn = findViewById(R.id.ll_one_to_one_videos);
        holder.videoChangeLayout.setOnClickListener(this);
        initWhiteboard(holder);
    }

    @Override
    public void onMessageReceived(String id, long ts, Object message, boolean isPublic) {
        // Only share-pad messages are handled on this screen.
        if (id.contains("_" + SharePadMgr.MSG_NAME + "_")) {
            SharePadMgr.getInstance().onRemoteAction(String.valueOf(message), isPublic);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == holder.videoChangeLayout) {
            // The button toggles the menu between VISIBLE and GONE; GONE also gives the menu's
            // space back to the layout.
            holder.menuLayout.setVisibility(holder.menuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onRoomJoined() {
        // The cache is rebuilt, and onUserChanged skips users who already have a tile.
        RoomUsersCache.userList.clear();
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            onUserChanged(user);
        }
    }

    @Override
    public void onUserChanged(RoomUser user) {
        // The user is cached every time; a tile is made only for a peerId not yet shown and is
        // appended at the end of the column.
        cacheUser(user);
        for (VideoFrameHolder item : videoItems) {
            if (user.peerId.equals(item.label)) {
                return;
            }
        }
        VideoFrameHolder item = new VideoFrameHolder(this);
        item.label = user.peerId;
        item.nameText.setText(user.nickName);
        videoColumn.addView(item.rootLayout);
        videoItems.add(item);
        // Uses the holder's own renderer, scaled so the whole frame fits.
        TKRoomManager.getInstance().playVideo(user.peerId, item.videoRenderer, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
    }

    @Override
    public void onUserLeft(RoomUser user) {
        // Removal from the cache matches only the same RoomUser object, since RoomUser does not
        // override equals.
        RoomUsersCache.userList.remove(user);
        for (Iterator<VideoFrameHolder> it = videoItems.iterator(); it.hasNext(); ) {
            VideoFrameHolder item = it.next();
            if (user.peerId.equals(item.label)) {
                // Playback stops before the renderer is released.
                TKRoomManager.getInstance().unPlayVideo(user.peerId);
                item.videoRenderer.release();
                videoColumn.removeView(item.rootLayout);
                it.remove();
            }
        }
    }

    @Override
    public void onRoomLeft() {
        // Renderers are released before the screen finishes.
        for (VideoFrameHolder item : videoItems) {
            item.videoRenderer.release();
        }
        dismissPopups();
        finish();
    }
}
