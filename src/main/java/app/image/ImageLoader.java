/*
 * Funnels image loads through Glide bound to each ImageView, so a request follows that view's
 * lifecycle; pause and resume act on all of an activity's requests.
 */
package app.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide in one place for the screens' images.
 */
public class ImageLoader {

    public static void loadUrl(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadResource(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    public static void loadUrlWithPlaceholder(String url, ImageView imageView, int placeholder) {
        // The placeholder doubles as the error image, so a failed load shows it too.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void pauseGlide(Activity activity) {
        Glide.with(activity).pauseRequests();
    }

    public static void resumeGlide(Activity activity) {
        Glide.with(activity).resumeRequests();
    }
}
