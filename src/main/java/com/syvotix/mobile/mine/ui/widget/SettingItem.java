/*
 * A settings row that inflates a left label and a split line, and exposes both as public fields
 * for callers to fill or hide.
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

import com.syvotix.mobile.mine.R;

public class SettingItem extends FrameLayout {

    public TextView tvLeft;
    public View splitLine;

    public SettingItem(@NonNull Context context) {
        // Unlike the other rows, each constructor calls its own super and then initVew, so the
        // layout is still inflated once per instance.
        super(context);
        initVew(context);
    }

    public SettingItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initVew(context);
    }

    public SettingItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVew(context);
    }

    private void initVew(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_setting, this, true);
        tvLeft = view.findViewById(R.id.tv_left);
        splitLine = view.findViewById(R.id.view_split_line);
    }
}
