/*
 * Sends an invite-share request through the share-invite model, carrying the encrypted user id and
 * an "APP_" channel tag. The subscription is passed to addDisposable like the others in this
 * package.
 */
package app.mine.presenter.impl;

import app.mine.model.ShareInviteModel;
import app.mvp.base.BasePresenter2;
import app.mvp.mine.SettingsPresenter;
import app.mvp.mine.SettingsView;
import app.util.ChannelUtils;
import app.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description:分享邀请
 */

public class ShareInvitePresenter extends BasePresenter2<SettingsView> implements SettingsPresenter {
    public ShareInviteModel model = new ShareInviteModel();


    //邀请码
    public void shareInvite(String uId) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("uId", CryptoUtils.encrypt(uId));
        // The channel tag is built the same way as in the redeem request: "APP_" plus
        // ChannelUtils.getChannelName().
        map.put("registeredChannels", "APP_" + ChannelUtils.getChannelName());
        addDisposable(model.fetchShareInvite(map)
                .subscribe(bean -> {

                        },
                        throwable -> {

                        }));
    }
}
