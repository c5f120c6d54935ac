/*
 * Inflates its layout into itself and exposes the sign button, so the screen holding it can attach
 * the click handling.
 */
package com.syvotix.mobile.childrenglish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syvotix.mobile.childrenglish.R;

/**
 * "Sign in for points" badge shown over the explore feed; its button starts the sign-in.
 */
public class SignToGetIntegralItem extends LinearLayout {

    private View btnSign;

    public SignToGetIntegralItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root makes the layout's views children of this LinearLayout,
        // so btn_sign can be found on the next line.
        inflate(context, R.layout.item_sign_to_get_integral, this);
        btnSign = findViewById(R.id.btn_sign);
    }

    public View getBtnSign() {
        return btnSign;
    }
}
