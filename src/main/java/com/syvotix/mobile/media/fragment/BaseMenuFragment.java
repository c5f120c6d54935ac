/*
 * Provides the shared behaviour of the side menu panels: each subclass supplies its layout and
 * loadData, while this class calls loadData on every resume until a subclass calls markLoaded. It
 * slides the panel in with menu_show and slides it out when the view with id drag is tapped.
 * Closing moves the root view right by its own width over 300 ms, then asks the FragmentSwitcher
 * callback to remove the fragment, and only after that notifies the optional CloseListener. The
 * presenter field is released when the view is destroyed, and loaded and closeListener are reset
 * when the fragment is destroyed.
 */
package com.syvotix.mobile.media.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvotix.mobile.media.MainActivity;
import com.syvotix.mobile.media.R;
import com.syvotix.mobile.media.api.presenter.BasePresenter;

import app.menu.fragment.FragmentSwitcher;
import app.util.Logger;

/**
 * 侧滑菜单基类Fragment
 */

public abstract class BaseMenuFragment extends Fragment {
    /**
     * Set through setCallback before the fragment is shown, or taken from the host when a restored
     * fragment attaches; hideMenu dereferences it without a null check once the close animation ends.
     */
    public FragmentSwitcher callback;
    /**
     * Guards loadData in onResume: false means the next resume requests data again. It is set by
     * markLoaded on success and cleared by loadFailed and onDestroy.
     */
    public boolean loaded = false;
    /**
     * Set in onViewCreated, so every subclass layout must contain a view with id drag.
     */
    public View dragView;
    /**
     * Created by the subclass; onDestroyView releases it when it is not null.
     */
    public BasePresenter presenter;

    public CloseListener closeListener;

    public void setCallback(FragmentSwitcher callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fills in the callback only when it is missing, for example after the system recreated
        // the fragment through its no-arg constructor; a callback already set through setCallback
        // is kept.
        if (callback == null && context instanceof MainActivity) {
            callback = ((MainActivity) context).switcher;
        }
    }

    public CloseListener getCloseListener() {
        return closeListener;
    }

    public void markLoaded() {
        loaded = true;
    }

    public void loadFailed() {
        loaded = false;
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only entering gets an animation, so removal is not animated by the transaction; hideMenu
        // therefore slides the view out itself before asking for removal.
        Animation animation = null;
        if (enter) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.menu_show);
        }
        return animation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loaded = false;
        if (closeListener != null) closeListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) presenter.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries on each resume until a load succeeds, so a failed request, or a return from
        // another screen before any success, triggers a new request.
        if (!loaded)
            loadData();
    }

    public abstract void loadData();

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch on the root keeps taps from reaching views beneath the
                // panel.
                return true; //fragment 拦截点击事件，
            }
        });
        dragView = view.findViewById(R.id.drag);
        // Fails at the first show, so a subclass layout without the drag view is not left without
        // a close control.
        if (dragView == null)
            throw new RuntimeException("This layout has no id 'drag'!");
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("----->close menu");
                hideMenu(view);
            }
        });
    }

    public void hideMenu(@NonNull View contentView) {
        // Skips the close when detached, because removal needs the activity.
        if (getActivity() == null) return;
        ViewPropertyAnimator animator = contentView.animate().translationX(contentView.getWidth()).setDuration(300);
        animator.start();
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only after the panel has slid fully off screen; the close listener is told
                // after removal has been requested.
                callback.removeFragment(getActivity(), BaseMenuFragment.this);
                if (closeListener != null)
                    closeListener.onClose();
            }
        });
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public interface CloseListener {
        void onClose();
    }
}
