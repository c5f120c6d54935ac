// Stand-in for the com.to.aboomy banner library (not on Maven Central): the page indicator a Banner shows over its pages.
package com.to.aboomy.banner;

import android.view.View;

public interface Indicator {
    View getView();

    void initIndicatorCount(int count);

    void onPageSelected(int position);
}
