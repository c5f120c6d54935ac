/*
 * Card widget that inflates an album layout into itself and exposes a poster image and a title
 * text. Every constructor funnels into init, so the child views and the corner radius are set
 * however the view is created; callers then fill it through loadImage and setTitle or through the
 * public fields directly.
 */
package com.syvotix.mobile.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.syvotix.mobile.media.R;

import app.image.ImageLoader;

public class MediaAlbumView extends CardView {

    public ImageView poster;

    public TextView title;

    public MediaAlbumView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MediaAlbumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaAlbumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching the inflated children to this card is what lets the findViewById lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.media_view_album, this, true);
        poster = findViewById(R.id.poster);
        title = findViewById(R.id.title);

        float radius = context.getResources().getDimension(R.dimen.card_corner);
        setRadius(radius);
    }

    public void loadImage(String posterUrl) {
        ImageLoader.loadUrl(posterUrl, poster);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
