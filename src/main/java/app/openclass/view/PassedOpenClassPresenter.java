/*
 * Presenter contract typed to PassedOpenClassView, declaring nothing beyond IPresenter.
 */
package app.openclass.view;

import app.mvp.base.IPresenter;

public interface PassedOpenClassPresenter extends IPresenter<PassedOpenClassView> {
}
