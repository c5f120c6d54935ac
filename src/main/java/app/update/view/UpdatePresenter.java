package app.update.view;

/**
 * Unlike the other presenters it does not extend the base presenter.
 */
public interface UpdatePresenter {
    void detachView();
}
