/*
 * Drives GuideActivity to its last page and presses its enter button. It checks that the button
 * shows only on that page and that the guide finishes. The screen started depends on whether a uid
 * is stored: LoginActivity with the fromGuideActivity flag when none is, and MainActivity once uid
 * 7 is saved.
 */
package com.syvotix.mobile.childrenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syvotix.mobile.childrenglish.ui.activity.GuideActivity;
import com.syvotix.mobile.childrenglish.ui.activity.LoginActivity;
import com.syvotix.mobile.childrenglish.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /** Pages to the last guide page and presses enter; returns the screen it starts. */
    private static Intent enter(GuideActivity guide) {
        // On the first page the enter button is hidden but keeps its space.
        assertEquals(View.INVISIBLE, guide.btnGuide.getVisibility());
        // Jumping straight to index 3, the last page, must reveal the button.
        guide.viewPager.setCurrentItem(3);
        // Runs the main looper's pending tasks, so any work posted by the page change is done
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, guide.btnGuide.getVisibility());
        guide.btnGuide.performClick();
        assertTrue(guide.isFinishing());
        // Robolectric records the started intent instead of launching it, so the caller can
        // inspect its target.
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void enterOpensLoginWhenLoggedOutAndMainWhenLoggedIn() {
        Intent login = enter(Robolectric.buildActivity(GuideActivity.class).setup().get());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("fromGuideActivity", false));

        // The stored uid decides the target. It is saved before a second guide is built, because
        // the first one already made its choice.
        ConfigManager.getInstance().putInt("uid", 7);
        Intent main = enter(Robolectric.buildActivity(GuideActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
