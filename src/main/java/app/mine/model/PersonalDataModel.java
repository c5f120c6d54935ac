/*
 * Saves edited profile data: editPersonalData forwards params to the api's editUserInfo method and
 * returns an EditPersonalDataBean Observable composed with Schedulers.ioMain().
 */
package app.mine.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.mine.EditPersonalDataBean;

import io.reactivex.Observable;

import java.util.Map;

public class PersonalDataModel {
    public Observable<EditPersonalDataBean> editPersonalData(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .editUserInfo(params)
                .compose(Schedulers.ioMain());
    }
}
