/*
 * Runs once per process before any screen: it sets up ARouter, gives DensityUtils the Application
 * so conversions use its metrics, and starts NetworkMonitor.
 */
package com.syvotix.mobile.childrenglish;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import app.network.NetworkMonitor;
import app.util.DensityUtils;

/**
 * The app's start: what must run once for the whole app runs here, not in each screen.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        DensityUtils.setContext(this);
        NetworkMonitor.getInstance().init(this);
    }
}
