/*
 * Adapts Glide to Matisse's ImageEngine so the media picker can draw thumbnails and full images.
 * Each method builds RequestOptions that resize to the requested pixel size with center crop, then
 * loads the Uri into the ImageView. The two thumbnail methods add the given placeholder, and the
 * two full-image methods raise the request priority instead.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri image) {
        RequestOptions options = new RequestOptions()
                .override(resize, resize)
                .centerCrop()
                .placeholder(placeholder);
        Glide.with(context)
                .asBitmap()
                .load(image)
                .apply(options)
                .into(imageView);
    }

    /**
     * The GIF thumbnail is decoded with asBitmap, exactly as in loadThumbnail, so only a still
     * frame is shown.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri image) {
        RequestOptions options = new RequestOptions()
                .override(resize, resize)
                .centerCrop()
                .placeholder(placeholder);
        Glide.with(context)
                .asBitmap()
                .load(image)
                .apply(options)
                .into(imageView);
    }

    /**
     * With no asBitmap or asGif, Glide makes its default drawable request; no placeholder is set
     * here.
     */
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri image) {

        RequestOptions options = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .centerCrop();
        Glide.with(context)
                .load(image)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri gif) {
        RequestOptions options = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .centerCrop();
        // asGif requests an animated GIF resource, so the full-size view plays the animation
        // instead of showing one frame.
        Glide.with(context)
                .asGif()
                .load(gif)
                .apply(options)
                .into(imageView);
    }
}
