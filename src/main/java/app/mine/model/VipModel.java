/*
 * VIP calls: one goes to exchangeCode and the other lists records through getVipRecord. Each
 * forwards its params map unchanged and composes the result with Schedulers.ioMain().
 */
package app.mine.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.mine.ConversionResultBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.VipRecordBean;

import io.reactivex.Observable;

import java.util.Map;

public class VipModel {
    /**
     * Despite the fetch name, this method calls the api's exchangeCode method.
     */
    public Observable<ConversionResultBean> fetchConversionResult(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .exchangeCode(params)
                .compose(Schedulers.ioMain());
    }

    public Observable<VipRecordBean> fetchVipRecords(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getVipRecord(params)
                .compose(Schedulers.ioMain());
    }
}
