/*
 * A row view for a points task. It inflates a layout holding a reward count, a title and an action
 * button, and keeps references to them in public fields that callers can also reach through
 * getters. Callers fill the texts directly and call resetBtnGetIntegralStatus to switch the button
 * among its three looks.
 */
package com.syvotix.mobile.mine.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syvotix.mobile.mine.R;

public class IntegralTaskItem extends FrameLayout {

    public TextView tvGetNum;
    public TextView tvTitle;
    public TextView btnGetIntegral;
    /**
     * Kept from construction so resetBtnGetIntegralStatus can load strings, drawables and colours.
     */
    public Context context;

    public IntegralTaskItem(@NonNull Context context) {
        this(context, null);
    }

    public IntegralTaskItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both chain here, so the layout is inflated exactly
     * once per instance.
     */
    public IntegralTaskItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the layout's views become children of this FrameLayout, and the
        // lookups below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_task, this, true);

        tvGetNum = view.findViewById(R.id.tv_integral_get_num);
        tvTitle = view.findViewById(R.id.tv_title);
        btnGetIntegral = view.findViewById(R.id.btn_get_integral);
    }

    public TextView getBtnGetIntegral() {
        return btnGetIntegral;
    }

    public TextView getTvGetNum() {
        return tvGetNum;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Each call sets text, background, text colour and enabled state together. The check is exact:
     * 0 and -1 each get their own look and stay clickable, while every other value, such as 1 or
     * 5, falls to the final branch and disables the button.
     */
    public void resetBtnGetIntegralStatus(int status) {
//        0去完成
//        -1领取积分
//        1已完成

        String text = btnGetIntegral.getText().toString();

        if (status == 0) {
            btnGetIntegral.setText(context.getString(R.string.mine_integral_go_do_task));
            btnGetIntegral.setBackground(context.getDrawable(R.drawable.shape_integral_get_completing));
            btnGetIntegral.setTextColor(ContextCompat.getColor(context, R.color.mine_integral_go_do_task_text_color));
            btnGetIntegral.setEnabled(true);
        } else if (status == -1) {
            btnGetIntegral.setText(context.getString(R.string.mine_integral_get));
            btnGetIntegral.setBackground(context.getDrawable(R.drawable.shape_integral_geting));
            btnGetIntegral.setTextColor(ContextCompat.getColor(context, R.color.mine_integral_get_text_color));
            btnGetIntegral.setEnabled(true);
        } else {
            btnGetIntegral.setText(context.getString(R.string.mine_integral_have_get));
            btnGetIntegral.setBackground(context.getDrawable(R.drawable.shape_integral_geted));
            btnGetIntegral.setTextColor(ContextCompat.getColor(context, R.color.mine_integral_have_get_text_color));
            btnGetIntegral.setEnabled(false);
        }
    }
}
