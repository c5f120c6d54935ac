/*
 * Plays view animations: two XML-driven hide effects that set the view to GONE when they end, and
 * two vertical slides whose distance is scaled by the screen width factor. A single lazily created
 * instance is shared, guarded by the class lock.
 */
package util.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.talmeno.tools.ScreenScale;
import com.zalnotra.R;

public class AnimHelper {

	public static AnimHelper mInstance;

	public AnimHelper(Context app) {

		app.getApplicationContext();
	}

	/**
	 * The first caller's Context builds the instance, and contexts passed later are ignored.
	 */
	public static AnimHelper getInstance(Context app) {
		synchronized (AnimHelper.class) {
			if (mInstance == null) {
				mInstance = new AnimHelper(app);
			}

			return mInstance;
		}
	}

	public void fadeOut(final View view, Context context) {
		// Only a visible view is animated. Otherwise nothing happens and the view keeps its state.
		if (view.getVisibility() == View.VISIBLE) {
			// The cast needs the resource's root to be an alpha animation, or a ClassCastException
			// is thrown.
			AlphaAnimation animation = (AlphaAnimation) AnimationUtils.loadAnimation(
					context, R.anim.tk_chatpophide_anim);
			view.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation arg0) {

				}

				public void onAnimationRepeat(Animation arg0) {

				}

				public void onAnimationEnd(Animation arg0) {
					// Disabling as well as hiding keeps the view from taking clicks if it is later
					// made visible without being enabled again.
					view.setEnabled(false);
					view.setVisibility(View.GONE);
				}
			});
		}

	}
	public void hideButton(final View view, Context context){
		if(view.getVisibility() == View.VISIBLE){
			// Unlike fadeOut, this leaves the view enabled after hiding it.
			AnimationSet animationSet = (AnimationSet)AnimationUtils.loadAnimation(context,
					R.anim.tk_chat_button_hide_anim);
			view.startAnimation(animationSet);
			animationSet.setAnimationListener(new Animation.AnimationListener() {
				
				public void onAnimationStart(Animation arg0) {
					
				}
				
				public void onAnimationRepeat(Animation arg0) {
					
				}
				
				public void onAnimationEnd(Animation arg0) {
					view.setVisibility(View.GONE);
				}
			});
		}
	}

	public void slideIn(View view) {

		// Moves from 120 scaled pixels below its laid-out position back to it over 1000 ms.
		// slideOut goes the other way in 300 ms.
		ObjectAnimator trX = ObjectAnimator.ofFloat(view, "translationY",
				120 * ScreenScale.getWidthScale(), 0).setDuration(1000);
		trX.start();
	}
	public void slideOut(View todoView) {
		ObjectAnimator trY = ObjectAnimator.ofFloat(todoView, "translationY", 0,
				120 * ScreenScale.getWidthScale()).setDuration(300);
		trY.start();
	}

}
