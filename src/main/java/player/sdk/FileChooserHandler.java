/*
 * Subclasses SdkChromeClient.FileChooserCallback with one constructor taking a ClientAdapter and
 * the platform's WebChromeClient.FileChooserParams.
 */
package player.sdk;

import android.webkit.WebChromeClient;

public class FileChooserHandler extends SdkChromeClient.FileChooserCallback {
    public FileChooserHandler(ClientAdapter adapter, WebChromeClient.FileChooserParams params) {
    }
}
