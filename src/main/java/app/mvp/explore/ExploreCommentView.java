/*
 * Callbacks a comment screen implements so its presenter can pass it comment data, a like result,
 * and loading state changes.
 */
package app.mvp.explore;

import com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean;

import app.mvp.base.IView;

public interface ExploreCommentView extends IView {
    /** 展示评论的回调 */
    void showComments(CommentDataBean data);

    /** 展示点赞结果回调 */
    void showLikeState(boolean up);

    /** 显示加载中 */
    void showLoading();

    /** 隐藏加载中 */
    void hideLoading();
}
