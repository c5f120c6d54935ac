package webview.api;

/**
 * 订阅
 */
public interface Subscription extends Handle {

}
