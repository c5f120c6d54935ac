package webview.api;

/**
 * Token
 */
public interface Token {

}
