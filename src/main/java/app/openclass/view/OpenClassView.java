/*
 * Screen callbacks for open classes: one for the list, one for a sign-up result, and separate
 * channels for plain and error messages.
 */
package app.openclass.view;

import app.mvp.base.IView;

import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetOpenClassListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.OpenClassSignUpBean;

public interface OpenClassView extends IView {
    void showOpenClasses(GetOpenClassListBean result);

    void showSignUpResult(OpenClassSignUpBean result);

    void showMessage(String message);

    void showErrorMessage(String message);
}
