/*
 * Reads, writes, clears and tests per-key boolean flags kept in the private preferences file named
 * disablechat, opening that file afresh on each call. Writes go through EditorApplyCompat, which
 * prefers the asynchronous apply and otherwise commits synchronously.
 */
package app.room.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ChatPrefs {
    public static boolean getDisableChat(Context context, String key, boolean defValue) {
        SharedPreferences disableChatSp = context.getSharedPreferences("disablechat", Context.MODE_PRIVATE);
        // Returns defValue when the key has never been stored.
        boolean disableChat = disableChatSp.getBoolean(key, defValue);
        return disableChat;
    }
    public static void setDisableChat(Context context, String key, boolean value){
        SharedPreferences disableChatSp = context.getSharedPreferences("disablechat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = disableChatSp.edit();
        editor.putBoolean(key, value);
        EditorApplyCompat.applyOrCommit(editor);
    }

    public static void clearDisableChat(Context context){
        SharedPreferences disableChatSp = context.getSharedPreferences("disablechat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = disableChatSp.edit();
        editor.clear();
        EditorApplyCompat.applyOrCommit(editor);
    }

    public static boolean containsDisableChat(Context context, String key) {
        SharedPreferences disableChatSp = context.getSharedPreferences("disablechat", Context.MODE_PRIVATE);
        return disableChatSp.contains(key);
    }

    public static class EditorApplyCompat {
        /**
         * Looked up once when the nested class loads; null if the Editor type has no apply method.
         */
        public static final Method applyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        }

        /**
         * Uses apply when it was found and the reflective call succeeds; if the lookup failed or
         * invoke throws one of the caught exceptions, it falls through to a blocking commit.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }
}
