package webview.api;

/**
 * Listener
 */
public interface Observer {
}
