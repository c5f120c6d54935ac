/*
 * Returns fixed channel constants.
 */
package app.util;

/**
 * The store channel this build is published on (sent with registrations and in web links).
 */
public class ChannelUtils {
    public static final String CHANNEL_NAME = "official";
    public static final String CHANNEL_CODE = "1";

    public static String getChannelName() {
        return CHANNEL_NAME;
    }

    public static String getChannelCode() {
        return CHANNEL_CODE;
    }

    public static boolean isMeizu() {
        // Compares against the constant "official", so in this build it always returns false.
        return "meizu".equals(getChannelName());
    }
}
