/*
 * Presenter contract for the pay screen; it declares no methods of its own.
 */
package app.mvp.mine;

import app.mvp.base.IPresenter;

public interface PayPresenter extends IPresenter<PayView> {


}
