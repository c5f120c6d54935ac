/*
 * Centered notice whose single button closes it; the button is wired in initWindow.
 */
package app.mine.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvotix.mobile.mine.R;

import app.mvp.base.BaseCenterDialog;

public class FeedbackSuccessDialog extends BaseCenterDialog implements View.OnClickListener {
    public TextView sureButton;

    public FeedbackSuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_feedback_success_dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sure){
            dismiss();
        }
    }

    @Override
    public void initWindow(Context context) {
        super.initWindow(context);
        // The click listener is this dialog, so onClick must match the same R.id.btn_sure id or
        // the button would do nothing.
        sureButton = findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
    }
}
