// Stand-in for the ShareSDK QZone platform name (the share SDK is not served).
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
