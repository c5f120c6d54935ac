/*
 * Keeps one video tile per user, keyed by peer id, in step with the room callbacks. A joined or
 * changed user adds a tile and the grid is laid out again; a user who leaves loses the tile. All
 * renderers share one EGL context, created lazily and freed when the room is left. Room messages
 * either go to the share pad or drive the turntable overlay.
 */
package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmeno.manage.SharePadMgr;
import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.R;
import com.zalnotra.ui.view.LotteryVideoView;

import org.json.JSONException;
import org.json.JSONObject;
import org.tkwebrtc.EglBase;
import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;


import app.classroom.views.ClassroomSideHolder;
import app.classroom.views.OneToManyVideoFrameHolder;
import app.layout.VideoGridLayout;
import app.room.helper.RaisedHandChecker;
import app.room.helper.RaisedHandSorter;
import app.room.RoomUsersCache;

/**
 * The one-to-many room: a grid of video tiles over the whiteboard, the member list, the
 * courseware and tools popups, and the video turntable.
 */
public class OneToManyActivity extends TKBaseActivity implements View.OnClickListener {
    public ClassroomSideHolder holder;
    /**
     * Tiles are kept in arrival order. Each tile's label is its user's peerId, which is the only
     * key used to find or remove it.
     */
    public final ArrayList<OneToManyVideoFrameHolder> videoItems = new ArrayList<>();
    public LotteryVideoView lotteryVideoView;
    /**
     * Created by the first tile and reused by every renderer; released in onRoomLeft after the
     * renderers.
     */
    private EglBase eglBase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_one_to_many);
        holder = new ClassroomSideHolder(findViewById(R.id.rel_parent));
        // Added after the layout's other children, so it draws above them, and hidden until a
        // turntable message arrives.
        lotteryVideoView = new LotteryVideoView(this);
        lotteryVideoView.setVisibility(View.GONE);
        holder.parentLayout.addView(lotteryVideoView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        initWhiteboard(holder);
        holder.memberListCheck.setOnClickListener(this);
        VideoGridLayout.showVideoControls(holder);
    }

    @Override
    public void onClick(View v) {
        if (v == holder.memberListCheck) {
            if (whiteboardHelper.isPopupShowing()) {
                whiteboardHelper.dismissPopup();
            } else {
                // The popup takes a third of the root's width and two thirds of its height, e.g.
                // 1920 × 1080 gives 640 × 720.
                whiteboardHelper.showPopup(holder.rootView, holder.memberListCheck,
                        holder.rootView.getWidth() / 3, holder.rootView.getHeight() * 2 / 3);
                whiteboardHelper.updateUserCount(RoomUsersCache.userList.size());
            }
        }
    }

    @Override
    public void onRoomJoined() {
        // The cache is rebuilt from the room's current users. addUser keeps tiles that already
        // exist, so joining again does not duplicate them.
        RoomUsersCache.userList.clear();
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            addUser(user);
        }
        layoutVideos();
        showRaisedHands();
    }

    @Override
    public void onUserChanged(RoomUser user) {
        addUser(user);
        layoutVideos();
    }

    @Override
    public void onUserLeft(RoomUser user) {
        // RoomUser does not override equals, so only the same cached object is removed.
        RoomUsersCache.userList.remove(user);
        // The iterator allows removal inside the loop; playback stops before the tile's renderer
        // is released.
        for (Iterator<OneToManyVideoFrameHolder> it = videoItems.iterator(); it.hasNext(); ) {
            OneToManyVideoFrameHolder item = it.next();
            if (item.label.equals(user.peerId)) {
                TKRoomManager.getInstance().unPlayVideo(user.peerId);
                item.videoRenderer.release();
                holder.studentsLayout.removeView(item.rootLayout);
                it.remove();
            }
        }
        whiteboardHelper.updateUserCount(RoomUsersCache.userList.size());
        layoutVideos();
        showRaisedHands();
    }

    @Override
    public void onUserPropertyChanged(RoomUser user, Map<String, Object> mapPro, String inId) {
        showRaisedHands();
    }

    /** The hand beside the member list shows while anyone in the room has a hand raised. */
    private void showRaisedHands() {
        // INVISIBLE keeps the icon's space, so nearby views do not move when it toggles.
        holder.handIcon.setVisibility(RaisedHandChecker.hasRaisedHands() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onUserListUpdated(int action, ArrayList<RoomUser> users) {
        // The adapter gets its own copy with raised hands first, while the count still comes from
        // the cache.
        whiteboardHelper.getAdapter().setUsers(new ArrayList<>(RaisedHandSorter.orderRaisedHandsFirst(users)));
        whiteboardHelper.updateUserCount(RoomUsersCache.userList.size());
    }

    /** Room messages: the video turntable ("videoDisk") shows, spins to the chosen student and closes. */
    @Override
    public void onMessageReceived(String id, long ts, Object message, boolean isPublic) {
        // Share-pad messages are those whose id contains the share-pad name between underscores; a
        // null message reaches the share pad as the text "null".
        if (id.contains("_" + SharePadMgr.MSG_NAME + "_")) {
            SharePadMgr.getInstance().onRemoteAction(String.valueOf(message), isPublic);
            return;
        }
        // Only the exact id videoDisk is handled; everything else is dropped.
        if (!"videoDisk".equals(id)) {
            return;
        }
        try {
            // Parsing happens first, so bad JSON changes nothing and is only logged.
            JSONObject data = new JSONObject(String.valueOf(message));
            lotteryVideoView.setVisibility(View.VISIBLE);
            // Every turntable message shows the overlay with the current tiles. A spin starts only
            // when isStart is true, and the second argument tells whether the chosen peer is the
            // local user.
            lotteryVideoView.setMoveVideo(videoItems);
            lotteryVideoView.isRole();
            lotteryVideoView.onShowView(true);
            if (data.optBoolean("isStart")) {
                String peerId = data.optString("peerid");
                lotteryVideoView.onLotteryAnim(peerId, peerId.equals(TKRoomManager.getInstance().getMySelf().peerId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPublishStateChanged(String id, Object what, boolean isPublic, long ts) {
        // A publish-state change for videoDisk closes the overlay.
        if ("videoDisk".equals(id)) {
            lotteryVideoView.onShowView(false);
            lotteryVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRoomLeft() {
        // Renderers are released before the EGL context they were initialised with.
        for (OneToManyVideoFrameHolder item : videoItems) {
            item.videoRenderer.release();
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        dismissPopups();
        finish();
    }

    private void addUser(RoomUser user) {
        cacheUser(user);
        // The user is cached even when a tile already exists; only one tile is made per peerId.
        for (OneToManyVideoFrameHolder item : videoItems) {
            if (item.label.equals(user.peerId)) {
                return;
            }
        }
        OneToManyVideoFrameHolder item = new OneToManyVideoFrameHolder(this);
        item.label = user.peerId;
        item.position = user.role;
        item.nameText.setText(user.nickName);
        SurfaceViewRenderer renderer = new SurfaceViewRenderer(this);
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        renderer.init(eglBase.getEglBaseContext(), null);
        // Index 0 places the renderer beneath the tile's other children.
        item.rootLayout.addView(renderer, 0, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        item.videoRenderer = renderer;
        holder.studentsLayout.addView(item.rootLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        videoItems.add(item);
        // Aspect fit shows the whole frame and leaves bars when the aspect ratios differ.
        TKRoomManager.getInstance().playVideo(user.peerId, renderer, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
    }

    private void layoutVideos() {
        // Uses the current width in pixels, which changes with orientation.
        VideoGridLayout.layoutGridItems(videoItems, getResources().getDisplayMetrics().widthPixels, 4, 3);
    }
}
