/*
 * Opens MainActivity for an album against BackendServer, started before each test, and checks
 * episode listing, which episode plays, the favourite toggle, and redirects to LoginActivity.
 * login fakes a session by writing uid and isVip into ConfigManager before the activity starts.
 * start and open build the activity with albumId and play_type 2. Network answers arrive on other
 * threads and are handled on the main looper, so tests poll with waitFor, which idles that looper
 * between checks. nextStarted reads the launch queue of the application rather than of one
 * activity.
 */
package com.syvotix.mobile.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.childrenglish.ui.activity.LoginActivity;
import com.syvotix.mobile.media.api.RequestManager;
import com.syvotix.mobile.media.fragment.IntroduceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import app.config.ConfigManager;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MediaMainActivityTest {

    @Before
    public void setUp() {
        BackendServer.startForApp();
    }

    /**
     * Writes the values the app reads for the current user. uid 0 stands for logged out here, and
     * the logged-out test calls nothing at all.
     */
    static void login(int uid, int vip) {
        ConfigManager.getInstance().putInt("uid", uid);
        ConfigManager.getInstance().putInt("isVip", vip);
    }

    /**
     * Polls every 10 ms for up to 10 s of wall time and throws AssertionError on timeout. The
     * condition is checked before the first idle, so one that already holds returns at once. Each
     * round idles the main looper so callbacks posted from network threads run. An interrupt is
     * rethrown unchecked because BooleanSupplier-based callers don't declare it.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * setup() runs the activity through create, start and resume. The controller is returned so a
     * test can pause and resume it later.
     */
    static ActivityController<MainActivity> start(int albumId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("albumId", albumId).putExtra("play_type", 2);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static MainActivity open(int albumId) {
        return start(albumId).get();
    }

    // The album's episodes are listed, the last played one plays, and the favourite toggles.
    @Test
    public void listsEpisodesResumesLastPlayedAndTogglesFavourite() {
        login(1, 1);
        MainActivity activity = open(1);
        // current stays negative until an episode has been chosen.
        waitFor(() -> activity.current >= 0);
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals("Super Simple Songs", activity.albumTitle.getText().toString());
        // seed: user 1 last played video 2, the album's second episode
        assertEquals(1, activity.current);

        activity.findViewById(R.id.btn_intro).performClick();
        ShadowLooper.idleMainLooper();
        // The click only takes effect after the idle above, so the fragment is read from the
        // switcher afterwards.
        IntroduceFragment intro = (IntroduceFragment) activity.switcher.currentFragment.get();
        waitFor(() -> intro.adapter.getItemCount() > 0);
        // The opening favourite check answers before the toggle, so its answer can't undo it.
        Dispatcher http = ((OkHttpClient) RequestManager.getInstance().mRetrofit.retrofit.callFactory()).dispatcher();
        // Waits until the OkHttp dispatcher behind Retrofit has no call running, then idles so
        // that call's callback has been delivered before the toggle.
        waitFor(() -> http.runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        assertFalse(intro.favourite);
        // Each click flips the state only once its request answers, hence a wait after each click.
        intro.favouriteButton.performClick();
        waitFor(() -> intro.favourite);
        intro.favouriteButton.performClick();
        waitFor(() -> !intro.favourite);
    }

    /**
     * Each call removes the intent it returns from the queue, so a later call sees only newer
     * launches, or null.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // Logged out: the album still plays from its first episode; history and favourites send to login.
    @Test
    public void loggedOutPlaysFirstEpisodeAndMenusSendToLogin() {
        MainActivity activity = open(1);
        waitFor(() -> activity.current >= 0);
        assertEquals(0, activity.current);

        activity.findViewById(R.id.btn_menu).performClick();
        // Idles so the menu is shown before its items are clicked.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.history).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.favourite).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // An open history menu left logged out sends to login once; coming back without logging in stays.
    @Test
    public void historyMenuLeftLoggedOutOpensLoginOnce() {
        login(999, 0);
        ActivityController<MainActivity> controller = start(1);
        MainActivity activity = controller.get();
        activity.findViewById(R.id.btn_menu).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.history).performClick();
        // no such user: the history load fails and the menu stays unloaded
        waitFor(() -> activity.getString(R.string.load_data_failed).equals(ShadowToast.getTextOfLatestToast()));

        login(0, 0);
        // Switching to uid 0 and then pausing and resuming starts LoginActivity once. The second
        // pause and resume starts nothing, as the null shows.
        controller.pause().resume();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        controller.pause().resume();
        assertNull(nextStarted());
    }

    // A VIP album's free episodes play for anyone; a later one needs VIP (login first when logged out).
    @Test
    public void vipEpisodeBeyondTheFreeOnesIsNotPlayed() {
        MainActivity activity = open(2);
        waitFor(() -> activity.current >= 0);
        RecyclerView list = activity.findViewById(R.id.episode_list);
        // RecyclerView attaches rows as children only after measure and layout, so getChildAt can
        // find them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(1).performClick();
        assertEquals(1, activity.current);
        // Clicking the third row leaves current at 1 and starts LoginActivity with needToGoVip
        // set, since no one is logged in.
        list.getChildAt(2).performClick();
        assertEquals(1, activity.current);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("needToGoVip", false));
    }
}
