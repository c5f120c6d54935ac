/*
 * Exercises the classroom module's open-class screens inside MainActivity: the public list with
 * its filters, sign-up and room entry, the past-class list, and both detail screens. launch builds
 * a new MainActivity on the classroom tab each time it is called, and openClasses takes page 0 of
 * the classroom pager and waits for its data. indexOf, row and clickApply find a class by title
 * and press its button. waitUntil polls with looper idling, then idles 500 ms more so work posted
 * after the condition turns true also runs before the assertions. RoomServer holds the rooms that
 * TKRoomManager can join; it is reset and seeded before the enter test.
 */
package com.syvotix.mobile.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;


import com.syvotix.mobile.classroom.ui.activity.PassedPublicClassDetailActivity;
import com.syvotix.mobile.classroom.ui.activity.PublicClassDetailActivity;
import com.syvotix.mobile.classroom.ui.fragment.BaseClassFragment;
import com.syvotix.mobile.classroom.ui.fragment.ClassroomFragment;
import com.syvotix.mobile.classroom.ui.fragment.PassedPublicClassFragment;
import com.syvotix.mobile.classroom.ui.fragment.PublicClassFragment;
import com.syvotix.mobile.classroom.wighet.PublicClassDetailCommon;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetOpenClassListBean.BodyBean.OpenClassListBean;
import com.velmeren.room.RoomServer;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.ui.activity.DeviceTestingActivity;

import org.junit.Before;
import org.junit.Test;

import com.syvotix.mobile.childrenglish.ui.activity.MainActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.config.ConfigManager;
import app.user.AppFlags;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OpenClassTest {

    @Before
    public void setUp() {
        BackendServer.startForApp();
    }

    /**
     * Fails once 10 s of wall-clock time pass; each round advances the looper 50 ms and sleeps 10
     * ms of real time.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the main screen's open-class tab. */
    private static ClassroomFragment launch() {
        // After the tab click, the classroom fragment is the page at the view pager's current item
        // in main.pages.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.syvotix.mobile.childrenglish.R.id.tab_classroom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ClassroomFragment) main.pages.get(main.viewPager.getCurrentItem());
    }

    private static PublicClassFragment openClasses(ClassroomFragment classroom) {
        // Page 0 of the classroom pager is the public-class list; the wait covers its first load.
        PublicClassFragment page = (PublicClassFragment) ((androidx.fragment.app.FragmentStatePagerAdapter) classroom.viewPager.getAdapter()).getItem(0);
        waitUntil(() -> !page.adapter.getData().isEmpty());
        return page;
    }

    /**
     * Matches the exact title and throws AssertionError naming it when absent, so a renamed seed
     * class fails here.
     */
    private static int indexOf(PublicClassFragment page, String title) {
        for (int i = 0; i < page.adapter.getData().size(); i++) {
            if (page.adapter.getItem(i).getTitle().equals(title)) return i;
        }
        throw new AssertionError("no class " + title);
    }

    /**
     * Scrolling and idling first makes the row get bound, because findViewHolderForAdapterPosition
     * only returns holders for bound rows.
     */
    private static View row(PublicClassFragment page, int position) {
        page.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return page.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the row's sign-up / enter button. */
    private static void clickApply(PublicClassFragment page, int position) {
        row(page, position).findViewById(R.id.btn_apply).performClick();
    }

    /**
     * Clicks the filter group's radio, then the option button. Any reload this causes is
     * asynchronous, so callers wait on the data.
     */
    private static void choose(BaseClassFragment page, int radio, int button) {
        page.getView().findViewById(radio).performClick();
        page.getView().findViewById(button).performClick();
    }

    // The list loads, a filter narrows it, a sign-up is recorded, and entering opens ten
    // minutes before the start (after the permission check), not earlier, and joins the room.
    @Test
    public void openClassesFilterSignUpAndEnter() {
        // Signed in as uid 1. One room is seeded for Hello Colors so entering that class has a
        // room to check. The unfiltered list holds 4 classes.
        ConfigManager.getInstance().putInt("uid", 1);
        RoomServer.reset();
        RoomServer.addRoom("100001", "Hello Colors", "1001", 1);
        PublicClassFragment page = openClasses(launch());
        assertEquals(4, page.adapter.getData().size());

        // The natural-spelling filter leaves 2 classes, each with that tag name; choosing no limit
        // brings back all 4.
        choose(page, R.id.rb_class_type, R.id.btn_natural_spell);
        waitUntil(() -> page.adapter.getData().size() == 2);
        for (OpenClassListBean c : page.adapter.getData()) assertEquals("自然拼读", c.getTagName());
        choose(page, R.id.rb_class_type, R.id.btn_no_limit);
        waitUntil(() -> page.adapter.getData().size() == 4);

        // "Hello Colors" starts in 5 minutes, "Animals Song" tomorrow; the user signs up for both
        for (String title : new String[]{"Hello Colors", "Animals Song"}) {
            // pos is a new local on each pass, so the lambda can capture it.
            int pos = indexOf(page, title);
            clickApply(page, pos);
            waitUntil(() -> page.adapter.getItem(pos).getSignUp() == 1);
            assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        }
        // recorded by the server: a new screen loads both as signed up
        PublicClassFragment again = openClasses(launch());
        assertEquals(1, again.adapter.getItem(indexOf(again, "Hello Colors")).getSignUp());
        assertEquals(1, again.adapter.getItem(indexOf(again, "Animals Song")).getSignUp());

        // Animals Song starts tomorrow, so its button only shows the ten-minutes-before toast.
        clickApply(page, indexOf(page, "Animals Song"));
        assertEquals(page.getString(R.string.classroom_into_the_classroom_until_ten_minutes_before_class), ShadowToast.getTextOfLatestToast());

        // without camera and microphone the permissions are asked first; once granted the room is entered
        ShadowToast.reset();
        clickApply(page, indexOf(page, "Hello Colors"));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page.getActivity()).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppFlags.PERMISSIONS);
        page.onPermissionsGranted(0, Arrays.asList(AppFlags.PERMISSIONS));
        assertEquals("进入教室中，请耐心等待", ShadowToast.getTextOfLatestToast());
        // the room (serial and password from the class) is checked and the device test opens
        waitUntil(() -> shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        assertEquals(DeviceTestingActivity.class.getName(), shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // The room manager is a singleton, so the room is left and destroyed here rather than
        // outliving the test.
        TKRoomManager.getInstance().leaveRoom();
        TKRoomManager.getInstance().destroy();
    }

    // Past classes list, and a tap opens the past class's detail with its lessons.
    @Test
    public void pastClassOpensDetail() {
        ClassroomFragment classroom = launch();
        // Past classes are pager page 1. Selecting it first lets that page load its 3 items.
        classroom.viewPager.setCurrentItem(1);
        PassedPublicClassFragment page = (PassedPublicClassFragment) ((androidx.fragment.app.FragmentStatePagerAdapter) classroom.viewPager.getAdapter()).getItem(1);
        waitUntil(() -> page.adapter.getData().size() == 3);

        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PassedPublicClassDetailActivity.class.getName(), started.getComponent().getClassName());
        PassedPublicClassDetailActivity detail = Robolectric.buildActivity(PassedPublicClassDetailActivity.class, started).setup().get();
        PublicClassDetailCommon common = detail.findViewById(R.id.detail_common);
        // The detail shows the past class's title and one child in ll_videos per lesson, here 2.
        assertEquals("Fruits", common.getTvVideoTitle().getText().toString());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_videos)).getChildCount());
    }

    // Filter labels map to ids; "zero basis" is sent as LevelID 0 (no seed class has it), "no limit" drops the filter.
    @Test
    public void filterLabelsMapToIds() {
        PublicClassFragment page = openClasses(launch());
        // btn_big_class maps to tagId 11.
        choose(page, R.id.rb_class_type, R.id.btn_big_class);
        assertEquals(11, page.tagId);
        choose(page, R.id.rb_class_type, R.id.btn_no_limit);
        // Zero basis sets levelId 0, which matches no class, so the list empties. Difficulty no
        // limit sets levelId back to -1 and restores all 4 classes.
        choose(page, R.id.rb_difficulty_level, R.id.btn_zero_basis);
        assertEquals(0, page.levelId);
        waitUntil(() -> page.adapter.getData().isEmpty());
        choose(page, R.id.rb_difficulty_level, R.id.btn_difficulty_level_no_limit);
        assertEquals(-1, page.levelId);
        waitUntil(() -> page.adapter.getData().size() == 4);
        // parseTag rejects a label it does not know with IllegalArgumentException.
        try {
            page.parseTag("?");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    // A tap opens the class's detail; signing up there reloads the list (PushStatusSetting).
    @Test
    public void detailSignUpReloadsList() {
        ConfigManager.getInstance().putInt("uid", 1);
        PublicClassFragment page = openClasses(launch());
        // A row tap starts PublicClassDetailActivity, which is built by hand from the captured
        // intent.
        int pos = indexOf(page, "Numbers 1-10");
        row(page, pos).performClick();
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        PublicClassDetailActivity detail = Robolectric.buildActivity(PublicClassDetailActivity.class, started).setup().get();
        assertEquals("Numbers 1-10", ((PublicClassDetailCommon) detail.findViewById(R.id.detail_common)).getTvVideoTitle().getText().toString());

        // Signing up in the detail must update the item in the list opened earlier, while the
        // detail hides its apply button.
        detail.findViewById(R.id.btn_apply).performClick();
        waitUntil(() -> page.adapter.getItem(indexOf(page, "Numbers 1-10")).getSignUp() == 1);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_apply).getVisibility());
    }

    // Signing up needs a logged-in user: otherwise the login screen is asked for and nothing is sent.
    @Test
    public void signUpNeedsLogin() {
        // Logged out, the tap only shows a toast. After 500 ms the item is still not signed up and
        // the loading dialog is not showing.
        PublicClassFragment page = openClasses(launch());
        int pos = indexOf(page, "Hello Colors");
        clickApply(page, pos);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, page.adapter.getItem(pos).getSignUp());
        assertFalse(page.loadingDialog.showing);
    }
}
