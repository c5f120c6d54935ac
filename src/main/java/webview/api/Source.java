package webview.api;

import android.net.Uri;

/**
 * 源
 */
public interface Source {
    /**
     * get uri
     */
    Uri getUri();

    /**
     * is ready
     */
    boolean isReady();
}
