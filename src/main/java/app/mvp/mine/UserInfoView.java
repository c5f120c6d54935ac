package app.mvp.mine;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import app.mvp.base.IView;

/**
 * 我的
 */
public interface UserInfoView extends IView {
    /** 展示页面加载中 */
    void showUserInfoLoading();

    /** 展示用户信息 */
    void showUserInfo(UserBean data);
}
