// Stand-in for the ShareSDK Wechat platform name (the share SDK is not served).
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
