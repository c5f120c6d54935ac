package webview.api;

/**
 * 资源类的调用
 */
public interface Resource {

}
