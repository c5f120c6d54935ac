package webview.api;

/**
 * 处理类
 */
public interface Handle {

}
