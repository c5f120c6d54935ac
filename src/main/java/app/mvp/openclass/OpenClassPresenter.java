package app.mvp.openclass;

import app.mvp.base.IPresenter;

/**
 * Presenter contract for open class; it declares no methods.
 */
public interface OpenClassPresenter extends IPresenter<OpenClassView> {

}
