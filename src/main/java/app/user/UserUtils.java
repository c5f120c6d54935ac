/*
 * Reads login state, user id and VIP status from ConfigManager. A stored uid above 0 means logged
 * in, and an isVip value of 1 means VIP.
 */
package app.user;

import app.config.ConfigManager;

/**
 * 用户信息工具类
 */
public class UserUtils {

    /**
     * 用户是否登录
     */
    public static boolean isLoggedIn() {
        return ConfigManager.getInstance().getInt("uid", 0) > 0;
    }

    public static int getUid() {
        return ConfigManager.getInstance().getInt("uid", 0);
    }

    /**
     * 用户是否会员
     */
    public static boolean isVip() {
        return ConfigManager.getInstance().getInt("isVip", 0) == 1;
    }

}
