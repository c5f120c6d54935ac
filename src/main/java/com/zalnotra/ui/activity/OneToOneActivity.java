package com.zalnotra.ui.activity;

import android.os.Bundle;

import com.zalnotra.R;

/** The room screen (filled in with the room screen's parts). */
public class OneToOneActivity extends TKBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_device_testing);
    }
}
