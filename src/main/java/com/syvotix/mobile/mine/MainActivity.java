/*
 * Hosts the personal center screen: it sets up density adaptation and the ARouter navigation
 * library, inflates the activity layout, then places a MineFragment in the container view.
 */
package com.syvotix.mobile.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvotix.mobile.mine.R;
import com.syvotix.mobile.mine.ui.fragment.MineFragment;
import com.alibaba.android.arouter.launcher.ARouter;

import app.util.DensityAdapter;
import app.util.DensityUtils;

/**
 * 个人中心主界面
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Density setup runs before super.onCreate and before the layout is inflated.
        DensityUtils.setContext(getApplication());
        DensityAdapter.adaptHeight(this, getApplication());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ARouter.init(getApplication());
        ARouter.openDebug();    // 打开调试
        ARouter.openLog();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new MineFragment()).commit();
    }
}
