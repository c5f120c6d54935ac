package app.mvp.explore;

import app.mvp.base.IPresenter;

/**
 * Presenter contract for the explore sub page.
 */
public interface ExploreSubPresenter extends IPresenter<ExploreSubView> {
    void savePlayProgress(int uid, long playProgress);
}
