/*
 * Presenter contract for paging through a video's comments and posting a new comment as a user.
 */
package app.mvp.explore;

import app.mvp.base.IPresenter;

/**
 * Presenter contract for explore comments.
 */
public interface ExploreCommentPresenter extends IPresenter<ExploreCommentView> {
    void loadComments(int pageIndex, int pageSize, int videoId, int uid);

    void addComment(int uid, String content, int videoId);
}
