/*
 * Centered logout confirmation. The continue button only closes it. The exit button closes it,
 * clears the stored user session and posts a PushNotifySetting event on the default EventBus. Both
 * buttons are wired in initWindow.
 */
package app.mine.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvotix.mobile.mine.R;

import app.event.PushNotifySetting;
import app.mvp.base.BaseCenterDialog;
import app.user2.UserSession;

import org.greenrobot.eventbus.EventBus;

public class ExitLoginDialog extends BaseCenterDialog implements View.OnClickListener {
    public TextView exitButton, continueButton;

    public ExitLoginDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_exit_login_dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_continue){
            dismiss();
        }
        if (id == R.id.btn_exit){
            dismiss();
            // The session is cleared before the event is posted, so subscribers handling
            // PushNotifySetting see the logged-out state.
            UserSession.clearUserInfo();
            EventBus.getDefault().post(new PushNotifySetting());
        }
    }

    @Override
    public void initWindow(Context context) {
        super.initWindow(context);
        exitButton = findViewById(R.id.btn_exit);
        continueButton = findViewById(R.id.btn_continue);
        exitButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }
}
