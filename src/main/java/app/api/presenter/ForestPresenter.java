/*
 * Empty base interface shared by the forest presenters; it declares no methods.
 */
package app.api.presenter;

public interface ForestPresenter {
}
