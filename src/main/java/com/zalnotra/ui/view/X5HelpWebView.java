/*
 * A web view that holds one extra view, set through setClickView, and gives that view the same
 * visibility each time its own visibility is set.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/** The room's help page; its close view shows and hides with it. */
public class X5HelpWebView extends WebView {
    private View clickView;

    public X5HelpWebView(Context context) {
        super(context);
    }

    public X5HelpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickView(View view) {
        clickView = view;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Until setClickView has been called, only the web view itself changes.
        if (clickView != null) {
            clickView.setVisibility(visibility);
        }
    }
}
