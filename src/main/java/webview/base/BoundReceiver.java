/*
 * Abstract ReceiverAdapter that passes its constructor's ResultSink to bind during construction.
 */
package webview.base;

import webview.api.ResultSink;

public abstract class BoundReceiver extends ReceiverAdapter {
    public BoundReceiver(ResultSink bridge) {
        super();
        // bind runs inside the constructor, so a subclass override executes before that subclass's
        // field initializers.
        bind(bridge);
    }
}
