package app.openclass.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetOpenClassListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.OpenClassSignUpBean;

import g.a.j_2;

import java.util.Map;

/**
 * Every call is put on Schedulers.ioMain() before it is returned.
 */
public class OpenClassModel {
    /**
     * The sign-up reply goes to OpenClassView.showSignUpResult, apart from the list.
     */
    public j_2<OpenClassSignUpBean> signUpOpenClass(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .signUpOpenClass(params)
                .a(Schedulers.ioMain());
    }

    public j_2<GetOpenClassListBean> fetchOpenClasses(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getOpenClassList(params)
                .a(Schedulers.ioMain());
    }
}
