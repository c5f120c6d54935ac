/*
 * Shows a short toast with the given text, and does nothing when the context is null.
 */
package util.ui;

import android.content.Context;
import android.widget.Toast;

/** Short toasts in the room. */
public class ToastUtil {
    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
