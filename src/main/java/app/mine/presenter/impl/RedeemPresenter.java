/*
 * Redeems a membership code and pages through a user's membership records via the VIP model,
 * reporting to the VIP record view. Both requests carry the encrypted user id. The redeem request
 * also tags the channel as "APP_" followed by ChannelUtils.getChannelName(). In both methods a
 * thrown error is turned into text by ErrorMessageUtil and sent to the same failure callback that
 * server errors use.
 */
package app.mine.presenter.impl;

import app.mine.model.VipModel;
import app.mvp.base.BasePresenter2;
import app.mvp.mine.VipRecordPresenter;
import app.mvp.mine.VipRecordView;
import app.retrofit.gson.ErrorMessageUtil;
import app.util.CryptoUtils;
import app.util.ChannelUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description: 兑换会员
 */

public class RedeemPresenter extends BasePresenter2<VipRecordView> implements VipRecordPresenter {

    public VipModel model = new VipModel();

    //兑换会员
    public void redeemCode(String uId,  String code) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("uId", CryptoUtils.encrypt(uId));
        map.put("code", code);
        // A channel name "test" gives registeredChannels "APP_test".
        map.put("registeredChannels", "APP_" + ChannelUtils.getChannelName());
        addDisposable(model.fetchConversionResult(map)
                .subscribe(bean -> {
                            if (bean.getErrorCode() == 0) {
                                // The body result is read three ways: 1 is success, -1 shows the
                                // already-used-or-unknown-code text, and any other value, 0
                                // included, shows a general failure text.
                                if (bean.getBody().getResult() == 1) {
                                    mView.showRenewResult(true, "");
                                } else if (bean.getBody().getResult() == -1) {
                                    mView.showRenewResult(false, "已经被兑换过或者兑换码不存在");
                                } else {
                                    mView.showRenewResult(false, "兑换失败");
                                }
                            } else {
                                // A non-zero error code skips the result checks and shows the
                                // server message.
                                mView.showRenewResult(false, bean.getMsg());
                            }
                        },
                        throwable -> {
                            String message = ErrorMessageUtil.getErrorMessage(throwable);
                            mView.showRenewResult(false, message);

                        }));
    }

    //会员记录
    public void loadVipRecords(String uId, int pageIndex, int pageSize) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("uId", CryptoUtils.encrypt(uId));
        // Paging values go as decimal text, so pageIndex 2 with pageSize 20 are sent as "2" and
        // "20".
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        addDisposable(model.fetchVipRecords(map)
                .subscribe(bean -> {
                            if (bean.getErrorCode() == 0) {
                                mView.showVipRecords(bean);
                            } else {
                                mView.showRecordError(bean.getMsg());
                            }
                        },
                        throwable -> {
                            String message = ErrorMessageUtil.getErrorMessage(throwable);
                            mView.showRecordError(message);
                        }));
    }
}
