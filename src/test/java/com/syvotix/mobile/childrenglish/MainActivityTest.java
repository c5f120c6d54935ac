package com.syvotix.mobile.childrenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.syvotix.mobile.childrenglish.ui.activity.MainActivity;
import com.syvotix.mobile.mine.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchTheAppsPages() {
        BackendServer.startForApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main.pages.size(), main.viewPager.getAdapter().getCount());
        assertEquals(main.pages.size(), main.tabs.getChildCount());

        int mine = main.tabs.getChildCount() - 1;
        main.tabs.getChildAt(mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mine, main.viewPager.getCurrentItem());
        assertTrue(main.pages.get(mine) instanceof MineFragment);
        assertTrue(main.pages.get(mine).isResumed());
    }
}
