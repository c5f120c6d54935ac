/*
 * Sends a user's edited child details (name, birthday and sex) to the personal-data model and
 * reports the outcome through the view's showResetPasswordResult callback. The user id passes
 * through CryptoUtils.encrypt before it goes into the request map. The other fields go in as plain
 * strings. The subscription is handed to addDisposable.
 */
package app.mine.presenter.impl;

import app.mine.model.PersonalDataModel;
import app.mvp.base.BasePresenter2;
import app.mvp.mine.ResetPasswordPresenter;
import app.mvp.mine.ResetPasswordView;
import app.retrofit.gson.ErrorMessageUtil;
import app.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description:儿童信息
 */

public class ChildInfoPresenter extends BasePresenter2<ResetPasswordView> implements ResetPasswordPresenter {

    public PersonalDataModel model = new PersonalDataModel();

    //修改儿童信息
    public void saveChildInfo(String uId, String childName, String childBirthday, int childSex) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("uId", CryptoUtils.encrypt(uId));
        map.put("childName", childName);
        map.put("childBirthday", childBirthday);
        // childSex is sent as its decimal text, so 2 becomes "2".
        map.put("childSex", String.valueOf(childSex));
        addDisposable(model.editPersonalData(map)
                .subscribe(bean -> {
                            // Success needs both a zero error code and body data above zero, so
                            // errorCode 0 with data 0 still reports false.
                            if (bean.getErrorCode() == 0 && bean.getBody().getData() > 0)
                                //修改成功
                                mView.showResetPasswordResult(true, "");
                            else {  //其他情况都作为修改失败处理
                                mView.showResetPasswordResult(false, "");
                            }
                        },
                        throwable -> {
                            // A thrown error is the only path that carries a message, taken from
                            // ErrorMessageUtil; server-side failures pass an empty string.
                            String message = ErrorMessageUtil.getErrorMessage(throwable);
                            mView.showResetPasswordResult(false, message);
                        }));
    }
}
