package app.mine.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MallConversionBean;

import g.a.j_2;

import java.util.Map;

/**
 * Fetches mall conversion data; the call is put on Schedulers.ioMain() before it is returned.
 */
public class MallModel {
    public j_2<MallConversionBean> fetchMallConversion(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getMallConversion(params)
                .a(Schedulers.ioMain());
    }
}
