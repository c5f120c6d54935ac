/*
 * Robolectric tests for the screen that lists a user's recently played or favourite albums. They
 * run against the backend started in setUp, and the ConfigManager "uid" chooses whose list the
 * backend returns. open builds the activity with a history_type extra and returns only once the
 * first load has ended. One test plays album 3 as uid 2, waits for it to appear in list type 0 and
 * taps it. The other reads uid 1's favourites in list type 1, then reloads as uid 2 and expects no
 * rows.
 */
package com.syvotix.mobile.mine.history;

import static org.junit.Assert.assertEquals;
import static com.syvotix.mobile.media.MediaMainActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.media.MainActivity;
import com.syvotix.mobile.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ConfigManager;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryFavouriteActivityTest {

    @Before
    public void setUp() {
        // The backend must be up before any activity loads. Uid 1 is the default user, and the
        // second test expects that user's favourites to be exactly album 5.
        BackendServer.startForApp();
        ConfigManager.getInstance().putInt("uid", 1);
    }

    /**
     * setup() takes the activity through create, start and resume, which starts the first load.
     * Waiting until the refresh spinner is off means the adapter holds that load's rows. The tests
     * below expect type 0 to show the history title and type 1 the favourites title.
     */
    static HistoryFavouriteActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryFavouriteActivity.class)
                .putExtra("history_type", type);
        HistoryFavouriteActivity activity = Robolectric.buildActivity(HistoryFavouriteActivity.class, intent).setup().get();
        waitFor(() -> !activity.swipeRefreshLayout.isRefreshing());
        return activity;
    }

    // The history lists the album the user just played, and a tap opens it in /media/main.
    @Test
    public void historyListsPlayedAlbumAndTapOpensPlayer() {
        // Switching to uid 2 first makes the play count for user 2, whose favourites the other
        // test expects to be empty.
        ConfigManager.getInstance().putInt("uid", 2);
        MainActivity player = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("albumId", 3)).setup().get();
        // Blocks until player.current is no longer negative, so the album has started and its play
        // record can go out.
        waitFor(() -> player.current >= 0);

        HistoryFavouriteActivity activity = open(0);
        // the play record goes out while the list loads: reload until it is there
        waitFor(() -> {
            // onRefresh is only called when no load is running, so reloads never overlap. The
            // first load can finish before the play record is stored, which is why a retry is
            // needed.
            if (activity.adapter.getItemCount() == 0 && !activity.swipeRefreshLayout.isRefreshing()) activity.onRefresh();
            return activity.adapter.getItemCount() > 0;
        });
        assertEquals("最近播放", activity.titleView.getText().toString());
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(3, activity.adapter.albums.get(0).getAlbumID());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A RecyclerView creates no child views until it is measured and laid out. A 1080 by 1920
        // box gives row 0 a view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // The shadow application records activity starts instead of running them, so the click's
        // intent can be read back here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("albumId", 0));
        // A tap from this list also passes play_type 3 along with album 3.
        assertEquals(3, next.getIntExtra("play_type", 0));
    }

    @Test
    public void favouritesListTheUsersFavouriteAlbums() {
        HistoryFavouriteActivity activity = open(1);
        assertEquals("我的收藏", activity.titleView.getText().toString());
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(5, activity.adapter.albums.get(0).getAlbumID());
        // an empty reload (a user with no favourites) clears the rows
        ConfigManager.getInstance().putInt("uid", 2);
        // Uid 2 holds no favourites, so this reload returns an empty list, and the adapter must
        // drop the album 5 row rather than keep it.
        activity.onRefresh();
        waitFor(() -> !activity.swipeRefreshLayout.isRefreshing());
        assertEquals(0, activity.adapter.getItemCount());
    }
}
