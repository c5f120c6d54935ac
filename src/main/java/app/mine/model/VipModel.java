package app.mine.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.mine.ConversionResultBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.VipRecordBean;

import g.a.j_2;

import java.util.Map;

/**
 * Every call is put on Schedulers.ioMain() before it is returned.
 */
public class VipModel {
    /**
     * Fetches the conversion result as a ConversionResultBean.
     */
    public j_2<ConversionResultBean> fetchConversionResult(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getConversionResult(params)
                .a(Schedulers.ioMain());
    }

    /**
     * Fetches the VIP records as a VipRecordBean.
     */
    public j_2<VipRecordBean> fetchVipRecords(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getVipRecords(params)
                .a(Schedulers.ioMain());
    }
}
