/*
 * Reads a single int from a named private SharedPreferences file.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置工具类
 *
 * <p>功能说明：
 * <ul>
 *     <li>提供从 SharedPreferences 读取整型数据的静态方法</li>
 * </ul>
 */
public class PrefsUtil {
    /**
     * 获取整型偏好设置值
     * 
     * @param context 上下文对象
     * @param type 偏好设置文件名称
     * @param key 键名
     * @return 对应的整型值，不存在时为 0
     */
    public static int getPrefInt(Context context, String type, String key) {
        SharedPreferences preferences = context.getSharedPreferences(type, Context.MODE_PRIVATE);
        // A missing key yields 0, so callers cannot tell an absent value from a stored 0.
        return preferences.getInt(key, 0);
    }
}
