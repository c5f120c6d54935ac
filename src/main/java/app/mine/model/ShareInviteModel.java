/*
 * Loads share-invite data by passing the params map to the api's shareInvite method and returning
 * a ShareInviteResultBean Observable composed with Schedulers.ioMain().
 */
package app.mine.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.mine.ShareInviteResultBean;

import io.reactivex.Observable;

import java.util.Map;

public class ShareInviteModel {
    public Observable<ShareInviteResultBean> fetchShareInvite(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .shareInvite(params)
                .compose(Schedulers.ioMain());
    }
}
