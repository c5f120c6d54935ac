/*
 * A non-interactive floating text tip that appears centered above an anchor view, rises while
 * fading out, then dismisses itself. The constructor builds a bottom-aligned TextView, sizes the
 * window from it plus verticalPadding, and builds the animation. showAboveView repositions the
 * window and restarts that animation, and the animation's end listener closes the window. The
 * public styling fields are read only when initLayout or createAnimation runs. Changing them
 * afterwards has no effect until the animation is rebuilt, which happens when animationStale is
 * set to true before the next show.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TipPopup extends PopupWindow implements TipCallback {

    public Context context = null;
    public TextView textView = null;
    public String text = "";
    public int textColor = Color.BLACK;
    /**
     * Interpreted as dip units, and applied only once, in initLayout.
     */
    public int textSize = 16;
    public int startY = 0;
    /**
     * Upward travel in pixels; the translation runs from startY to -travelDistance.
     */
    public int travelDistance = 60;
    public float alphaFrom = 1f;
    public float alphaTo = 0f;
    public AnimationSet animation;
    public int duration = 800;
    /**
     * Extra window height above the bottom-aligned text. By default it equals travelDistance, so
     * the 60-pixel rise fits within the window height.
     */
    public int verticalPadding = 60;
    /**
     * Set to true after changing the animation fields; showAboveView then rebuilds the animation
     * and clears the flag.
     */
    public boolean animationStale = false;

    public TipPopup(Context context) {
        super(context);
        this.context = context;
        // initLayout and createAnimation are final, so this constructor call cannot reach a
        // subclass override.
        initLayout();
    }

    /**
     * 设置提示信息的背景
     */
    public void setTipDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("drawable cannot be null.");
        }
        // setBackground exists from API 16; older versions use the deprecated equivalent.
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(drawable);
        } else {
            textView.setBackgroundDrawable(drawable);
        }
        // The text is cleared so only the drawable shows, and the window takes its intrinsic size.
        // For example, a 120x40 drawable gives a 120x100 window.
        textView.setText("");
        setWidth(drawable.getIntrinsicWidth());
        setHeight(verticalPadding + drawable.getIntrinsicHeight());
    }

    /**
     * 初始化布局
     */
    public final void initLayout() {
        RelativeLayout parentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setTextColor(textColor);
        textView.setText(text);
        textView.setLayoutParams(params);
        parentLayout.addView(textView);

        setContentView(parentLayout);
        // Measuring with UNSPECIFIED lets the text take its natural size. For example, a measured
        // size of 80x20 gives an 80x80 window. Later text changes do not resize the window.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        setWidth(textView.getMeasuredWidth());
        setHeight(verticalPadding + textView.getMeasuredHeight());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The tip never takes focus or touches, so input keeps reaching the views underneath.
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
        animation = createAnimation();
    }

    /**
     * 显示在所选择控件的上方
     */
    @Override
    public void showAboveView(View view) {
        // Dismissing first makes isShowing false, so a repeated call restarts the tip instead of
        // being ignored.
        dismiss();
        int y = 0;
        if (!isShowing()) {
            // showAsDropDown places the popup below the anchor, so this offset lifts it until its
            // bottom meets the anchor's top. For example, a 100x50 anchor and an 80x80 popup give
            // x = 50 - 40 = 10 and y = -50 - 80 = -130.
            y = -view.getHeight() - this.getHeight();
            showAsDropDown(view, view.getWidth() / 2 - this.getWidth() / 2, y);
            if (animation == null || animationStale) {
                animation = createAnimation();// 首次创建或标记为需要重建时，重新创建
                animationStale = false;
            }
            textView.startAnimation(animation);
        }
    }

    /**
     * 创建动画
     */
    public final AnimationSet createAnimation() {
        // This assigns the field as well as returning it. Passing true makes the translation and
        // fade share one interpolator.
        animation = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0f, 0f, startY, -travelDistance);
        AlphaAnimation alphaAnimation = new AlphaAnimation(alphaFrom, alphaTo);
        animation.addAnimation(translateAnimation);
        animation.addAnimation(alphaAnimation);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (TipPopup.this.isShowing()) {
                    // Posting the dismiss defers it until after this callback returns, instead of
                    // removing the window from inside the animation's end callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            TipPopup.this.dismiss();
                        }
                    });
                }
            }
        });
        return animation;
    }

}
