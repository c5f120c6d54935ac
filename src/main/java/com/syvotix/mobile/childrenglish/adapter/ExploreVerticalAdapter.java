/*
 * Binds a vertical list of explore videos to view holders, each of which sets up a looping video
 * player, count labels, an intro text and buttons for like, comment, share and album. One pending
 * auto-play row is started once when it binds. A one-shot seek position is applied when the next
 * video prepares and then cleared; when no seek is pending, the history listener gets that row's
 * video and album ids instead. Like and share first check for a stored uid and open the login
 * screen when it is zero.
 */
package com.syvotix.mobile.childrenglish.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.childrenglish.holder.ExploreVerticalViewHolder;
import com.syvotix.mobile.childrenglish.ui.activity.LoginActivity;
import com.syvotix.mobile.commonlib.comment.CommentBottomSheetDialog;
import com.syvotix.mobile.commonlib.share.ShareBottomSheetDialog;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.ExploreMainListBean;
import com.alibaba.android.arouter.launcher.ARouter;
import app.config.ConfigManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import app.format.CountFormatter;
import app.user.AppFlags;
import app.util.Logger2;
import ui.feedback.callback.BooleanCallback;
import ui.feedback.callback.PrepareCallback;
import ui.player.listener.SizeChangeListener;
import ui.player.listener.VideoPlayerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现列表
 */
public class ExploreVerticalAdapter extends RecyclerView.Adapter<ExploreVerticalViewHolder> {


    /**
     * 用户可见性
     */
    private boolean userVisible;
    /**
     * 单个item点击事件监听
     */
    private VideoPlayerListener itemActionListener;

    /**
     * Filled by copying elements from the caller's list, but getExploreList returns this same live
     * list, so outside edits change what gets bound.
     */
    private List<ExploreMainListBean.BodyBean.ExploreListBean> exploreList = new ArrayList<>();

    private Activity context;

    /**
     * Row to start when it binds; it works with autoPlayPending so the start happens only on that
     * row's first bind after being armed.
     */
    private int autoPlayPosition;
    /**
     * Starts true, so row 0 (the default autoPlayPosition) plays on its first bind even if
     * setAutoPlayPosition is never called.
     */
    private boolean autoPlayPending = true;

    /**
     * 播放状态监听
     */
    private BooleanCallback videoStateListener;

    /**
     * Recreated on each comment click; the field holds only the most recent dialog.
     */
    private CommentBottomSheetDialog commentDialog;
    private ShareBottomSheetDialog shareDialog;
    /**
     * 执行跳转播放的position
     */
    private long seekPlayPosition = 0;
    private SizeChangeListener historyListener;

    public void setHistoryListener(SizeChangeListener historyListener) {
        this.historyListener = historyListener;
    }

    /**
     * A value above zero is used by the next onPrepared of whichever row prepares first, then
     * reset to 0.
     */
    public void setSeekPlayPosition(long seekPlayPosition) {
        this.seekPlayPosition = seekPlayPosition;
    }

    /**
     * 需要跳转时使用
     */
    public void setAutoPlayPosition(int autoPlayPosition) {
        this.autoPlayPosition = autoPlayPosition;
        // Re-arms the one-shot start so the chosen row plays on its next bind.
        this.autoPlayPending = true;
    }

    /**
     * 设置用户可见性，不可见时准备好的视频会被暂停
     */
    public void setUserVisible(boolean userVisible) {
        // Read only inside onPrepared and its delayed check, so it affects videos that prepare
        // after the change.
        this.userVisible = userVisible;
    }

    /**
     * 列表点击事件回调
     */
    public void setItemActionListener(VideoPlayerListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public ExploreVerticalAdapter(Activity context) {
        this.context = context;
    }

    public void setExploreList(List<ExploreMainListBean.BodyBean.ExploreListBean> list) {
        this.exploreList.clear();
        this.exploreList.addAll(list);
        notifyDataSetChanged();
    }

    public void appendExploreList(List<ExploreMainListBean.BodyBean.ExploreListBean> list) {
        // Taken before addAll so it is the first new index; with 10 rows and 5 appended, rows 10
        // to 14 are reported as inserted.
        int positionStart = exploreList.size();
        this.exploreList.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    public List<ExploreMainListBean.BodyBean.ExploreListBean> getExploreList() {
        return exploreList;
    }

    @NonNull
    @Override
    public ExploreVerticalViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.explor_vertical_item, viewGroup, false);
        ExploreVerticalViewHolder exploreVerticalViewHolder = new ExploreVerticalViewHolder(view);
        // Attached only when a holder is created, so holders made before setVideoStateListener do
        // not get it.
        if (videoStateListener != null)
            exploreVerticalViewHolder.videoPlayer.setOnVideoPauseOrResume(videoStateListener);
        return exploreVerticalViewHolder;
    }

    public void setVideoStateListener(BooleanCallback videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreVerticalViewHolder holder, final int position) {
        // Replaced on every bind, so the callbacks use this bind's position and holder.
        holder.videoPlayer.setOnVideoPreparedListener(new PrepareCallback() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                holder.videoPlayer.setPbVisible(true);
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                if (!userVisible) {
                    // If the page is hidden when the video prepares, visibility is checked again
                    // 500 ms later and the shared GSYVideoManager is paused or resumed to match.
                    holder.videoPlayer.postDelayed(() -> {
                        if (!userVisible) {
                            GSYVideoManager.onPause();
                        } else {
                            GSYVideoManager.onResume();
                        }
                    }, 500);
                }
                // A pending seek takes priority and skips the history callback for this prepare.
                if (seekPlayPosition > 0) {
                    GSYVideoManager.instance().seekTo(seekPlayPosition);
                } else {
                    if (historyListener != null) {
                        historyListener.onSizeChanged(exploreList.get(position).getVideoID(), exploreList.get(position).getAlbumID());
                    }
                }
                seekPlayPosition = 0;
                holder.videoPlayer.setPbVisible(false);
            }
        });
        holder.videoPlayer.loadCoverImage();
        holder.videoPlayer.setPlayPosition(position);
        // The row's video path is appended to a fixed base address; the title is built from the
        // row position.
        holder.videoPlayer.setUp("https://video.example/admin" + exploreList.get(position).getViodeoUrl(), true, "第" + position + "个视频");
        holder.videoPlayer.setLooping(true);
        // Clearing the flag stops a later rebind of the same row, for example after scrolling
        // back, from restarting it.
        if (autoPlayPosition == position && autoPlayPending) {
            Logger2.debug("==== >> ");
            holder.videoPlayer.startPlayLogic();
            autoPlayPending = false;
        }
        // The full-screen button only hands this row's player to itemActionListener.onPlayerReady.
        holder.videoPlayer.getBtnFull().setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onPlayerReady(holder.videoPlayer);
            }
        });
        holder.tvTitle.setSelected(true);
        holder.tvTitle.setText(exploreList.get(position).getVideoName());
        holder.tvComment.setText(CountFormatter.formatCount(exploreList.get(position).getCommentCount()));
        holder.tvLike.setText(CountFormatter.formatCount(exploreList.get(position).getLikeCount()));
        holder.tvShare.setText(CountFormatter.formatCount(exploreList.get(position).getShareCount()));
        holder.tvPlayNum.setText(CountFormatter.formatCount(exploreList.get(position).getPlayback()));
        holder.tvEpisodeNum.setText("第" + exploreList.get(position).getEpisode() + "集");
        // Posted so the view has been laid out and has a real height.
        holder.tvClassIntroduce.post(new Runnable() {
            @Override
            public void run() {
                int canUseHeight = holder.tvClassIntroduce.getHeight() - holder.tvClassIntroduce.getPaddingBottom() - holder.tvClassIntroduce.getPaddingTop();
                int lineHeight = holder.tvClassIntroduce.getLineHeight();
                if (canUseHeight >= lineHeight) {
                    // Lines that fit, capped at 5: with 24 px lines, an inner height of 100 gives
                    // 4, and 200 gives 8, which is cut to 5. If less than one line fits, the
                    // description is not set.
                    int maxLines = canUseHeight / lineHeight;
                    if (maxLines > 5) {
                        maxLines = 5;
                    }
                    holder.tvClassIntroduce.setMaxLines(maxLines);
                    holder.tvClassIntroduce.setText(exploreList.get(position).getAlbumDesc());
                }
            }
        });
        // An isLike of 1 shows the red heart; any other value shows the white one.
        if (exploreList.get(position).getIsLike() == 1)
            holder.btnLike.setBackgroundResource(R.drawable.red_heart);
        else
            holder.btnLike.setBackgroundResource(R.drawable.white_heart);

        holder.btnComment.setOnClickListener(v -> {
            commentDialog = new CommentBottomSheetDialog(context);
            commentDialog.setTargetId(exploreList.get(position).getVideoID());
            // Called with the new comment count, which is written to this list, the shared list
            // and the label.
            commentDialog.setCountListener(index -> {
                long count = index;
                exploreList.get(position).setCommentCount(count);
                // The shared AppFlags.exploreList is updated at the same index, so that list
                // must match this adapter's order and be at least as long. Otherwise get throws.
                AppFlags.exploreList.get(position).setCommentCount(count);
                holder.tvComment.setText(CountFormatter.formatCount(count));
            });
            commentDialog.show();
        });
        // Only logged-in users reach the listener; the heart is not changed here, only the video
        // id and position are passed on.
        holder.btnLike.setOnClickListener(v -> {
            if (!checkLogin()) {
                if (itemActionListener != null) {
                    itemActionListener.onViewTouch(v, exploreList.get(position).getVideoID(), position);
                }
            }
        });
        holder.btnShare.setOnClickListener(v -> {
            if (!checkLogin()) {
                // The episode argument is one less than the episode number and never below 0;
                // episode 3 gives 2, episode 0 gives 0.
                shareDialog = new ShareBottomSheetDialog(context,
                        exploreList.get(position).getVideoID(),
                        exploreList.get(position).getAlbumID(),
                        Math.max(exploreList.get(position).getEpisode() - 1, 0),
                        exploreList.get(position).getVideoPoster(),
                        exploreList.get(position).getVideoName());
                shareDialog.show();
            }
        });
        holder.btnTree.setOnClickListener(v -> {
            // Opens the /media/main route with this row's album id and a play_type of 1, with no
            // login check.
            ARouter.getInstance().build("/media/main").withInt(
                    "albumId", exploreList.get(position).getAlbumID()).withInt("play_type", 1).navigation();
        });
    }

    /**
     * 未登录时跳转登录页并返回true
     */
    private boolean checkLogin() {
        // A missing uid reads as 0 and counts as logged out; callers go on only when this returns
        // false.
        int uid = ConfigManager.getInstance().getInt("uid", 0);
        if (uid == 0) {
            LoginActivity.start(context, null, true);
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return exploreList.size();
    }
}
