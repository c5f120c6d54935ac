// Stand-in for the ShareSDK WechatMoments platform name (the share SDK is not served).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
