/*
 * Tests the forest module's home screen. MainActivity places a ForestFragment in R.id.container,
 * and its view pager holds ForestHomeFragment tabs that load from the BackendServer. tab selects a
 * page, reaches its fragment through instantiateItem and waits until refreshing ends, whether the
 * load succeeded or failed. views, view and albumTitles read only a RecyclerView's attached
 * children, so rows scrolled out of sight are never seen. Routes are checked against ARouter's
 * path table, and tearDown clears UserSession so a login made in one test does not carry over.
 */
package com.syvotix.mobile.forest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotix.mobile.forest.bean.base.AdRegister;
import com.syvotix.mobile.forest.bean.base.Banner;
import com.syvotix.mobile.forest.bean.base.BannerSet;
import com.syvotix.mobile.forest.fragment.ForestFragment;
import com.syvotix.mobile.forest.fragment.ForestHomeFragment;
import com.syvotix.mobile.forest.fragment.RecommendFragment;
import com.syvotix.mobile.forest.widget.AlbumView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config.ConfigManager;
import app.user2.UserSession;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ForestHomeTest {

    /**
     * Kept for url() when restoring the backend address and for lastCode.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.startForApp();
    }

    @After
    public void tearDown() {
        UserSession.clearUserInfo();
    }

    /**
     * Advances the looper 10 ms per round and sleeps 10 ms. On timeout the message carries the
     * latest toast text.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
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

    /** Shows tab i of the home and waits until it has loaded or failed. */
    private static ForestHomeFragment tab(ForestFragment forest, int i) {
        forest.viewPager.setCurrentItem(i);
        // refreshLayout is null until the page's view exists, so the wait covers view creation as
        // well as the load. The extra 100 ms idle runs posts made after refreshing stops.
        ForestHomeFragment page = (ForestHomeFragment) forest.viewPager.getAdapter().instantiateItem(forest.viewPager, i);
        waitUntil(() -> page.refreshLayout != null && !page.refreshLayout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page;
    }

    /**
     * Collects the view with the id from each attached row and skips rows that lack it. view takes
     * the first, so it throws IndexOutOfBoundsException when none is attached.
     */
    private static List<View> views(RecyclerView list, int id) {
        List<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) found.add(view);
        }
        return found;
    }

    private static View view(RecyclerView list, int id) {
        return views(list, id).get(0);
    }

    /**
     * Only direct children that are AlbumView cards are read; other row types are skipped.
     */
    private static List<String> albumTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof AlbumView) {
                titles.add(((AlbumView) list.getChildAt(i)).title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * get rather than peek, so each call consumes one intent and the next call sees the following
     * one, or null.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Resolves the ARouter path to its destination class and compares it with the intent's
     * component.
     */
    private static void assertRoute(String path, Intent intent) {
        assertNotNull("nothing started for " + path, intent);
        assertEquals(ARouter.getInstance().find(path).getName(), intent.getComponent().getClassName());
    }

    // The module launcher shows the home with its six tabs.
    @Test
    public void launcherShowsHomeTabs() {
        ForestFragment forest = launch();
        assertEquals(6, forest.tabLayout.getTabCount());
        TextView first = (TextView) forest.tabLayout.getTabAt(0).getCustomView();
        assertEquals(forest.getString(R.string.tag_recommend), first.getText().toString());
    }

    // The recommend and school tabs show the seed's banners and albums.
    @Test
    public void tabsShowBackendData() {
        ForestFragment forest = launch();
        ForestHomeFragment recommend = tab(forest, 0);
        // Item 0 of the recommend tab is its BannerSet; the seed supplies 2 banners.
        List<Banner> banners = ((BannerSet) recommend.adapter.items.get(0)).getBanners();
        assertEquals(2, banners.size());
        assertEquals("Banner 1", banners.get(0).getTitle());
        assertEquals("Super Simple Songs", albumTitles(recommend.recyclerView).get(0));

        ForestHomeFragment school = tab(forest, 1);
        // On the school tab, item 1 is the AdRegister form, and the items include the all-title
        // string as a section header.
        assertTrue(school.adapter.items.get(1) instanceof AdRegister);
        assertTrue(school.adapter.items.contains(forest.getString(R.string.title_all)));
        assertTrue(albumTitles(school.recyclerView).contains("Grade 2 Reading"));
    }

    // A failed load shows the error hint; pull to refresh loads again and hides it.
    @Test
    public void failedLoadShowsHintUntilRefresh() {
        // backend.url is pointed at an address where the load fails before launch, leaving
        // errorHint visible and no items. Restoring the backend's own url before onRefresh lets
        // the reload fill the list and hide the hint.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        ForestHomeFragment page = tab(launch(), 0);
        assertEquals(View.VISIBLE, page.errorHint.getVisibility());
        assertTrue(page.adapter.items.isEmpty());

        System.setProperty("backend.url", backend.url());
        page.onRefresh();
        waitUntil(() -> !page.adapter.items.isEmpty());
        assertEquals(View.INVISIBLE, page.errorHint.getVisibility());
    }

    // Tapping an album card opens the album player with that album.
    @Test
    public void albumClickOpensAlbum() {
        ForestHomeFragment page = tab(launch(), 0);
        // Calling getParent twice climbs from the poster to its AlbumView card. The tap must carry
        // albumId 1 and play_type 2.
        AlbumView card = (AlbumView) views(page.recyclerView, R.id.poster).get(0).getParent().getParent();
        card.performClick();
        Intent intent = nextStarted();
        assertRoute("/media/main", intent);
        assertEquals(1, intent.getIntExtra("albumId", 0));
        assertEquals(2, intent.getIntExtra("play_type", 0));
    }

    // The shortcut row: history and favourites open /mine/history (types 0 and 1) and vip opens
    // /mine/vip when logged in, else login; the school page opens /media/web.
    @Test
    public void shortcutsRoute() {
        ForestHomeFragment page = tab(launch(), 0);
        // The uid is stored after the tab has loaded, so the vip tap reads the login state at
        // click time.
        ConfigManager.getInstance().putInt("uid", 1);
        view(page.recyclerView, R.id.history).performClick();
        Intent history = nextStarted();
        assertRoute("/mine/history", history);
        assertEquals(0, history.getIntExtra("history_type", -1));
        view(page.recyclerView, R.id.favourite).performClick();
        assertEquals(1, nextStarted().getIntExtra("history_type", -1));
        view(page.recyclerView, R.id.vip).performClick();
        assertRoute("/mine/vip", nextStarted());
        view(page.recyclerView, R.id.school_h5).performClick();
        Intent school = nextStarted();
        assertRoute("/media/web", school);
        assertTrue(school.getStringExtra("url").endsWith("?search=1"));

        // After clearing the session, the vip tap shows the login hint and routes to login with
        // needToGoVip set to true.
        UserSession.clearUserInfo();
        view(page.recyclerView, R.id.vip).performClick();
        assertEquals(page.getString(R.string.login_hint), ShadowToast.getTextOfLatestToast());
        Intent login = nextStarted();
        assertRoute("/app/login", login);
        assertTrue(login.getBooleanExtra("needToGoVip", false));
    }

    // A banner opens the web page (type "2") or the album (type "3"); a bad album id opens nothing.
    @Test
    public void bannerClicksRouteByAssociationType() {
        ForestHomeFragment page = tab(launch(), 0);
        // The banner widget's first child is its ViewPager; the seed's first banner page opens
        // album 2.
        ViewPager pages = (ViewPager) ((ViewGroup) view(page.recyclerView, R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent album = nextStarted();
        assertRoute("/media/main", album);
        assertEquals(2, album.getIntExtra("albumId", 0));

        Banner web = new Banner();
        web.setAssociationTypes("2");
        web.setHref("https://www.media.example/activity/2");
        // onItemClick is called directly with a hand-built banner; type 2 passes the href as the
        // url extra.
        page.itemClickListener.onItemClick(null, 0, 0, web);
        Intent intent = nextStarted();
        assertRoute("/media/web", intent);
        assertEquals(web.getHref(), intent.getStringExtra("url"));

        // Type 3 parses the href as an album id; an unparsable href starts nothing, so nextStarted
        // returns null.
        Banner bad = new Banner();
        bad.setAssociationTypes("3");
        bad.setHref("not-an-id");
        page.itemClickListener.onItemClick(null, 0, 0, bad);
        assertNull(nextStarted());
    }

    // Banners are kept by the Show value of each tab.
    @Test
    public void bannersFilteredByTab() {
        // One banner is built for each Show value from 4 to 9. Each typeId from 1 to 6 keeps
        // exactly one: 1→4, 2→6, 3→8, 4→9, 5→5, 6→7. typeId 0 keeps none. filterBanners runs on a
        // fragment that is never attached.
        List<Banner> all = new ArrayList<>();
        for (String show : new String[]{"4", "5", "6", "7", "8", "9"}) {
            Banner banner = new Banner();
            banner.setShow(show);
            all.add(banner);
        }
        RecommendFragment page = new RecommendFragment();
        String[] expected = {"4", "6", "8", "9", "5", "7"};
        for (int typeId = 1; typeId <= 6; typeId++) {
            List<Banner> kept = page.filterBanners(all, typeId);
            assertEquals(1, kept.size());
            assertEquals(expected[typeId - 1], kept.get(0).getShow());
        }
        assertTrue(page.filterBanners(all, 0).isEmpty());
    }

    // The school tab's form sends a code (60 s countdown) and registers with it.
    @Test
    public void registerFormSendsCodeAndRegisters() {
        // On tab 1, get_code asks the backend for a code, and lastCode reads back the code it
        // issued. The button label ending in S shows the countdown is running.
        ForestHomeFragment page = tab(launch(), 1);
        RecyclerView list = page.recyclerView;
        String phone = "13900000009";
        ((EditText) view(list, R.id.ed_phone)).setText(phone);
        view(list, R.id.get_code).performClick();
        waitUntil(() -> page.getString(R.string.get_code_success).equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.lastCode(phone);
        assertNotNull(code);
        assertTrue(((TextView) view(list, R.id.get_code)).getText().toString().endsWith("S"));

        ((EditText) view(list, R.id.ed_code)).setText(code);
        view(list, R.id.get_class).performClick();
        waitUntil(() -> page.getString(R.string.register_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    // An empty or bad phone sends nothing; a wrong code shows the backend's refusal.
    @Test
    public void registerFormChecksItsFields() {
        // Tab 3's form with no phone: get_class shows the empty-phone toast, and get_code keeps
        // its label, so no countdown started.
        ForestHomeFragment page = tab(launch(), 3);
        RecyclerView list = page.recyclerView;
        view(list, R.id.get_class).performClick();
        assertEquals(page.getString(R.string.empty_phone_hint), ShadowToast.getTextOfLatestToast());
        view(list, R.id.get_code).performClick();
        assertEquals(page.getString(R.string.forest_get_code), ((TextView) view(list, R.id.get_code)).getText().toString());

        // With a phone but no code, the empty-code toast shows first. A wrong code then waits for
        // any other toast, which must not be success. lastCode being null shows no code was ever
        // sent for this phone.
        String phone = "13900000008";
        ((EditText) view(list, R.id.ed_phone)).setText(phone);
        view(list, R.id.get_class).performClick();
        assertEquals(page.getString(R.string.empty_code_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) view(list, R.id.ed_code)).setText("000000");
        view(list, R.id.get_class).performClick();
        String codeHint = page.getString(R.string.empty_code_hint);
        waitUntil(() -> !codeHint.equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(page.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastCode(phone));
    }
}
