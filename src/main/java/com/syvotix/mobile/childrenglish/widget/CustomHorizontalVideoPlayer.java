/*
 * Specialises the feed player with its own layout. getLayoutId names the landscape layout, and
 * init lets the parent set up first, then looks up the like counter, like button and comment
 * button for callers to use through the public fields.
 */
package com.syvotix.mobile.childrenglish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.mobile.baseui.player.CustomVideoPlayer;
import com.syvotix.mobile.childrenglish.R;

/**
 * Landscape feed player: the feed player plus its own like button, like counter and comment button.
 */
public class CustomHorizontalVideoPlayer extends CustomVideoPlayer {

    public TextView tvLike;
    public ImageView btnLike;
    public ImageView btnComment;

    public CustomHorizontalVideoPlayer(Context context) {
        super(context);
    }

    public CustomHorizontalVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The lookups come after super.init, so they search the views the parent has built.
        super.init(context);
        tvLike = findViewById(R.id.tv_like);
        btnLike = findViewById(R.id.btn_like);
        btnComment = findViewById(R.id.btn_comment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_horizontal_video_player;
    }
}
