/*
 * Shows a custom toast with a message and a points line, placed at the bottom center, 114 dp above
 * the bottom edge. show uses the short duration; showWithIntegral takes any duration.
 */
package ui.feedback;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotix.mobile.baseui.R;

import app.util.DensityUtils;

public class SignSuccessToast {
    public static void show(Context context, String msg, int integral) {
        showWithIntegral(context, Toast.LENGTH_SHORT, msg, integral);
    }

    public static void showWithIntegral(Context context, int duration, String msg, int integral) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign_success, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        TextView tvIntegral = (TextView) view.findViewById(R.id.tv_integral);
        tvMsg.setText(msg);
        // %d renders the integer as is: integral 5 gives the fixed prefix followed by +5, and -3
        // gives +-3.
        tvIntegral.setText(String.format("积分+%d", integral));
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, DensityUtils.dp2px(114f));
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
