package player.sdk;

/**
 * Chrome client side of the SDK; FileChooserCallback is the base of its file chooser handlers.
 */
public class SdkChromeClient {
    public static class FileChooserCallback {
    }
}
