/*
 * Callbacks for the open class screen: an error message, or the popup banner content to display.
 */
package app.mvp.openclass;

import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.PopupBannerBean;

import app.mvp.base.IView;

public interface OpenClassView extends IView {
    /** 展示错误信息 */
    void showErrorMessage(String error);

    /** 展示弹窗内容 */
    void showPopupBanner(PopupBannerBean bannerBean);
}
