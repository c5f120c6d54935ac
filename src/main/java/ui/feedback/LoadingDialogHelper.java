/*
 * Overlays a centered 190 by 130 dp loading view on a given FrameLayout and spins its icon while
 * shown. The constructor inflates the view and adds it once, hidden. show makes it visible, sets
 * the title and starts an endless one-second rotation. dismiss hides it and cancels the rotation.
 * release detaches the view and nulls the container and view, so it must be the last call on an
 * instance.
 */
package ui.feedback;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvotix.mobile.baseui.R;

import app.util.DensityUtils;
import app.util.Logger;

/**
 * 自定义loading弹窗帮助类
 *
 */
public class LoadingDialogHelper {
    /** 容器 */
    public FrameLayout container;
    /** 提示框View */
    public View progressView;
    /** 提示框icon */
    public View progressIcon;
    /** 提示框title */
    public TextView titleView;
    /** 旋转动画 */
    public RotateAnimation rotateAnimation;
    /** 弹窗显示状态 */
    public boolean showing = false;

    public LoadingDialogHelper(FrameLayout container) {
        this.container = container;
        progressView = LayoutInflater.from(container.getContext()).inflate(R.layout.progress_view, null, false);
        progressView.setFocusable(false);
        progressView.setFocusableInTouchMode(false);
        progressView.setVisibility(View.GONE);
        int width = DensityUtils.dp2pxInContext(container.getContext(), 190f);
        int height = DensityUtils.dp2pxInContext(container.getContext(), 130f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        this.container.addView(progressView, params);
    }

    public void show(String title) {
        Logger.debug(" show ======>>");
        // A second show while the view is visible returns early, so the title is not updated and
        // no second animation starts.
        if (progressView.getVisibility() == View.VISIBLE) {
            return;
        }
        Logger.debug(" show ======>>");
        showing = true;
        progressView.setVisibility(View.VISIBLE);
        progressIcon = progressView.findViewById(R.id.progress);
        titleView = (TextView) progressView.findViewById(R.id.title);
        titleView.setText(title);

        // Pivots at 0.5 of the view's own width and height, so the icon spins about its center.
        // INFINITE with RESTART loops 0 to 360 degrees every 1000 ms.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        progressIcon.startAnimation(rotateAnimation);
    }

    public void release() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        rotateAnimation = null;
        container.removeView(progressView);
        container = null;
        progressView = null;
    }

    public void dismiss() {
        Logger.debug(" dismiss ======>>");
        // Guarded by showing rather than by visibility, so dismiss before any show, or a repeated
        // dismiss, does nothing.
        if (showing) {
            Logger.debug(" dismiss ======>>");
            progressView.setVisibility(View.GONE);
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
                rotateAnimation = null;
            }
            showing = false;
        }
    }
}
