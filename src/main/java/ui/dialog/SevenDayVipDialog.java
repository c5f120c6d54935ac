/*
 * Shows a full-width notice whose only handled click is btn_sure. That click stores false under
 * the sevenVipDialogShow key in ConfigManager and then dismisses the dialog. The button is looked
 * up and given this class as its listener in initWindow, after the base window setup has run.
 */
package ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.syvotix.mobile.forest.R;

import app.config.ConfigManager;
import app.mvp.base.BaseCenterDialog;

public class SevenDayVipDialog extends BaseCenterDialog implements View.OnClickListener {

    public ImageButton closeButton;

    public SevenDayVipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return com.syvotix.mobile.childrenglish.R.layout.dialog_seven_days;
    }

    @Override
    public void initWindow(Context context) {
        super.initWindow(context);
        Window window = getWindow();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (dm.widthPixels);//宽高可设置具体大小
        window.setAttributes(lp);

        closeButton = (ImageButton) findViewById(R.id.btn_sure);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_sure)
        {
            // False is written before dismiss, so any later read of this key after the first close
            // sees false.
            ConfigManager.getInstance().putBoolean("sevenVipDialogShow", false);
            dismiss();
        }
    }

}
