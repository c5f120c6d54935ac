package app.mvp.explore;

import app.mvp.base.IPresenter;

/**
 * Presenter contract for explore detail.
 */
public interface ExploreDetailPresenter extends IPresenter<ExploreDetailView> {
    void recordShare(int uid, int videoId, String shareUrl);
}
