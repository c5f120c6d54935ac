package app.mvp.explore;

import app.mvp.base.IPresenter;

/**
 * Presenter contract for the explore sub page; it declares no methods.
 */
public interface ExploreSubPresenter extends IPresenter<ExploreSubView> {

}
