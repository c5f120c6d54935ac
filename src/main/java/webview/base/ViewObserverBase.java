/*
 * Observer base with a no-op onFrameReady hook that receives the view, frame size, original URL
 * and favicon; subclasses override it.
 */
package webview.base;

import android.graphics.Bitmap;

import webview.api.Observer;
import webview.api.WebViewApi;

public abstract class ViewObserverBase implements Observer {
    public void onFrameReady(WebViewApi webView, int width, int height, String originalUrl, Bitmap favicon) {
    }
}
