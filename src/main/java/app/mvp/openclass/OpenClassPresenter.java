package app.mvp.openclass;

import app.mvp.base.IPresenter;

/**
 * Presenter contract for open class: loads the popup banner.
 */
public interface OpenClassPresenter extends IPresenter<OpenClassView> {
    void loadPopupBanner();
}
