/*
 * Connects ExploreLandscapeActivity to its layout: the constructor finds the list and refresh
 * views by id, throwing if either is missing or has the wrong type, and stores them in the
 * activity's fields. unbind nulls both fields and works only once, since a second call finds the
 * target already cleared and throws.
 */
package com.syvotix.mobile.childrenglish.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.mobile.childrenglish.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExploreLandscapeActivity_ViewBinding implements Unbinder {
  public ExploreLandscapeActivity target;

  @UiThread
  public ExploreLandscapeActivity_ViewBinding(ExploreLandscapeActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreLandscapeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
  }
}
