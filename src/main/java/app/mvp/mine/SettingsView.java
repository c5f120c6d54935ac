package app.mvp.mine;

import app.mvp.base.IView;

/**
 * 设置
 */
public interface SettingsView extends IView {

}
