/*
 * Presenter contract for the open-class screen, typed to OpenClassView; it adds nothing to
 * IPresenter.
 */
package app.openclass.view;

import app.mvp.base.IPresenter;

public interface OpenClassPresenter extends IPresenter<OpenClassView> {
}
