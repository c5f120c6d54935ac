package app.mvp.explore;

import app.mvp.base.IPresenter;

/**
 * Presenter contract for explore detail; it declares no methods.
 */
public interface ExploreDetailPresenter extends IPresenter<ExploreDetailView> {

}
