/*
 * Abstract ViewObserverBase whose constructor accepts an Observer and runs the no-argument base
 * constructor.
 */
package webview.base;

import webview.api.Observer;

public abstract class ObserverAdapter extends ViewObserverBase {
    public ObserverAdapter(Observer listener) {
        super();
    }
}
