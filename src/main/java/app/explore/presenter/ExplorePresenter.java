/*
 * Sends explore-page requests through ExploreModel and passes the results to ExploreMainView: the
 * paged list, a sign-in for integral points, like and unlike, play-progress records and view
 * reports. Each method checks the view, builds a string map, subscribes to the model's stream and
 * registers the subscription through addDisposable. Every method that sends a user id encrypts it
 * with CryptoUtils.encrypt, and reportVideoView sends none. The progress and view reports ignore
 * both results and errors, so a failure there shows nothing to the user.
 */
package app.explore.presenter;

import com.syvotix.mobile.mvplib.mvp.model.bean.explore.AddRecordBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.LikeBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MyIntegralResultBean;

import app.explore.model.ExploreModel;
import app.mvp.base.BasePresenter2;
import app.mvp.explore.ExploreMainPresenter;
import app.mvp.explore.ExploreMainView;
import app.retrofit.gson.ErrorMessageUtil;
import app.user2.UserSession;
import app.util.CryptoUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ExplorePresenter extends BasePresenter2<ExploreMainView> implements ExploreMainPresenter {

    public ExploreModel model = new ExploreModel();

    @Override
    public void loadExploreList(int pageIndex, int pageSize, int uid, int albumId) {
        checkViewAttached();
        Map<String, String> params = new HashMap<>();
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", String.valueOf(pageSize));
        // A zero uid or albumId leaves its key out; the test is != 0, so uid -1 still adds an
        // encrypted uId while uid 0 does not.
        if (uid != 0) {
            params.put("uId", CryptoUtils.encrypt(String.valueOf(uid)));
        }
        if (albumId != 0) {
            params.put("AlbumID", String.valueOf(albumId));
        }
        // Success needs error code 0; on failure, the mapped error message is compared with one
        // fixed text to decide whether the refresh indicator stays on.
        addDisposable(model.fetchMainList(params).subscribe(bean -> {
                    if (bean.getErrorCode() == 0) {
                        view.showExploreList(bean);
                    } else {
                        // A non-zero error code stops the refresh indicator without showing any
                        // list.
                        view.showRefreshing(false);
                    }
                }, throwable -> {
                    // true only when the failure is a network connection error
                    if (ErrorMessageUtil.getErrorMessage(throwable).equals("网络连接异常")) {
                        view.showRefreshing(true);
                    } else {
                        view.showRefreshing(false);
                    }
                }
        ));
    }

    public void signIn(String uid, int integralType) {
        checkViewAttached();
        Map<String, String> params = new HashMap<>();
        params.put("uId", CryptoUtils.encrypt(uid));
        params.put("type", String.valueOf(integralType));
        addDisposable(model.fetchIntegral(params).subscribe(new Consumer<MyIntegralResultBean>() {
            @Override
            public void accept(MyIntegralResultBean bean) throws Exception {
                if (bean.getErrorCode() == 0) {
                    // The result is shown and stored only when error code is 0 and data is above
                    // 0; data of 0 or less shows a fixed alert whose code is always "0", since
                    // this branch needs code 0.
                    if (bean.getBody().getData() > 0) {
                        view.showIntegralResult(integralType, bean);
                        //保存用户学币数量  放在UserSession中
                        UserSession.saveIntegralInfo(bean);
                    } else {
                        view.showAlert("签到失败", String.valueOf(bean.getErrorCode()));
                    }
                } else {
                    view.showAlert(bean.getMsg(), String.valueOf(bean.getErrorCode()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any thrown error becomes a message through ErrorMessageUtil and is shown with an
                // empty code string.
                String errorMsg = ErrorMessageUtil.getErrorMessage(throwable);
                view.showAlert(errorMsg, "");
            }
        }));
    }

    @Override
    public void likeObject(int objId, int uid, int type) {
        checkViewAttached();
        Map<String, String> params = new HashMap<>();
        params.put("ObjID", String.valueOf(objId));
        params.put("uId", CryptoUtils.encrypt(String.valueOf(uid)));
        params.put("Type", String.valueOf(type));
        addDisposable(model.like(params).subscribe(new Consumer<LikeBean>() {
                      @Override
                      public void accept(LikeBean bean) throws Exception {
                          if (bean.getErrorCode() == 0) {
                              view.showPageState(true, bean.getBody().getData());
                          } else {
                              // A non-zero code or a thrown error hides the content instead of
                              // updating the like state.
                              view.hideContent();
                          }
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                          view.hideContent();
                      }
                  }));
    }

    @Override
    public void cancelLike(int objId, int uid, int type) {
        checkViewAttached();
        Map<String, String> params = new HashMap<>();
        params.put("ObjID", String.valueOf(objId));
        params.put("uId", CryptoUtils.encrypt(String.valueOf(uid)));
        params.put("Type", String.valueOf(type));
        addDisposable(model.cancelLike(params).subscribe(new Consumer<LikeBean>() {
            @Override
            public void accept(LikeBean bean) throws Exception {
                if (bean.getErrorCode() == 0) {
                    view.showPageState(false, bean.getBody().getData());
                } else {
                    view.hideContent();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideContent();
            }
        }));
    }

    @Override
    public void recordPlayProgress(int uid, int videoId, int albumId, long progress) {
        checkViewAttached();
        Map<String, String> params = new HashMap<>();
        params.put("uId", CryptoUtils.encrypt(String.valueOf(uid)));
        params.put("VideoID", String.valueOf(videoId));
        params.put("AlbumID", String.valueOf(albumId));
        params.put("PlayProgress", String.valueOf(progress));
        // Type is always 1 here, and progress is sent in plain decimal, so 125000 becomes
        // "125000".
        params.put("Type", String.valueOf(1));
        // Both callbacks are empty, so the response and any error are dropped, but the
        // subscription is still registered through addDisposable.
        addDisposable(model.addRecord(params).subscribe(new Consumer<AddRecordBean>() {
            @Override
            public void accept(AddRecordBean bean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    @Override
    public void reportVideoView(int videoId, int albumId) {
        checkViewAttached();
        Map<String, String> params = new HashMap<>();
        // These keys are lower-case, unlike the VideoID and AlbumID keys used by the other
        // requests, and no user id is sent.
        params.put("videoid", String.valueOf(videoId));
        params.put("albumid", String.valueOf(albumId));
        // The view report's response is dropped.
        addDisposable(model.addPlayRecord(params).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }
}
