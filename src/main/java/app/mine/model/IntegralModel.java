package app.mine.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MyIntegralResultBean;

import g.a.j_2;

import java.util.Map;

/**
 * Both calls return MyIntegralResultBean, so one parser serves both.
 */
public class IntegralModel {
    public j_2<MyIntegralResultBean> fetchIntegralRecords(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getIntegralRecords(params)
                .a(Schedulers.ioMain());
    }

    /**
     * Uses the same endpoint as ExploreModel.fetchIntegral.
     */
    public j_2<MyIntegralResultBean> fetchMyIntegral(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getMyIntegral(params)
                .a(Schedulers.ioMain());
    }
}
