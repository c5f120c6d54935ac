/*
 * Gathers the explore screen's network calls: liking and unliking, play and view records, the main
 * list and an integral update. Each method forwards its params map unchanged to one method of
 * ApiClient.getInstance().getApi() and composes the reply with Schedulers.ioMain(). The class
 * keeps no fields, so each call stands on its own.
 */
package app.explore.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.explore.AddRecordBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.ExploreMainListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.LikeBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MyIntegralResultBean;

import io.reactivex.Observable;

import java.util.Map;

public class ExploreModel {
    /**
     * Goes to the addLike endpoint and returns the same LikeBean type that cancelLike returns.
     */
    public Observable<LikeBean> like(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .addLike(params)
                .compose(Schedulers.ioMain());
    }

    /**
     * Records a view of a video (videoid, albumid); the reply comes back as a raw String, not a bean.
     */
    public Observable<String> addPlayRecord(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .addPlayRecord(params)
                .compose(Schedulers.ioMain());
    }

    /**
     * This differs from addPlayRecord: it calls addVideosRecord and parses the reply into an
     * AddRecordBean instead of a raw String.
     */
    public Observable<AddRecordBean> addRecord(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .addVideosRecord(params)
                .compose(Schedulers.ioMain());
    }

    public Observable<LikeBean> cancelLike(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .cancelLike(params)
                .compose(Schedulers.ioMain());
    }

    /**
     * The map is sent as given, so callers must supply every query key; nothing is added or
     * checked here.
     */
    public Observable<ExploreMainListBean> fetchMainList(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getExploreList(params)
                .compose(Schedulers.ioMain());
    }

    /**
     * Hits the same updateIntegral endpoint as IntegralModel.fetchMyIntegral.
     */
    public Observable<MyIntegralResultBean> fetchIntegral(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .updateIntegral(params)
                .compose(Schedulers.ioMain());
    }
}
