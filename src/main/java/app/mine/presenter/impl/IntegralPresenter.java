/*
 * Loads a user's points records and performs sign-in or claim actions through the integral model,
 * showing the results on the integral view. Both methods put the encrypted user id into the
 * request map. On a successful reply each method updates the view and then passes the same bean to
 * UserSession.saveIntegralInfo. Server error codes and thrown errors reach the view only as text.
 */
package app.mine.presenter.impl;

import app.mine.model.IntegralModel;
import app.mvp.base.BasePresenter2;
import app.mvp.mine.IntegralView;
import app.retrofit.gson.ErrorMessageUtil;
import app.user2.UserSession;
import app.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description: 我的积分
 */

public class IntegralPresenter extends BasePresenter2<IntegralView> implements app.mvp.mine.IntegralPresenter {

    public IntegralModel model = new IntegralModel();

    //获取积分
    public void loadIntegral(String uId) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("uId", CryptoUtils.encrypt(uId));
        addDisposable(model.fetchIntegralRecords(map)
                .subscribe(bean -> {
                            if (bean.getErrorCode() == 0) {
                                mView.showIntegral(bean);
                                UserSession.saveIntegralInfo(bean);
                            } else {
                                mView.showIntegralError(bean.getMsg());
                            }
                        },
                        throwable -> {
                            String message = ErrorMessageUtil.getErrorMessage(throwable);
                            mView.showIntegralError(message);
                        }));
    }

    //领取或者签到
    public void signInOrClaim(String uId,int type) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("uId", CryptoUtils.encrypt(uId));
        map.put("type", String.valueOf(type));
        // One model call serves both sign-in and claim; type is sent as text and also picks the
        // failure wording below.
        addDisposable(model.fetchMyIntegral(map)
                .subscribe(bean -> {
                            if (bean.getErrorCode() == 0) {
                                // A zero error code alone is not enough: data must also be above
                                // zero before the page is shown and the session updated.
                                if (bean.getBody().getData() > 0) {
                                    mView.showIntegralPage(type,bean);
                                    UserSession.saveIntegralInfo(bean);
                                } else {
                                    // Only type 1 gets the sign-in failure text; every other type
                                    // value gets the claim failure text.
                                    if (type==1){
                                        mView.showExchangeResult("签到失败");
                                    }else {
                                        mView.showExchangeResult("领取失败");
                                    }

                                }
                            } else {
                                // A non-zero error code shows the server's message as is, whatever
                                // the type.
                                mView.showExchangeResult(bean.getMsg());
                            }
                        },
                        throwable -> {
                            String message = ErrorMessageUtil.getErrorMessage(throwable);
                            mView.showExchangeResult(message);
                        }));
    }
}
