// Stand-in for the ShareSDK SinaWeibo platform name (the share SDK is not served).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
