/*
 * Lists past open classes: fetchPassedOpenClasses sends params to getPassedOpenClassList and
 * returns a GetPassedOpenClassListBean Observable, the type that
 * PassedOpenClassView.showPassedOpenClasses accepts.
 */
package app.openclass.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetPassedOpenClassListBean;

import io.reactivex.Observable;

import java.util.Map;

public class PassedOpenClassModel {
    public Observable<GetPassedOpenClassListBean> fetchPassedOpenClasses(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getPassedOpenClassList(params)
                .compose(Schedulers.ioMain());
    }
}
