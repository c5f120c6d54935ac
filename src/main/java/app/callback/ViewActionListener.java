/*
 * Callbacks for a cancel action and for selecting or checking an item at a position.
 */
package app.callback;

import android.view.View;

public interface ViewActionListener {
    void onCancel();
    void onItemSelected(int position, boolean isSelect, View selectIv);

    void onItemChecked(boolean isSelect, int position, View selectIv);
}
