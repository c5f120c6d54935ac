/*
 * Requests a mall exchange for a user and type through the mall model, reporting through the
 * MineView methods as they stand. Success, meaning a zero error code and data above zero, calls
 * clearUserData. Every failure text goes to showNickname: a fixed failure text when the code is
 * zero but data is zero or less, the server message when the code is non-zero, and the
 * ErrorMessageUtil text on a thrown error.
 */
package app.mine.presenter.impl;

import app.mine.model.MallModel;
import app.mvp.base.BasePresenter2;
import app.mvp.mine.MinePresenter;
import app.mvp.mine.MineView;
import app.retrofit.gson.ErrorMessageUtil;
import app.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description: 商城兑换码
 */

public class MallConversionPresenter extends BasePresenter2<MineView> implements MinePresenter {

    public MallModel model = new MallModel();

    //商城兑换
    public void exchangeMall(String uId, int type) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("uId", CryptoUtils.encrypt(uId));
        map.put("type", String.valueOf(type));
        addDisposable(model.fetchMallConversion(map)
                .subscribe(bean -> {
                            if (bean.getErrorCode() == 0) {
                                if (bean.getBody().getData() > 0) {
                                    mView.clearUserData();
                                } else {
                                    mView.showNickname("兑换失败");
                                }
                            } else {
                                mView.showNickname(bean.getMsg());
                            }
                        },
                        throwable -> {
                            String message = ErrorMessageUtil.getErrorMessage(throwable);
                            mView.showNickname(message);
                        }));
    }
}
