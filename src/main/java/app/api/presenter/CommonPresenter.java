/*
 * Marker interface that places the tab list presenter under ForestPresenter; it declares no
 * methods.
 */
package app.api.presenter;

public interface CommonPresenter extends ForestPresenter {
}
