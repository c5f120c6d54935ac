package app.update.view;

/**
 * Marker interface with no methods, and unlike the other presenters it does not extend the base
 * presenter.
 */
public interface UpdatePresenter {
}
