/*
 * Open-class calls: signing up for a class through addSignUp and listing classes through
 * getOpenClassList. Each forwards params unchanged and composes the result with
 * Schedulers.ioMain().
 */
package app.openclass.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetOpenClassListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.OpenClassSignUpBean;

import io.reactivex.Observable;

import java.util.Map;

public class OpenClassModel {
    /**
     * The returned OpenClassSignUpBean is the type that OpenClassView.showSignUpResult accepts,
     * and the list result matches showOpenClasses.
     */
    public Observable<OpenClassSignUpBean> signUpOpenClass(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .addSignUp(params)
                .compose(Schedulers.ioMain());
    }

    public Observable<GetOpenClassListBean> fetchOpenClasses(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getOpenClassList(params)
                .compose(Schedulers.ioMain());
    }
}
