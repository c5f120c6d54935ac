/*
 * Plays a pop effect on one view: both scale axes jump to 1.5 and shrink back to 1.0 together over
 * 200 ms. The first startScale call builds the animators, and each later call restarts the same
 * set.
 */
package app.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 缩放动画辅助类
 *
 * <p>功能说明：
 * <ul>
 *     <li>为 View 提供缩放动画效果</li>
 *     <li>封装 ObjectAnimator 的使用细节</li>
 *     <li>自动创建和管理 AnimatorSet，打包 X/Y 轴同时启动</li>
 *     <li>从 1.5 倍缩放回 1 倍，时长 200 毫秒</li>
 * </ul>
 *
 *
 * <pre>{@code
 * ScaleAnimationHelper helper = new ScaleAnimationHelper(imageView);
 * helper.startScale();
 * }</pre>
 */
public class ScaleAnimationHelper {

    public View target;

    public ObjectAnimator scaleXAnimator;

    public ObjectAnimator scaleYAnimator;
    // 1、设置一个打包器对象，用来打包两个动画对象（X方向，y 方向）
    public AnimatorSet animatorSet = new AnimatorSet();

    public ScaleAnimationHelper(View target) {
        this.target = target;
        // A duration set on the AnimatorSet overrides the children's own durations, so both axes
        // take 200 ms.
        animatorSet.setDuration(200);
    }

    public void startScale() {
        // Cancelling a running set first means each call starts the effect over from 1.5.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        if (scaleXAnimator == null) {
            scaleXAnimator = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.5f, 1.0f);
            scaleYAnimator = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.5f, 1.0f);
            // 2、将这个两个单独的动画对象打包成一个。
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        }
        animatorSet.start();
    }
}
