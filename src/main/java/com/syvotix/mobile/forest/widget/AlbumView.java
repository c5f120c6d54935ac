/*
 * The child views are looked up in onFinishInflate, so the fields are null until the card's XML
 * has finished inflating, and the setters below need that done first. Only the attribute-set
 * constructor exists, so the card is built from XML.
 */
package com.syvotix.mobile.forest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.syvotix.mobile.forest.R;

import app.image.ImageLoader;

/**
 * Album or video card, the root of item_view_album: a poster, a title and a VIP marker.
 */
public class AlbumView extends CardView {

    public ImageView poster;

    public TextView title;

    public View vipState;

    public AlbumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        poster = findViewById(R.id.poster);
        title = findViewById(R.id.title);
        vipState = findViewById(R.id.vip);
    }

    public void loadImage(String posterUrl) {
        // ImageLoader loads the given address into the poster view.
        ImageLoader.loadUrl(posterUrl, poster);
    }

    public void setTitle(String title) {
        // The parameter shadows the field, so this.title is needed to reach the TextView.
        this.title.setText(title);
    }

    public void setIsVip(boolean isVip) {
        // INVISIBLE keeps the marker's space, as VideoItemView does.
        vipState.setVisibility(isVip ? VISIBLE : INVISIBLE);
    }
}
