/*
 * Wraps a horizontal ProgressBar with a maximum of 100 that starts hidden; setProgress both
 * updates the bar and decides whether it shows.
 */
package com.talmeno.viewUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Shows the download of a courseware file over the whiteboard (0-100). */
public class DownloadProgressView extends FrameLayout {
    private final ProgressBar bar;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setProgress(int percent) {
        bar.setProgress(percent);
        // The view hides once the value reaches 100 and shows for anything lower, so a new
        // download starting at 0 brings it back.
        setVisibility(percent >= 100 ? GONE : VISIBLE);
    }

    public int getProgress() {
        return bar.getProgress();
    }
}
