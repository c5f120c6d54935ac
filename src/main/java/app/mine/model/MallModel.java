/*
 * Fetches mall conversion data by sending params to the api's integralExchange method and
 * returning a MallConversionBean Observable composed with Schedulers.ioMain().
 */
package app.mine.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MallConversionBean;

import io.reactivex.Observable;

import java.util.Map;

public class MallModel {
    public Observable<MallConversionBean> fetchMallConversion(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .integralExchange(params)
                .compose(Schedulers.ioMain());
    }
}
