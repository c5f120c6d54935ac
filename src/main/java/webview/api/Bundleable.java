package webview.api;

/**
 * 捆绑包
 */
public interface Bundleable {

}
