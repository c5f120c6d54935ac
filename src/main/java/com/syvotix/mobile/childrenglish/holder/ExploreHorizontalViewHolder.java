/*
 * Holds one page of the horizontal explore list, finding its custom video player once so the
 * adapter and activity can drive playback through the stored reference.
 */
package com.syvotix.mobile.childrenglish.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.childrenglish.widget.CustomHorizontalVideoPlayer;

public class ExploreHorizontalViewHolder extends RecyclerView.ViewHolder {

    public CustomHorizontalVideoPlayer videoPlayer;

    public ExploreHorizontalViewHolder(@NonNull View view) {
        super(view);
        videoPlayer = view.findViewById(R.id.video_player);
    }
}
