package app.explore.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.explore.AddRecordBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.ExploreMainListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.LikeBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MyIntegralResultBean;

import g.a.j_2;

import java.util.Map;

/**
 * Every call is routed through ApiClient's shared api and put on Schedulers.ioMain() before it is
 * returned.
 */
public class ExploreModel {
    public j_2<LikeBean> like(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .like(params)
                .a(Schedulers.ioMain());
    }

    /**
     * The like status comes back as a raw String, not a bean, so callers parse it.
     */
    public j_2<String> fetchLikeStatus(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getLikeStatus(params)
                .a(Schedulers.ioMain());
    }

    public j_2<AddRecordBean> addRecord(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .addRecord(params)
                .a(Schedulers.ioMain());
    }

    /**
     * Returns the same LikeBean type as like, so one handler can serve both replies.
     */
    public j_2<LikeBean> cancelLike(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .cancelLike(params)
                .a(Schedulers.ioMain());
    }

    public j_2<ExploreMainListBean> fetchMainList(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getExploreMainList(params)
                .a(Schedulers.ioMain());
    }

    /**
     * Hits the same getMyIntegral endpoint as IntegralModel.fetchMyIntegral.
     */
    public j_2<MyIntegralResultBean> fetchIntegral(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getMyIntegral(params)
                .a(Schedulers.ioMain());
    }
}
