/*
 * Binds the fragment's ButterKnife fields to views in the inflated layout and wires the refresh
 * button to ExploreFragment.onClick through a debouncing listener. The constructor must run once
 * the layout exists; unbind clears every bound field and the click listener, so the fragment keeps
 * no reference to the destroyed view.
 */
package com.syvotix.mobile.childrenglish.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.childrenglish.widget.SignToGetIntegralItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExploreFragment_ViewBinding implements Unbinder {
	private ExploreFragment target;

	private View viewBtnRefresh;

	@UiThread
	public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
		this.target = target;

		View view;
		// Each lookup requires a view with that id and of the given type; the string names the
		// field in the failure message.
		target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.flNetError = Utils.findRequiredViewAsType(source, R.id.fl_net_error, "field 'flNetError'", FrameLayout.class);
		target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
		target.llSignToGetIntegral = Utils.findRequiredViewAsType(source, R.id.ll_sign_to_get_integral,"field 'llSignToGetIntegral'", SignToGetIntegralItem.class);
		view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
		viewBtnRefresh = view;
		// The debouncing listener ignores rapid repeat clicks before forwarding to the fragment.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ExploreFragment target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rv = null;
		target.refreshLayout = null;
		target.flNetError = null;
		target.tvHint = null;
		target.llSignToGetIntegral = null;

		// Removing the listener stops the button from holding the fragment.
		viewBtnRefresh.setOnClickListener(null);
		viewBtnRefresh = null;
	}
}
