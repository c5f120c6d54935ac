/*
 * Robolectric tests of MainActivity against a local backend started by BackendServer.startForApp.
 * The tab bar and the pager must hold one entry per page, and the last tab opens the mine page. On
 * opening, an update dialog and an ad banner appear, then the privacy dialog only once, then the
 * free gift dialog. Logging out while logged in offers the gift.
 */
package com.syvotix.mobile.childrenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.config.ConfigManager;
import app.mine.dialog.ExitLoginDialog;
import ui.dialog.AdBannerDialog;
import ui.dialog.PrivacyPolicyDialog;
import ui.dialog.SevenDaysSendFreeDialog;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchTheAppsPages() {
        // The backend is started before the activity is built, so the requests made during setup
        // get replies.
        BackendServer.startForApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pages, adapter and tabs must have the same length, since a tab's index is used as the
        // pager index below.
        assertEquals(main.pages.size(), main.viewPager.getAdapter().getCount());
        assertEquals(main.pages.size(), main.tabs.getChildCount());

        int mine = main.tabs.getChildCount() - 1;
        main.tabs.getChildAt(mine).performClick();
        // Runs the posted main-looper work, so the pager switch and the fragment resume are done
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mine, main.viewPager.getCurrentItem());
        assertTrue(main.pages.get(mine) instanceof MineFragment);
        // isResumed shows the fragment was actually brought up, not only placed in the list.
        assertTrue(main.pages.get(mine).isResumed());
    }

    // A newer version is offered and its button opens the download; the privacy link shows the policy page.
    @Test
    public void openingOffersUpdateAndBannerOpensItsAlbumAndAsksPrivacyOnceThenOffersGift() throws Exception {
        BackendServer.startForApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls every 10 ms for up to 10 s, idling the main looper each time. It stops once the
        // update info has arrived and an AdBannerDialog is among the shown dialogs, since both
        // depend on replies that arrive asynchronously.
        for (long end = System.currentTimeMillis() + 10_000; main.updateInfo == null || ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AdBannerDialog); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // The update dialog's title is the version the backend offers.
        assertEquals("1.2.0", shadowOf(update).getTitle().toString());
        // The positive button starts an activity whose data is the download address for that
        // version.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.media.example/app/1.2.0.apk", shadowOf(main).getNextStartedActivity().getDataString());
        AdBannerDialog banner = (AdBannerDialog) shown.stream().filter(d -> d instanceof AdBannerDialog).findFirst().get();
        // Tapping the banner image starts the media app's main activity for album 1; the intent is
        // read from the application's shadow, where it was recorded.
        banner.contentImage.performClick();
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.syvotix.mobile.media.MainActivity", album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("albumId", 0));
        banner.dismiss();
        PrivacyPolicyDialog privacy = (PrivacyPolicyDialog) shown.stream().filter(d -> d instanceof PrivacyPolicyDialog).findFirst().get();
        // The read button opens the policy page and passes its address as the url extra.
        privacy.readButton.performClick();
        assertEquals("https://www.app-site.example/xcx/agree.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        // Agreeing stores privacyAgreed and then shows the free gift dialog as the latest dialog.
        privacy.agreeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfigManager.getInstance().getBoolean("privacyAgreed", false));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SevenDaysSendFreeDialog);

        // Clears the recorded dialogs so the second opening is judged on its own. privacyAgreed is
        // still stored, so the privacy dialog must not come back.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PrivacyPolicyDialog));
    }

    // Logging out offers the free gift, as opening logged out does.
    @Test
    public void logoutOffersGift() {
        BackendServer.startForApp();
        // With a uid stored and privacy already agreed, opening shows no gift dialog, as checked
        // next, so a later gift can only come from the logout.
        ConfigManager.getInstance().putInt("uid", 1);
        ConfigManager.getInstance().putBoolean("privacyAgreed", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SevenDaysSendFreeDialog));
        // The logout dialog is built directly and its exit button is pressed; the gift dialog must
        // then be the latest one shown.
        new ExitLoginDialog(main).exitButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SevenDaysSendFreeDialog);
    }
}
