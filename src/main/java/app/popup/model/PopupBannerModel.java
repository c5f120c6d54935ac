/*
 * Loads popup banners: fetchPopupBanner passes params to the api's getBannerPopups method and
 * returns a PopupBannerBean Observable composed with Schedulers.ioMain().
 */
package app.popup.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.PopupBannerBean;

import io.reactivex.Observable;

import java.util.Map;

public class PopupBannerModel {
    public Observable<PopupBannerBean> fetchPopupBanner(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getBannerPopups(params)
                .compose(Schedulers.ioMain());
    }
}
