/*
 * Callbacks for the past-classes screen: the fetched list or a message string, with no separate
 * error channel.
 */
package app.openclass.view;

import app.mvp.base.IView;

import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetPassedOpenClassListBean;

public interface PassedOpenClassView extends IView {
    void showPassedOpenClasses(GetPassedOpenClassListBean result);

    void showMessage(String message);
}
