/*
 * Behaves exactly as DocAdapter; only a constructor is declared.
 */
package app.ui.adapter;

import android.app.Activity;

/** The media (audio/video) list of the courseware popup, grouped like the documents. */
public class MediaAdapter extends DocAdapter {
    public MediaAdapter(Activity activity) {
        super(activity);
    }
}
