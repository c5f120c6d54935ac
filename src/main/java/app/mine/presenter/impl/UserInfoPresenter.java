/*
 * Fetches a user's profile through the user-info model and, on a zero error code, saves the bean
 * with UserSession.saveUserInfo before handing it to the view.
 */
package app.mine.presenter.impl;

import app.mine.model.UserInfoModel;
import app.mvp.base.BasePresenter2;
import app.mvp.mine.UserInfoView;
import app.user2.UserSession;
import app.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description: 获取用户信息
 */

public class UserInfoPresenter extends BasePresenter2<UserInfoView> implements app.mvp.mine.UserInfoPresenter {

    public UserInfoModel model = new UserInfoModel();

    /**
     * A non-zero code and a thrown error both lead to showUserInfoLoading with no message, and on
     * those paths the session is not written.
     */
    public void loadUserInfo(String uId) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("uId", CryptoUtils.encrypt(uId));
        addDisposable(model.fetchUserInfo(map)
                .subscribe(bean -> {
                            if (bean.getErrorCode() == 0) {
                                //更新用户信息状态
                                UserSession.saveUserInfo(bean);
                                mView.showUserInfo(bean);
                            } else {
                                mView.showUserInfoLoading();
                            }
                        },
                        throwable -> mView.showUserInfoLoading()));
    }
}
