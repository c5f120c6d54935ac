/*
 * Configuration contract for a web view. It covers text zoom, cache size, and column and scroll
 * behaviour chosen through the ColumnMode and ScrollMode enums. It also has boolean switches for
 * JavaScript, image loading, form data, DOM storage, file access, wide viewport, zoom and zoom
 * controls, background loading and media playback.
 */
package webview.api;

/**
 * Settings
 */
public interface Settings {

    public enum ColumnMode {
        NORMAL,
        SINGLE_COLUMN,
        NARROW_COLUMNS;
    }

    public enum ScrollMode {
        ON,
        ON_DEMAND,

        OFF;
    }

    void setTextZoom(int textZoom);

    void setCacheSize(long cacheSize);

    void setColumnMode(ColumnMode mode);

    void setScrollMode(ScrollMode mode);

    void setJavaScriptEnabled(boolean enable);

    void setLoadImages(boolean loadImages);

    void setSaveFormData(boolean savePassword);

    void setDomStorage(boolean domStorage);

    void setAllowFileAccess(boolean allowFileAccess);

    void setUseWideViewPort(boolean useWideViewPort);

    void setSupportZoom(boolean supportZoom);

    void setBuiltInZoom(boolean useBuiltInZoomControls);

    void setDisplayZoomControls(boolean displayZoomControls);

    void setLoadsInBackground(boolean loadsImagesAutomatically);

    void setMediaPlayback(boolean mediaPlayback);
}
