/*
 * A privilege tile that inflates an image, a title and a hint, and offers one setter for each; it
 * holds no other state.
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

public class PrivilegeItem extends RelativeLayout {

    public ImageView iv;
    public TextView tvTitle;
    public TextView tvHint;

    public PrivilegeItem(Context context) {
        this(context, null);
    }

    public PrivilegeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivilegeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so the layout is inflated once.
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_item_privilege, this, true);

        iv = view.findViewById(R.id.iv);
        tvTitle = view.findViewById(R.id.tv_title);
        tvHint = view.findViewById(R.id.tv_hint);

    }

    /**
     * Sets the image view's background from a resource id rather than its source image, so any src
     * set in the layout draws on top of it.
     */
    public void setIvBackground(int resId){
        iv.setBackgroundResource(resId);
    }

    public void setTvTitleText(String title){
        tvTitle.setText(title);
    }

    public void setTvHintText(String hint){
        tvHint.setText(hint);
    }
}
