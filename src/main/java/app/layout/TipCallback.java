/*
 * Single-method contract for showing a tip anchored above a view; TipPopup implements it.
 */
package app.layout;

import android.view.View;

public interface TipCallback {

    public void showAboveView(View view);
}
