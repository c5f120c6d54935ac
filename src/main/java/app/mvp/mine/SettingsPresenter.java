package app.mvp.mine;

import app.mvp.base.IPresenter;

/**
 * 设置
 */
public interface SettingsPresenter extends IPresenter<SettingsView> {

}
