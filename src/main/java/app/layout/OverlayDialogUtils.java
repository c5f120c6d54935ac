/*
 * Static helpers for a floating overlay. One shows a dialog explaining that overlay permission is
 * missing and sends the user to the matching system settings screen. The other adds or removes a
 * single overlay view through the application's WindowManager, and the static fields hold that one
 * view so a later call can remove it.
 */
package app.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnotra.R;

import util.ui.InputUtils;
import app.ui.util.PermissionUtils;

public class OverlayDialogUtils {
    /**
     * Shared by all callers, so at most one overlay view is tracked at a time.
     */
    private static WindowManager.LayoutParams layoutParams;
    private static WindowManager windowManager;
    private static View overlayView;

    /**
     * 当前手机的运行的android的版本
     */
    private static int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * The value is read once, when the class is loaded.
     */
    public static int getSdkVersion() {
        return sdkVersion;
    }

    /**
     * 显示悬浮窗权限未开启的弹窗
     */
    public static void showPermissionDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.nothing);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the crash dialog layout and relabels its title and buttons for the permission
        // prompt.
        View permissionView = inflater.inflate(R.layout.tk_layout_crash_dialog, null);
        TextView title = (TextView) permissionView.findViewById(R.id.tv_room_need_pwd);
        TextView bt_cancel_crash_message = (TextView) permissionView.findViewById(R.id.bt_cancel_crash_message);
        TextView bt_send_crash_message = (TextView) permissionView.findViewById(R.id.bt_send_crash_message);
        bt_cancel_crash_message.setText(activity.getResources().getString(R.string.cancel));
        bt_send_crash_message.setText(activity.getResources().getString(R.string.settings_now));
        title.setText(activity.getResources().getString(R.string.permission_prompt));
        bt_cancel_crash_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        bt_send_crash_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    // On API 26 and above, opens the overlay-permission screen for this package,
                    // and the result returns to the activity with request code 100. On API 23–25,
                    // PermissionUtils opens the settings instead. Below 23, the button only
                    // dismisses the dialog.
                    if (getSdkVersion() >= 26) {
                        Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        settingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(settingsIntent, 100);
                    } else if (getSdkVersion() >= 23) {
                        PermissionUtils.openOverlaySettings(v.getContext());
                    }
                }

            }
        });
        dialog.setContentView(permissionView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Sizes the dialog to 300×160 dp, converted to pixels for this activity.
        lp.width = InputUtils.dpToPx(activity, 300.0F);
        lp.height = InputUtils.dpToPx(activity, 160.0F);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 该方法可以打开/关闭悬浮窗view
     */
    public static void toggleOverlay(Activity activity, boolean isShow) {
        // The application's WindowManager is stored in the static field, so removal later does
        // not depend on which activity called this.
        windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Nothing is shown or removed while the activity is finishing.
        if (activity.isFinishing() || windowManager == null) {
            return;
        }
        if (isShow) {
            // Removes any previous overlay before adding a new one. removeView throws
            // IllegalArgumentException for a view not attached to this WindowManager, which is
            // caught here.
            if (overlayView != null) {
                try {
                    windowManager.removeView(overlayView);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            layoutParams = new WindowManager.LayoutParams();
            //设置悬浮窗的布局类型
            if (sdkVersion >= 26) {
                // Apps targeting API 26 and above must use TYPE_APPLICATION_OVERLAY. Older
                // versions use TYPE_SYSTEM_ALERT.
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.gravity = Gravity.CENTER; // 悬浮窗展示在页面的位置
            layoutParams.format = PixelFormat.TRANSPARENT;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE; // 不获取焦点且不接收触摸
            overlayView = new View(activity.getApplicationContext());
            overlayView = View.inflate(activity.getApplicationContext(), R.layout.countdown_weight, null); //展示的布局

            // Adds the view only if the activity is still not finishing and a WindowManager is
            // present.
            if (windowManager != null && !activity.isFinishing()) {
                windowManager.addView(overlayView, layoutParams);
            }
        } else {
            //移除悬浮窗
            if (windowManager != null && overlayView != null) {
                // Clearing the field stops a later show from trying to remove a view that is
                // already gone. This removeView is not wrapped in a try block.
                windowManager.removeView(overlayView);
                overlayView = null;
            }
        }
    }

}
