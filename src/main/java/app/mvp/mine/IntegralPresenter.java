/*
 * Presenter contract for the integral screen; it declares no methods of its own.
 */
package app.mvp.mine;

import app.mvp.base.IPresenter;

public interface IntegralPresenter extends IPresenter<IntegralView> {

}
