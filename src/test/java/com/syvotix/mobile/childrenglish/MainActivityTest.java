package com.syvotix.mobile.childrenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.syvotix.mobile.childrenglish.ui.activity.MainActivity;
import com.syvotix.mobile.mine.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.config.ConfigManager;
import ui.dialog.AdBannerDialog;
import ui.dialog.PrivacyPolicyDialog;
import ui.dialog.SevenDaysSendFreeDialog;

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

    @Test
    public void openingChecksUpdateAndBannerOpensItsAlbumAndAsksPrivacyOnceThenOffersGift() throws Exception {
        BackendServer.startForApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 10_000; main.updateInfo == null || !(ShadowDialog.getLatestDialog() instanceof AdBannerDialog); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((AdBannerDialog) ShadowDialog.getLatestDialog()).contentImage.performClick();
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.syvotix.mobile.media.MainActivity", album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("albumId", 0));
        ShadowDialog.getLatestDialog().dismiss();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        PrivacyPolicyDialog privacy = (PrivacyPolicyDialog) shown.stream().filter(d -> d instanceof PrivacyPolicyDialog).findFirst().get();
        privacy.agreeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfigManager.getInstance().getBoolean("privacyAgreed", false));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SevenDaysSendFreeDialog);

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PrivacyPolicyDialog));
    }
}
