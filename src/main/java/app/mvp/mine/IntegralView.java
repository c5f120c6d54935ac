/*
 * Callbacks for the integral screen: showing the integral data, with or without a page type, an
 * exchange result message, and error messages.
 */
package app.mvp.mine;

import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MyIntegralResultBean;

import app.mvp.base.IView;

public interface IntegralView extends IView {
    /** 展示积分 */
    void showIntegral(MyIntegralResultBean data);

    /** 展示积分和页面 */
    void showIntegralPage(int type, MyIntegralResultBean data);

    /** 展示兑换结果信息 */
    void showExchangeResult(String msg);

    /** 展示出错信息 */
    void showIntegralError(String msg);
}
