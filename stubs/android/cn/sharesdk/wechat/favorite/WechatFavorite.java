// Stand-in for the ShareSDK WechatFavorite platform name (the share SDK is not served).
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}
