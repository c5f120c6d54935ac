/*
 * Shows a fixed row of six share targets and opens a ShareSDK OnekeyShare for the one tapped. A
 * row's position indexes the parallel name and icon arrays and also picks the platform in the
 * click switch, so all three must keep the same order. A tap first runs checkPlatformInstalled,
 * which notifies shareListener when it passes. showOneKeyShare then fills in the parameters for
 * each platform inside a customize callback. The static texts and url are shared by every
 * instance. albumId, episode, imagePath and wechatTitle come from the constructor and are used
 * only for the Wechat mini program share.
 */
package com.syvotix.mobile.commonlib.share;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.syvotix.mobile.commonlib.R;
import com.mob.MobSDK;

import app.action.ActionCallback;
import app.util.Logger2;
import app.util.ToastUtils;

import java.util.HashMap;

public class ShareAdapter extends RecyclerView.Adapter<ShareHolder> {

    /**
     * These texts are static and not final, so a change is seen by every adapter and by
     * ShareBottomSheetDialog, which reads shareUrl.
     */
    public static String shareTitle = "星星外语，让每一个孩子都能开口说英语";
    public static String shareText = "点我下载！海量英语动画视频，“磨耳朵”式英语儿歌，真人在线外教上课，提供给孩子全真的英语学习环境。";
    public static String shareDescription = "【星星外语】hi~这里有海量英语动画视频，“磨耳朵”式英语儿歌，真人在线外教上课，提供给孩子全真的英语学习环境。立即下载→https://www.lessons.example/xcx/downloadH5/index.html";
    public static String shareUrl = "https://www.lessons.example/xcx/downloadH5/index.html";

    /**
     * Index i of platformNames and of platformIcons describes the same target as case i in
     * onBindViewHolder and in checkPlatformInstalled.
     */
    public String[] platformNames;
    public int[] platformIcons;
    public Context context;
    /**
     * Called from checkPlatformInstalled when the check passes, before the share sheet opens.
     */
    public ActionCallback shareListener;

    public int albumId;
    public int episode;
    public String imagePath;
    public String wechatTitle;

    /**
     * The share values are only stored here and read when a share is built; ShareBottomSheetDialog
     * creates this adapter from its own fields.
     */
    public ShareAdapter(Context context, int albumId, int episode, String imagePath, String wechatTitle) {
        this.context = context;
        this.albumId = albumId;
        this.episode = episode;
        this.imagePath = imagePath;
        this.wechatTitle = wechatTitle;
        // The order is Sina Weibo, Wechat, Wechat Moments, Wechat Favorite, QQ, QZone.
        platformNames = new String[]{context.getString(R.string.sina), context.getString(R.string.wechat),
                context.getString(R.string.wechat_moments), context.getString(R.string.wechat_favorite),
                context.getString(R.string.qq), context.getString(R.string.qq_zone)};
        platformIcons = new int[]{R.drawable.share_sina_icon, R.drawable.share_wechat_icon,
                R.drawable.share_wechat_moments_icon, R.drawable.share_wechat_favorite_icon,
                R.drawable.share_qq_icon, R.drawable.share_qzone_icon};
    }

    @NonNull
    @Override
    public ShareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        return new ShareHolder(inflate);
    }

    public void setShareListener(ActionCallback shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareHolder holder, int position) {
        holder.titleView.setText(platformNames[position]);
        holder.iconView.setBackgroundResource(platformIcons[position]);
        // The listener goes on the icon, not on the whole row. The position is captured at bind
        // time, which holds because the list never changes.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the position to its ShareSDK platform name; a position outside 0 to 5 does
                // nothing.
                switch (position) {
                    case 0:
                        if (checkPlatformInstalled(position)) {
                            showOneKeyShare(SinaWeibo.NAME);
                        }
                        break;
                    case 1:
                        if (checkPlatformInstalled(position)) {
                            showOneKeyShare(Wechat.NAME);
                        }
                        break;
                    case 2:
                        if (checkPlatformInstalled(position)) {
                            showOneKeyShare(WechatMoments.NAME);
                        }
                        break;
                    case 3:
                        if (checkPlatformInstalled(position)) {
                            showOneKeyShare(WechatFavorite.NAME);
                        }
                        break;
                    case 4:
                        if (checkPlatformInstalled(position)) {
                            showOneKeyShare(QQ.NAME);
                        }
                        break;
                    case 5:
                        if (checkPlatformInstalled(position)) {
                            showOneKeyShare(QZone.NAME);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always 6, the length of the name array.
        return platformNames.length;
    }

    /**
     * Asks ShareSDK whether the Wechat client is valid. If it is, the listener is told and true is
     * returned. Otherwise a not-installed toast chosen by position is shown and false is returned,
     * so no share sheet opens.
     */
    public final boolean checkPlatformInstalled(int position) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform.isClientValid()) {
            if (null != shareListener) {
                shareListener.onComplete();
            }
            return true;
        }
        switch (position) {
            case 0:
                ToastUtils.showShortToast(context, "您还未安装新浪微博");
                break;
            case 1:
                ToastUtils.showShortToast(context, "您还未安装微信");
                break;
            case 2:
                ToastUtils.showShortToast(context, "您还未安装微信");
                break;
            case 3:
                ToastUtils.showShortToast(context, "您还未安装微信");
                break;
            case 4:
                ToastUtils.showShortToast(context, "您还未安装QQ");
                break;
            case 5:
                ToastUtils.showShortToast(context, "您还未安装QQ");
                break;
        }
        return false;
    }

    /**
     * A null name leaves the OnekeyShare without a fixed platform; the click handler always passes
     * one.
     */
    public final void showOneKeyShare(String paltform) {
        OnekeyShare oks = new OnekeyShare();
        if (null != paltform) {
            oks.setPlatform(paltform);
        }

        // Runs when ShareSDK builds the request and sets parameters according to the platform's
        // name. Sina Weibo gets only the long description as its text.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setText(shareDescription);
                }
                // Moments and Favorite share a webpage card that uses the bundled logo, decoded to
                // a bitmap, as its image.
                if (WechatMoments.NAME.equals(platform.getName()) || WechatFavorite.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(shareTitle);
                    paramsToShare.setText(shareText);
                    paramsToShare.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo_icon));
                    paramsToShare.setUrl(shareUrl);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(shareTitle);
                    paramsToShare.setTitleUrl(shareUrl);
                    paramsToShare.setText(shareText);
                    paramsToShare.setImageUrl("http://tiebapic.baidu.com/forum/w%3D580/sign=d7a3ac62b8c379317d688621dbc5b784/4082b064034f78f05865f4976e310a55b2191cd3.jpg");
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                // Wechat gets a mini program card. Its image is a fixed address plus imagePath,
                // and its path opens the video detail page. For example, albumId 12 with episode
                // -1 gives albumid=12&index=0, because episode is clamped at 0.
                if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(wechatTitle);
                    paramsToShare.setText(shareText);
                    paramsToShare.setImageUrl("https://video.lessons.example/admin" + imagePath);
                    paramsToShare.setUrl(shareUrl);
                    paramsToShare.setWxUserName("YOUR_MINI_PROGRAM_USERNAME");
                    String wxPath = "pages/videoDetail/videoDetail?albumid=" + albumId + "&index=" + Math.max(episode, 0);
                    Logger2.debug("share path == " + wxPath);
                    paramsToShare.setWxPath(wxPath);
                    // mini program share type
                    paramsToShare.setShareType(11);
                    paramsToShare.setWxMiniProgramType(0);
                }
            }
        });
        // These result callbacks only log; nothing here reports success or failure back to
        // shareListener.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // 回调信息，可以在这里获取详细的分享信息
                Logger2.debug("onComplete ---->  分享成功");
                platform.getName();
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
                Logger2.debug("onError ---->  失败" + t.getStackTrace());
                Logger2.debug("onError ---->  失败" + t.getMessage());
                t.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                // 分享取消的回调，可以在此处理用户取消分享的任务
                Logger2.debug("onCancel ---->  分享取消");
            }
        });

        // Shown with the context that MobSDK holds, not with the adapter's context.
        oks.show(MobSDK.getContext());
    }

    /**
     * Static accessors for the shared texts.
     */
    public static String getShareTitle() {
        return shareTitle;
    }

    public static String getShareText() {
        return shareText;
    }

    public static String getShareDescription() {
        return shareDescription;
    }

    /**
     * Static readers for one adapter's fields; the adapter is passed as an argument, and they add
     * no logic.
     */
    public static Context getContext(ShareAdapter adapter) {
        return adapter.context;
    }

    public static int getAlbumId(ShareAdapter adapter) {
        return adapter.albumId;
    }

    public static int getEpisode(ShareAdapter adapter) {
        return adapter.episode;
    }

    public static String getImagePath(ShareAdapter adapter) {
        return adapter.imagePath;
    }

    public static String getWechatTitle(ShareAdapter adapter) {
        return adapter.wechatTitle;
    }
}
