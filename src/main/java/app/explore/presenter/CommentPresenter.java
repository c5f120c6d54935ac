/*
 * Builds request parameters for loading a video's comment list and for posting a comment, hands
 * them to CommentModel, and routes each asynchronous result to the attached ExploreCommentView.
 * Both methods follow the same order: check the view, fill a string map, subscribe to the model's
 * stream, and register the subscription through addDisposable. The user id goes through
 * CryptoUtils.encrypt before it is sent, while page, size and video values go as plain decimal
 * strings.
 */
package app.explore.presenter;

import com.syvotix.mobile.mvplib.mvp.model.bean.explore.AddCommentBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean;

import app.explore.model.CommentModel;
import app.mvp.base.BasePresenter2;
import app.mvp.explore.ExploreCommentPresenter;
import app.mvp.explore.ExploreCommentView;
import app.util.CryptoUtils;
import app.util.Logger2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CommentPresenter extends BasePresenter2<ExploreCommentView> implements ExploreCommentPresenter {
    public CommentModel model = new CommentModel();

    @Override
    public void loadComments(int pageIndex, int pageSize, int videoId, int uid) {
        checkViewAttached();
        Map<String, String> params = new HashMap<>();
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", String.valueOf(pageSize));
        params.put("VideoID", String.valueOf(videoId));
        Logger2.debug("userId == " + uid);
        // uId is added only for a positive uid; for example, uid 0 sends just the three paging and
        // video entries.
        if (uid > 0) {
            params.put("uId", CryptoUtils.encrypt(String.valueOf(uid)));
        }
        addDisposable(model.fetchComments(params).subscribe(new Consumer<CommentDataBean>() {
                      @Override
                      public void accept(CommentDataBean bean) throws Exception {
                          // Error code 0 is the only success case; any other code, like a thrown
                          // error, only ends loading and shows no comments.
                          if (bean.getErrorCode() == 0) {
                              view.showComments(bean);
                          } else {
                              view.hideLoading();
                          }
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                      }
                  }));
    }

    @Override
    public void addComment(int uid, String content, int videoId) {
        checkViewAttached();
        Map<String, String> params = new HashMap<>();
        // Unlike loadComments, the uid is always encrypted and sent here, with no check for zero
        // or negative values.
        params.put("uId", CryptoUtils.encrypt(String.valueOf(uid)));
        params.put("Comments", content);
        params.put("VideoID", String.valueOf(videoId));
        addDisposable(model.addComment(params).subscribe(new Consumer<AddCommentBean>() {
                      @Override
                      public void accept(AddCommentBean bean) throws Exception {
                          if (bean.getErrorCode() == 0) {
                              // The result is reported through showLikeState: true only when the
                              // body's data equals 1; any other data, a non-zero error code or an
                              // error gives false.
                              if(bean.getBody().getData() == 1){
                                  view.showLikeState(true);
                              } else {
                                  view.showLikeState(false);
                              }
                          } else {
                              view.showLikeState(false);
                          }
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                          view.showLikeState(false);
                      }
                  }));
    }
}
