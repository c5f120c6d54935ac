package app.mine.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.mine.EditPersonalDataBean;

import g.a.j_2;

import java.util.Map;

/**
 * Saves personal data edits; the call is put on Schedulers.ioMain() before it is returned.
 */
public class PersonalDataModel {
    public j_2<EditPersonalDataBean> editPersonalData(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .editPersonalData(params)
                .a(Schedulers.ioMain());
    }
}
