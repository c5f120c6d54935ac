/*
 * A list row with an icon, a left label, an optional right label and a notification dot. The right
 * label and the dot start hidden, and callers reveal them through the getters or
 * setIvNotifyDotVisibility.
 */
package com.syvotix.mobile.mine.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotix.mobile.mine.R;

import app.util.DensityUtils;

public class MineItem extends RelativeLayout {

    public TextView tvLeft;
    public TextView tvRight;
    public ImageView ivNotifyDot;
    public ImageView ivIcon;

    public MineItem(Context context) {
        this(context, null);
    }

    public MineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine, this, true);

        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        ivIcon = view.findViewById(R.id.iv_icon);
        ivNotifyDot = view.findViewById(R.id.iv_notify_dot);

        // INVISIBLE rather than GONE keeps the space of the hidden views, so the row layout stays
        // put when they are shown.
        tvRight.setVisibility(INVISIBLE);
        ivNotifyDot.setVisibility(INVISIBLE);
        // This runs after the super constructor has applied any XML attributes, so it replaces
        // padding given there: 15dp left, 18dp right, and none at top or bottom.
        setPadding(DensityUtils.dp2px(15.0F),0,DensityUtils.dp2px(18.0F),0);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setIvNotifyDotVisibility(boolean isShow) {
        ivNotifyDot.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

}
