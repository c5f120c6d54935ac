/*
 * Captures one screen image through a MediaProjection built from a granted screen-capture result.
 * startCapture mirrors the display into the ImageReader's surface, waits one second, then runs an
 * AsyncTask that turns the latest frame into a Bitmap. When the task finishes, it releases the
 * virtual display, stops the projection and hands the bitmap to the listener. Because the
 * projection is stopped, each instance serves a single capture.
 */
package app.screenshot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;

import java.nio.ByteBuffer;

public class ScreenShot {
    public MediaProjection mediaProjection;
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;

    public ScreenShotListener listener;

    public ScreenShot(Context context, int resultCode, Intent data, ScreenShotListener listener) {
        this.listener = listener;
        MediaProjectionManager projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The last argument, 1, lets the reader hold at most one image, so acquireLatestImage sees
        // only the newest frame.
        imageReader = ImageReader.newInstance(displayMetrics.widthPixels, displayMetrics.heightPixels, 1, 1);
    }

    public void startCapture() {
        // Since Android 14 the projection needs a callback before it starts capturing.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
        }, null);
        virtualDisplay = mediaProjection.createVirtualDisplay("display", Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels,
                Resources.getSystem().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        // A Handler built without a Looper binds to the calling thread's looper, so startCapture
        // must run on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        // give the virtual display time to render a frame before grabbing it
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new ScreenShotTask().execute();
            }
        }, 1000);
    }

    @SuppressLint("StaticFieldLeak")
    public class ScreenShotTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... params) {
            Image image = imageReader.acquireLatestImage();
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Rows can be wider than the image. For example, a width of 1080 at 4 bytes per pixel
            // with a rowStride of 4352 gives 4352 - 4320 = 32 bytes of padding, so the bitmap is
            // made 1080 + 8 = 1088 pixels wide and the buffer copies in unchanged.
            int rowPadding = rowStride - pixelStride * width;
            Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride,
                    height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            // Crops the padded bitmap back to the real width and height.
            Bitmap finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            image.close();
            return finalBitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // This runs on the main thread after doInBackground returns, so teardown happens only
            // once the frame has been read.
            virtualDisplay.release();
            mediaProjection.stop();
            if (listener != null) {
                listener.onCaptured(bitmap);
            }
        }
    }

    public interface ScreenShotListener {
        void onCaptured(Bitmap bitmap);
    }

}
