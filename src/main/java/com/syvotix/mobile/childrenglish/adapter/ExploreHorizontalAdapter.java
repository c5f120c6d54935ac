/*
 * Binds each list item to a full-page player with its source, cover, looping, like button and
 * comment button. setPlayPosition arms one automatic start, and setSeekPosition arms one resume
 * point; each is used up by the first bind or prepare that meets it. Liking requires a logged-in
 * user, otherwise the login screen opens. Comments open a bottom sheet that writes the new count
 * back to the item.
 */
package com.syvotix.mobile.childrenglish.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.childrenglish.holder.ExploreHorizontalViewHolder;
import com.syvotix.mobile.childrenglish.ui.activity.LoginActivity;
import com.syvotix.mobile.commonlib.comment.CommentHorizontalBottomSheetDialog;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.ExploreMainListBean;

import java.util.ArrayList;
import java.util.List;

import app.format.CountFormatter;
import app.user.UserUtils;
import ui.feedback.callback.PrepareCallback;
import ui.player.listener.SizeChangeListener;
import ui.player.listener.VideoPlayerListener;

/**
 * 横屏发现列表: one full-screen player per page, the landscape twin of ExploreVerticalAdapter.
 */
public class ExploreHorizontalAdapter extends RecyclerView.Adapter<ExploreHorizontalViewHolder> {

    private final Activity context;
    private final List<ExploreMainListBean.BodyBean.ExploreListBean> items = new ArrayList<>();
    /**
     * Together with playPending, marks the one position whose next bind starts playback; at
     * construction this is position 0, already pending.
     */
    private int playPosition;
    private boolean playPending = true;
    /**
     * A one-shot start point shared by all rows: the first video to finish preparing seeks there,
     * and the value then returns to 0.
     */
    private long seekPosition;
    /** Told (videoId, albumId) when a video starts from zero. */
    private SizeChangeListener playListener;
    private VideoPlayerListener likeListener;

    public ExploreHorizontalAdapter(Activity context) {
        this.context = context;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        this.playPending = true;
    }

    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    public void setPlayListener(SizeChangeListener playListener) {
        this.playListener = playListener;
    }

    public void setLikeListener(VideoPlayerListener likeListener) {
        this.likeListener = likeListener;
    }

    public void replaceItems(List<ExploreMainListBean.BodyBean.ExploreListBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void appendItems(List<ExploreMainListBean.BodyBean.ExploreListBean> list) {
        // The range inserted starts at the old size: 10 items plus 5 new ones notify positions 10
        // to 14.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<ExploreMainListBean.BodyBean.ExploreListBean> getItems() {
        // Returns the live list, not a copy; changes made through it need their own notify call.
        return items;
    }

    @NonNull
    @Override
    public ExploreHorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_horizontal_item, parent, false);
        return new ExploreHorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreHorizontalViewHolder holder, int position) {
        ExploreMainListBean.BodyBean.ExploreListBean item = items.get(position);
        // A new callback is set on every bind, so a recycled holder reports for the item it now
        // shows.
        holder.videoPlayer.setOnVideoPreparedListener(new PrepareCallback() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                holder.videoPlayer.setPbVisible(true);
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                // A saved point resumes playback there and skips playListener; otherwise the start
                // from zero is reported with the item's video and album ids.
                if (seekPosition > 0) {
                    GSYVideoManager.instance().seekTo(seekPosition);
                } else if (playListener != null) {
                    playListener.onSizeChanged(item.getVideoID(), item.getAlbumID());
                }
                // Reset after any prepare, so only the first prepared video uses the saved point.
                seekPosition = 0;
                holder.videoPlayer.setPbVisible(false);
            }
        });
        holder.videoPlayer.loadCoverImage();
        holder.videoPlayer.setPlayPosition(position);
        holder.videoPlayer.setUp("https://video.example/admin" + item.getViodeoUrl(), true, item.getVideoName());
        holder.videoPlayer.setLooping(true);
        // Cleared after starting, so scrolling back to this row and rebinding it does not start it
        // again.
        if (playPosition == position && playPending) {
            holder.videoPlayer.startPlayLogic();
            playPending = false;
        }
        holder.videoPlayer.tvLike.setText(CountFormatter.formatCount(item.getLikeCount()));
        // A getIsLike() of 1 shows the red heart; any other value shows the white one.
        holder.videoPlayer.btnLike.setBackgroundResource(item.getIsLike() == 1 ? R.drawable.red_heart : R.drawable.white_heart);
        holder.videoPlayer.btnLike.setOnClickListener(v -> {
            // Logged-out users go to login, and the third argument true marks an in-app caller.
            if (!UserUtils.isLoggedIn()) {
                LoginActivity.start(context, null, true);
            } else if (likeListener != null) {
                // The position passed is the one captured when the row was bound.
                likeListener.onViewTouch(v, item.getVideoID(), position);
            }
        });
        holder.videoPlayer.btnComment.setOnClickListener(v -> {
            CommentHorizontalBottomSheetDialog dialog = new CommentHorizontalBottomSheetDialog(context);
            dialog.setSourceId(item.getVideoID());
            // The count the dialog reports is stored on the item only.
            dialog.setCommentCountListener(count -> item.setCommentCount(count));
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
