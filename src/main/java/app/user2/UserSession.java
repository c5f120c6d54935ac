/*
 * Copies the signed-in user's fields into ConfigManager under fixed keys; clearUserInfo removes
 * the same keys plus integral.
 */
package app.user2;

import app.config.ConfigManager;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MyIntegralResultBean;

/**
 * Keeps the signed-in user in the prefs keys that UserUtils and the mine screen read.
 */
public class UserSession {

    public static void saveUserInfo(UserBean bean) {
        UserBean.BodyBean body = bean.getBody();
        // A response without a body writes nothing and leaves the old values in place; a null bean
        // throws.
        if (body == null) {
            return;
        }
        ConfigManager config = ConfigManager.getInstance();
        config.putInt("uid", body.getUID());
        config.putInt("isVip", body.getIsVip());
        config.putString("expiryDate", body.getExpiryDate());
        config.putString("headPortrait", body.getHeadPortrait());
        config.putString("name", body.getChildName());
    }

    //保存用户学币数量
    public static void saveIntegralInfo(MyIntegralResultBean bean) {
        // Without a body, the stored integral stays as it was.
        if (bean.getBody() != null) {
            ConfigManager.getInstance().putInt("integral", bean.getBody().getIntegral());
        }
    }

    public static void clearUserInfo() {
        // These key names must match the ones written above, or a stale value survives the clear.
        ConfigManager.getInstance().remove("uid", "isVip", "expiryDate", "headPortrait", "name", "integral");
    }
}
