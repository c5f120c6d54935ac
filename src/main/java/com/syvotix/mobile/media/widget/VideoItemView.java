/*
 * Card widget for a video entry with an image, a title, a play-state marker and a VIP marker.
 * Every constructor runs init, which inflates the layout into the card and caches the child views.
 * Selection is applied late: setSelected records the flag and reposts selectorRunnable, which then
 * shows or hides the play marker and copies the flag onto the title.
 */
package com.syvotix.mobile.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.syvotix.mobile.media.R;

import app.image.ImageLoader;

public class VideoItemView extends CardView {

    public ImageView image;

    public TextView title;

    public View playState;

    public View vipState;

    public VideoItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_item_view, this, true);
        image = findViewById(R.id.image);
        title = findViewById(R.id.title);
        playState = findViewById(R.id.play_state);
        vipState = findViewById(R.id.vip);

        float radius = context.getResources().getDimension(R.dimen.card_corner);
        setRadius(radius);
    }

    public void setImage(String imageUrl) {
        ImageLoader.loadUrl(imageUrl, image);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift when it
     * toggles.
     */
    public void setVipState(boolean on) {
        if (on) {
            vipState.setVisibility(VISIBLE);
        } else {
            vipState.setVisibility(INVISIBLE);
        }
    }

    public boolean isSelected;

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        // Cancelling the pending run first means a burst of selection changes within 100 ms gives
        // a single update with the last flag; for example, true then false in quick succession
        // leaves the play marker hidden.
        removeCallbacks(selectorRunnable);
        postDelayed(selectorRunnable, 100);
    }

    public Runnable selectorRunnable = new Runnable() {
        @Override
        public void run() {
            if (isSelected) {
                playState.setVisibility(VISIBLE);
                title.setSelected(true);
            } else {
                playState.setVisibility(INVISIBLE);
                title.setSelected(false);
            }
        }
    };
}
