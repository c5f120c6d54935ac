/*
 * Bottom-anchored, full-width dialog that lets the user pick a feedback category from a wheel of
 * three strings. initWindow resizes the window, finds the views and fills the wheel. The listener
 * gets the position and text each time the wheel settles on an item, and again when the confirm
 * button is pressed. Cancel only closes the dialog.
 */
package app.mine.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvotix.mobile.mine.R;
import com.aigestudio.wheelpicker.WheelPicker;

import app.mine.dialog.listener.OptionSelectedListener;
import app.mvp.base.BaseCenterDialog;
import app.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeDialog extends BaseCenterDialog implements View.OnClickListener {
    public TextView cancelButton, sureButton;
    public WheelPicker wheelPicker;
    public OptionSelectedListener listener;

    public FeedbackTypeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sure){
            // onClick calls the listener without a null check, so setListener must run before
            // confirm can be pressed. The position indexes the wheel's own data, for example 2
            // gives the third string added in initWindow.
            int currentItemPosition = wheelPicker.getCurrentItemPosition();
            listener.onOptionSelected(currentItemPosition, wheelPicker.getData().get(currentItemPosition).toString());
            dismiss();
        }
        if (id == R.id.btn_cancel){
            this.dismiss();
        }
    }

    public void setListener(OptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_feedback;
    }

    @Override
    public void initWindow(Context context) {
        super.initWindow(context);
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // 设置宽度
        Window window = getWindow();
        // Gravity and width are written after super.initWindow, so they are the last values
        // applied to the window.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = display.widthPixels;
        window.setAttributes(layoutParams);

        wheelPicker = findViewById(R.id.wp);
        cancelButton = findViewById(R.id.btn_cancel);
        sureButton = findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The order of these adds fixes the positions 0, 1 and 2 that the listener receives.
        List<String> data = new ArrayList<>();
        data.add(context.getString(R.string.mine_suggestion_on_optimization));
        data.add(context.getString(R.string.mine_product_bug));
        data.add(context.getString(R.string.mine_other_problem));
        wheelPicker.setData(data);
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Wheel selections made before a listener is set are dropped rather than queued.
                if (listener != null){
                    listener.onOptionSelected(position, data.toString());
                    Logger2.debug("data == " + data.toString());
                }
            }
        });
    }
}
