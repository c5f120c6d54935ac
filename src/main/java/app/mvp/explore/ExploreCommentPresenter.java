package app.mvp.explore;

import app.mvp.base.IPresenter;

/**
 * Presenter contract for explore comments; it declares no methods.
 */
public interface ExploreCommentPresenter extends IPresenter<ExploreCommentView> {

}
