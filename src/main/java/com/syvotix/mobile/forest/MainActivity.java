/*
 * Sets up the app's single activity. It configures screen-density scaling from the application,
 * initialises ARouter with debug mode and logging on, inflates the main layout and places a new
 * ForestFragment into its container view.
 */
package com.syvotix.mobile.forest;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.syvotix.mobile.forest.fragment.ForestFragment;
import com.alibaba.android.arouter.launcher.ARouter;

import app.util.DensityAdapter;
import app.util.DensityUtils;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The density calls run before super.onCreate and setContentView, so whatever they apply
        // is already in place when the layout is inflated.
        DensityUtils.setContext(getApplication());
        DensityAdapter.adaptWidth(this, getApplication(), DensityAdapter.DESIGN_WIDTH);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ARouter.init(getApplication());
        ARouter.openDebug();
        ARouter.openLog();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new ForestFragment()).commit();
    }

}
