/*
 * Shows and hides the soft keyboard and converts dp to pixels. hideKeyboard and showKeyboard do
 * nothing when the context or the edit text is null.
 */
package util.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputUtils {

	public static void hideKeyboard(Context window, EditText editText) {
		if (null == window || null == editText) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) window
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void showKeyboard(Context window, EditText editText) {
		if (null == window || null == editText) {
			return;
		}
		InputMethodManager m = (InputMethodManager) window
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Toggles the keyboard state first, then asks for it to be shown for this field.
		m.toggleSoftInput(1, 0);
		m.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static InputMethodManager getInputMethodManager(Context context) {
		return (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
	}

	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
		// example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * scale + 0.5F);
	}
	/**
	 * 软键盘 显示情况下隐藏软键盘
	 */
	public static void hideKeyboardFromActivity(Context context) {
		// A non-activity context or an activity with no focused view leaves the keyboard alone.
		// HIDE_NOT_ALWAYS leaves a keyboard the user explicitly opened in place.
		if (!(context instanceof Activity)) return;

		// 没有焦点 不操作
		Activity activity = (Activity) context;
		View view = activity.getCurrentFocus();
		if (view == null) return;

		// 隐藏键盘
		InputMethodManager inputMethodManager = getInputMethodManager(context);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
