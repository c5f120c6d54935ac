package app.mvp.mine;

import app.mvp.base.IView;

/**
 * 我的
 */
public interface MineView extends IView {
    /** 展示昵称 */
    void showNickname(String nickname);

    /** 清空用户数据 */
    void clearUserData();
}
