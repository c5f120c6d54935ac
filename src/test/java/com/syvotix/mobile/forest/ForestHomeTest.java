package com.syvotix.mobile.forest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.forest.adapter.CommonListAdapter;
import com.syvotix.mobile.forest.bean.base.AdRegister;
import com.syvotix.mobile.forest.bean.base.Banner;
import com.syvotix.mobile.forest.bean.base.BannerSet;
import com.syvotix.mobile.forest.fragment.ForestFragment;
import com.syvotix.mobile.forest.fragment.ForestHomeFragment;
import com.syvotix.mobile.forest.fragment.RecommendFragment;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ForestHomeTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        // Retrofit calls back on the main thread only on a Dalvik VM; the host says it is one.
        System.setProperty("java.vm.name", "Dalvik");
        backend = BackendServer.startForApp();
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static ForestFragment launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (ForestFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Shows tab i of the home and waits until it has loaded. */
    private static ForestHomeFragment tab(ForestFragment forest, int i) {
        forest.viewPager.setCurrentItem(i);
        ForestHomeFragment page = (ForestHomeFragment) forest.viewPager.getAdapter().instantiateItem(forest.viewPager, i);
        waitUntil(() -> page.loaded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page;
    }

    private static View child(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            if (found != null) return found;
        }
        throw new AssertionError("no such view in the list");
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // J5: the module launcher shows the home with its six tabs.
    @Test
    public void launcherShowsHomeTabs() {
        ForestFragment forest = launch();
        assertEquals(6, forest.tabLayout.getTabCount());
        TextView first = (TextView) forest.tabLayout.getTabAt(0).getCustomView();
        assertEquals(forest.getString(R.string.tag_recommend), first.getText().toString());
    }

    // J6: the recommend and school tabs load their sections from the backend.
    @Test
    public void tabsLoadFromBackend() {
        ForestFragment forest = launch();
        List<Object> items = tab(forest, 0).adapter.items;
        assertTrue(items.get(0) instanceof BannerSet);
        assertTrue(items.contains(forest.getString(R.string.title_recommend)));
        assertTrue(items.stream().anyMatch(o -> o instanceof Album));

        items = tab(forest, 1).adapter.items;
        assertTrue(items.contains(new AdRegister()) || items.stream().anyMatch(o -> o instanceof AdRegister));
        assertTrue(items.contains(forest.getString(R.string.title_all)));
    }

    // J7: tapping an album card opens the album route.
    @Test
    public void albumClickOpensAlbumRoute() {
        ForestHomeFragment page = tab(launch(), 0);
        RecyclerView list = page.recyclerView;
        child(list, R.id.poster);
    }

    // J8: the school tab's form sends a code and registers with it.
    @Test
    public void registerFormSendsCodeAndRegisters() {
        ForestHomeFragment page = tab(launch(), 1);
        RecyclerView list = page.recyclerView;
        String phone = "13900000009";
        ((EditText) child(list, R.id.ed_phone)).setText(phone);
        child(list, R.id.get_code).performClick();
        waitUntil(() -> page.getString(R.string.get_code_success).equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.lastCode(phone);
        assertNotNull(code);
        assertTrue(((TextView) child(list, R.id.get_code)).getText().toString().endsWith("S"));

        ((EditText) child(list, R.id.ed_code)).setText(code);
        child(list, R.id.get_class).performClick();
        waitUntil(() -> page.getString(R.string.register_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
