/*
 * Shows a full-width prompt with two buttons. Go-login starts LoginActivity through its static
 * start helper and then dismisses; close only dismisses. The constructor casts the context to
 * Activity, so the dialog must be built from an Activity context; any other Context throws
 * ClassCastException. The views and listeners are set up in initWindow.
 */
package ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.childrenglish.ui.activity.LoginActivity;

import app.mvp.base.BaseCenterDialog;

/**
 *
 * 待免费弹窗
 */
public class SevenDaysSendFreeDialog extends BaseCenterDialog implements View.OnClickListener
{
    public TextView goLoginButton;
    public ImageView closeButton;
    public Activity activity;

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_seven_days_send_free;
    }

    @Override
    public void initWindow(Context context)
    {
        super.initWindow(context);
        Window window = getWindow();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels);
        window.setAttributes(lp);

        goLoginButton = findViewById(R.id.btn_go_login);
        closeButton = findViewById(R.id.btn_close);

        goLoginButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public SevenDaysSendFreeDialog(@NonNull Context context)
    {
        super(context);
        // The cast happens at construction, so a wrong context type fails at once rather than on
        // the first click.
        activity = (Activity) context;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.btn_go_login)
        {
            // The login screen is started first, then the dialog is dismissed, once the start call
            // returns.
            LoginActivity.start(activity,null,true);
            dismiss();
        }
        if (id == R.id.btn_close)
        {
            dismiss();
        }
    }

}
