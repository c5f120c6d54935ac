/*
 * Caches the views of one vertical explore row: the video player, the comment, like, share and
 * play counters, the title, episode and introduction texts, and the like, comment, share and tree
 * buttons. The constructor resolves each of them once from the inflated row, so whoever binds the
 * row can fill and wire these fields on every bind without searching the view tree again.
 */
package com.syvotix.mobile.childrenglish.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.baseui.player.CustomVideoPlayer;
import com.syvotix.mobile.childrenglish.R;

public class ExploreVerticalViewHolder extends RecyclerView.ViewHolder {

    public CustomVideoPlayer videoPlayer;

    public TextView tvComment;
    public TextView tvLike;
    public TextView tvShare;

    public TextView tvPlayNum;
    public TextView tvTitle;
    public TextView tvClassIntroduce;
    public TextView tvEpisodeNum;

    public ImageView btnTree;
    public ImageView btnLike,btnComment,btnShare;

    /**
     * Every lookup runs once per holder, so a recycled row keeps these references; findViewById
     * gives null for an id missing from the inflated layout, which would leave that field null.
     */
    public ExploreVerticalViewHolder(@NonNull View view) {
        super(view);

        videoPlayer = view.findViewById(R.id.video_player);
        tvComment = view.findViewById(R.id.tv_comment);
        tvLike = view.findViewById(R.id.tv_like);
        tvShare = view.findViewById(R.id.tv_share);

        tvPlayNum = view.findViewById(R.id.tv_play_num);
        tvTitle = view.findViewById(R.id.tv_title);

        btnTree = view.findViewById(R.id.btn_tree);

        LinearLayout ll_comment = view.findViewById(R.id.ll_comment);
        LinearLayout ll_play_num = view.findViewById(R.id.ll_play_num);

        btnLike = view.findViewById(R.id.btn_like);
        btnComment = view.findViewById(R.id.btn_comment);
        btnShare = view.findViewById(R.id.btn_share);

        tvEpisodeNum = view.findViewById(R.id.tv_episode_num);
        tvClassIntroduce = view.findViewById(R.id.tv_class_introduce);
    }
}
