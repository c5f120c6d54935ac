/*
 * ResultSink implementation whose bind method has an empty body; subclasses may override it.
 */
package webview.base;

import webview.api.ResultSink;

public class ReceiverAdapter implements ResultSink {
    public void bind(ResultSink receiver) {
    }
}
