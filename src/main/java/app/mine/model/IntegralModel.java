/*
 * Two integral calls that both yield MyIntegralResultBean. One reads records through getMyIntegral
 * and the other goes through updateIntegral, and each is composed with Schedulers.ioMain().
 */
package app.mine.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MyIntegralResultBean;

import io.reactivex.Observable;

import java.util.Map;

public class IntegralModel {
    public Observable<MyIntegralResultBean> fetchIntegralRecords(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getMyIntegral(params)
                .compose(Schedulers.ioMain());
    }

    /**
     * Despite its name, this method calls updateIntegral, not getMyIntegral.
     */
    public Observable<MyIntegralResultBean> fetchMyIntegral(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .updateIntegral(params)
                .compose(Schedulers.ioMain());
    }
}
