/*
 * Wraps two comment API calls, posting a comment and fetching a comment list, as Observables. Each
 * method hands its params map straight to ApiClient.getInstance().getApi() and composes the result
 * with Schedulers.ioMain().
 */
package app.explore.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.explore.AddCommentBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean;

import io.reactivex.Observable;

import java.util.Map;

public class CommentModel {
    public Observable<AddCommentBean> addComment(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .addComment(params)
                .compose(Schedulers.ioMain());
    }

    public Observable<CommentDataBean> fetchComments(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getCommentList(params)
                .compose(Schedulers.ioMain());
    }
}
