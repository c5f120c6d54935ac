package app.mvp.explore;

import app.mvp.base.IPresenter;

/**
 * Presenter contract for the explore main page; it declares no methods.
 */
public interface ExploreMainPresenter extends IPresenter<ExploreMainView> {

}
