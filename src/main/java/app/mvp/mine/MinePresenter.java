package app.mvp.mine;

import app.mvp.base.IPresenter;

/**
 * 我的
 */
public interface MinePresenter extends IPresenter<MineView> {

}
