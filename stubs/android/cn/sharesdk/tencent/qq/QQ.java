// Stand-in for the ShareSDK QQ platform name (the share SDK is not served).
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
