/*
 * Presenter contract for the explore main list: paging the list, liking or unliking an object of a
 * given type, recording play progress and reporting a video view.
 */
package app.mvp.explore;

import app.mvp.base.IPresenter;

/**
 * Presenter contract for the explore main page.
 */
public interface ExploreMainPresenter extends IPresenter<ExploreMainView> {
    void loadExploreList(int pageIndex, int pageSize, int uid, int albumId);

    void likeObject(int objId, int uid, int type);

    void cancelLike(int objId, int uid, int type);

    void recordPlayProgress(int uid, int videoId, int albumId, long progress);

    void reportVideoView(int videoId, int albumId);
}
