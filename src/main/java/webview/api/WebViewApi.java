/*
 * Contract for a browser view that a host drives through one interface. It loads content by URL,
 * with headers, from inline data or as POST bytes, and it covers history, script evaluation, zoom,
 * scrolling, focus, visibility, timers and pause/resume. Page state is saved into and restored
 * from Bundleable objects. Listeners are attached through typed setters, and getSettings and
 * getBridge hand out the Settings and MediaSession objects that configure the view and reach its
 * media.
 */
package webview.api;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.util.Map;

import media.api.MediaSession;

/**
 * WebView API
 */
public interface WebViewApi {
    /**
     * 搜索监听器
     */
    public interface FindListener {
        /**
         * Same parameter list as the platform WebView.FindListener callback.
         */
        public void onFindResultReceived(int activeMatchOrdinal, int matchCount, boolean isDoneCounting);
    }

    @Deprecated
    public interface LegacyMarker {

    }

    /**
     * Empty class that serves as the return type of copyBackForwardList.
     */
    public class Placeholder {

    }

    View findChild(String name, int id);

    /**
     * saveState and restoreState both take a Bundle and return a Bundleable rather than a boolean.
     */
    Bundleable saveState(Bundle args);

    Bundleable restoreState(Bundle args);

    @Deprecated
    boolean saveFile(Bundle args, File file);

    @Deprecated
    boolean restoreFile(Bundle args, File file);

    void setWebListener(Observer listener);

    void setDownloadListener(ResultSink listener);

    void setFindListener(FindListener listener);

    void setClient(LegacyMarker adapter);

    void sendMessage(Message msg);

    void dispatchMessage(Message msg);

    void addJavascriptInterface(Object sdk, String name);

    Placeholder copyBackForwardList();

    void loadUrl(String url);

    void loadUrlWithHeaders(String url, Map<String, String> headers);

    void loadData(String data, String mimeType, String encoding);

    /**
     * Takes no encoding; loadDataWithEncoding adds one between mimeType and historyUrl.
     */
    void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String historyUrl);

    void loadDataWithEncoding(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void postData(String url, byte[] postData);

    void evaluate(String expression);

    /**
     * Unlike evaluate, this returns the evaluation result as an Object.
     */
    Object evaluateRaw(String expression);

    void invalidateAll();

    void clearCache(boolean includeDiskFiles);

    void clearFormData();

    void clearHistory();

    Bundleable getHistory();

    boolean canGoBack();

    boolean canGoForward();

    boolean canGoBackOrForward(int offset);

    void goBack();

    void goForward();

    void goBackOrForward(int offset);

    void reload();

    void stopLoading();

    void zoomIn();

    void zoomOut();

    @Deprecated
    boolean canZoom();

    boolean setLayer(boolean enabled, int type);

    @Deprecated
    void destroyLayer();

    boolean setClip(boolean enabled, int clip);

    void requestFocusNodes(Message callback);

    /**
     * Parameters are declared top first, then left.
     */
    void scrollTo(int top, int left);

    String[] splitPair(String subject, String delimiter);

    void setHorizontalScrollbarOverlay(boolean overlay);

    void setVerticalScrollbarOverlay(boolean overlay);

    void setScrollBarStyle(int scrollBarStyle);

    void dumpState(BufferedWriter out, int flags);

    @Deprecated
    boolean isPrivateBrowsing();

    void requestFocus();

    /**
     * pauseTimers and resumeTimers are declared separately from the onPause and onResume lifecycle
     * calls.
     */
    void pauseTimers();

    void resumeTimers();

    void onPause();

    void onResume();

    boolean isPaused();

    void setMarker(Marker marker);

    void saveArchive(String path, boolean autoName, ValueCallback<String> callback);

    String getUrl();

    String getOriginalUrl();

    String getTitle();

    Bitmap getFavicon();

    int getProgress();

    int getContentHeight();

    int getScrollOffset();

    MediaSession getBridge();

    Settings getSettings();

    void setDefaultUrl(String url);

    @Deprecated
    void setNightMode(boolean mode);

    @Deprecated
    float getDensity();

    @Deprecated
    View getLegacyView();

    View getView();

    void setFocusable(boolean enable);

    Picture capturePicture();

    boolean isZoomed();

    boolean isFocused();

    void setVisible(boolean visible);

    boolean isVisible();

    boolean isLoading();

    @Deprecated
    void injectScript(String type , String script , String extras);

    int getContentWidth();

    void setScrollEnabled(boolean enable);

    @Deprecated
    int getIdOf(String name);

    void setUserAgent(String userAgent);

    void setMinimumFontSize(int size);

    void onDetach();

    SslCertificate getCertificate();

    void setCertificate(SslCertificate certificate);

    void destroy();
}
