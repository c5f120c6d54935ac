/*
 * Posts a share record: addShare passes its params map to the api's addShareRecord method and
 * returns the parsed AddShareBean, composed with Schedulers.ioMain().
 */
package app.explore.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.explore.AddShareBean;

import io.reactivex.Observable;

import java.util.Map;

public class ShareModel {
    public Observable<AddShareBean> addShare(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .addShareRecord(params)
                .compose(Schedulers.ioMain());
    }
}
