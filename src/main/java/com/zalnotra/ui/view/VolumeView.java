package com.zalnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/** A video tile's microphone level: the device test's volume bars, sized for the tile. */
public class VolumeView extends DeviceTestingVolumeView {
    public VolumeView(Context context) {
        super(context);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
