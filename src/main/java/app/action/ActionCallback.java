/*
 * Callback with one no-argument method, onComplete, for signalling that some work has finished.
 */
package app.action;

public interface ActionCallback {

    void onComplete();

}
