package webview.api;

/**
 * 标识
 */
public interface Marker {
}
