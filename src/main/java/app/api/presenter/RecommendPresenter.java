/*
 * Marker interface for the recommend list presenter; it adds nothing to ForestPresenter.
 */
package app.api.presenter;

public interface RecommendPresenter extends ForestPresenter {
}
