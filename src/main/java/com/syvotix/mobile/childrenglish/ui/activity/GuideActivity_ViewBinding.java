/*
 * Binds GuideActivity to its layout: the constructor finds the pager, the four indicator images
 * and the guide button by id, throwing if any is missing or has the wrong type, and sends button
 * clicks to the activity's onClick. unbind nulls those fields, removes the click listener and can
 * run only once; a second call throws because the target is already cleared.
 */
package com.syvotix.mobile.childrenglish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.mobile.childrenglish.R;

public class GuideActivity_ViewBinding implements Unbinder {
  public GuideActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view after the activity's field has
   * been nulled.
   */
  public View btnGuideView;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivIndicator1 = Utils.findRequiredViewAsType(source, R.id.iv_indicator_1, "field 'ivIndicator1'", ImageView.class);
    target.ivIndicator2 = Utils.findRequiredViewAsType(source, R.id.iv_indicator_2, "field 'ivIndicator2'", ImageView.class);
    target.ivIndicator3 = Utils.findRequiredViewAsType(source, R.id.iv_indicator_3, "field 'ivIndicator3'", ImageView.class);
    target.ivIndicator4 = Utils.findRequiredViewAsType(source, R.id.iv_indicator_4, "field 'ivIndicator4'", ImageView.class);
    // The error text names both the field and the click method, so a missing button reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.btn_guide, "field 'btnGuide' and method 'onClick'");
    target.btnGuide = Utils.castView(view, R.id.btn_guide, "field 'btnGuide'", TextView.class);
    btnGuideView = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick, so one burst of
    // taps does not open the next screen more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivIndicator1 = null;
    target.ivIndicator2 = null;
    target.ivIndicator3 = null;
    target.ivIndicator4 = null;
    target.btnGuide = null;

    btnGuideView.setOnClickListener(null);
    btnGuideView = null;
  }
}
