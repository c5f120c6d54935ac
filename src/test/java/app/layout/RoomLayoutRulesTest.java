/*
 * Robolectric tests of the room's layout rules. They cover VideoGridLayout.layoutGridItems, which
 * orders video tiles by role and sizes and places them; the width of the one-to-one room's
 * whiteboard after the videos fold; and RaisedHandSorter's order. The grid tests set the static
 * room properties to a 320 by 240 video size and put them back to null at the end.
 */
package app.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManagerImpl;
import com.zalnotra.R;
import com.zalnotra.ui.activity.OneToOneActivity;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.tkwebrtc.SurfaceViewRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.classroom.views.OneToManyVideoFrameHolder;
import app.room.helper.RaisedHandSorter;

/** The video grid and the raised-hand order. */
@RunWith(RobolectricTestRunner.class)
public class RoomLayoutRulesTest {
    /**
     * Builds a tile whose label is the peer id and whose position field holds the role. The
     * renderer goes under the tile's root, and the root is added to a shared RelativeLayout so its
     * params can be read back as RelativeLayout.LayoutParams.
     */
    private static OneToManyVideoFrameHolder tile(Activity activity, RelativeLayout parent, String peerId, int role) {
        OneToManyVideoFrameHolder item = new OneToManyVideoFrameHolder(activity);
        item.label = peerId;
        item.position = role;
        item.videoRenderer = new SurfaceViewRenderer(activity);
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT: the renderer fills its tile, and the tile's own
        // size is set later by the grid call.
        item.rootLayout.addView(item.videoRenderer, 0, new RelativeLayout.LayoutParams(-1, -1));
        parent.addView(item.rootLayout, new RelativeLayout.LayoutParams(-2, -2));
        return item;
    }

    @Test
    public void gridPutsTheTeacherFirstAndSizesTilesFromTheWidth() throws Exception {
        // layoutGridItems reads the room's video size from this static JSON, together with the 4
        // and 3 passed to it below.
        TKRoomManagerImpl.roomProperties = new JSONObject("{\"videowidth\":320,\"videoheight\":240}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(activity);
        ArrayList<OneToManyVideoFrameHolder> items = new ArrayList<>(Arrays.asList(
                tile(activity, parent, "s2", 2), tile(activity, parent, "a1", 1),
                tile(activity, parent, "t", 0), tile(activity, parent, "s1", 2)));

        // The list is reordered in place, so reading it back gives the sorted order. 1000 is the
        // width shared out across the columns.
        VideoGridLayout.layoutGridItems(items, 1000, 4, 3);

        List<String> order = new ArrayList<>();
        for (OneToManyVideoFrameHolder item : items) {
            order.add(item.label);
        }
        // Role 0 comes first, then role 1, then the role-2 tiles, with s1 ahead of s2 although it
        // was added after it.
        assertEquals(Arrays.asList("t", "a1", "s1", "s2"), order);
        // Seven columns with eight 8 px gaps: (1000 - 64) / 7 = 133 wide, 4:3 gives 99 high.
        RelativeLayout.LayoutParams teacher = (RelativeLayout.LayoutParams) items.get(0).rootLayout.getLayoutParams();
        // Integer division truncates 133.7 to 133, and 133 * 3 / 4 = 99.75 to 99.
        assertEquals(133, teacher.width);
        assertEquals(99, teacher.height);
        // The static properties are put back so they do not leak into other tests in the same JVM.
        TKRoomManagerImpl.roomProperties = null;
    }

    @Test
    public void gridWithoutATeacherWrapsTheFifteenthTileToTheSecondRowStart() throws Exception {
        TKRoomManagerImpl.roomProperties = new JSONObject("{\"videowidth\":320,\"videoheight\":240}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(activity);
        ArrayList<OneToManyVideoFrameHolder> items = new ArrayList<>();
        // Fifteen tiles, all role 2, so no teacher takes the first place.
        for (int i = 0; i < 15; i++) {
            items.add(tile(activity, parent, "s" + i, 2));
        }

        VideoGridLayout.layoutGridItems(items, 1000, 4, 3);

        RelativeLayout.LayoutParams first = (RelativeLayout.LayoutParams) items.get(0).rootLayout.getLayoutParams();
        RelativeLayout.LayoutParams wrapped = (RelativeLayout.LayoutParams) items.get(14).rootLayout.getLayoutParams();
        // The fifteenth tile starts the second row, so the first row holds fourteen tiles and the
        // wrapped tile shares the first tile's left margin.
        assertEquals(first.leftMargin, wrapped.leftMargin);
        // The row pitch is one tile height plus a 12 px gap.
        assertEquals(first.height + 12, wrapped.topMargin);
        TKRoomManagerImpl.roomProperties = null;
    }

    @Test
    public void oneToOneWhiteboardKeepsTheRoomWidthWhenTheVideosFold() {
        OneToOneActivity room = Robolectric.buildActivity(OneToOneActivity.class).setup().get();
        // Clicking this control folds the videos. The whiteboard container must then still span
        // the full room width.
        room.holder.videoChangeLayout.performClick();
        View web = room.findViewById(R.id.rl_web);
        // Measures and lays out the web area at an exact 800 by 480, so the container's width can
        // be read without a window.
        web.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        web.layout(0, 0, 800, 480);
        assertEquals(800, room.findViewById(R.id.ll_wb_container).getWidth());
    }

    /**
     * With raised null, the user gets no raise-hand properties. Otherwise the flag and the time
     * are stored as given, so Boolean and String flags and Long and Integer times can be mixed.
     */
    private static RoomUser user(String id, Object raised, Object ts) {
        RoomUser user = new RoomUser();
        user.peerId = id;
        if (raised != null) {
            user.properties.put("raisehand", raised);
            user.properties.put("raisehand_ts", ts);
        }
        return user;
    }

    @Test
    public void raisedHandsComeFirstInTheOrderTheyWereRaised() {
        List<RoomUser> users = Arrays.asList(user("quiet", null, null), user("late", true, 200L),
                user("down", false, 50L), user("early", "true", 100));
        List<String> order = new ArrayList<>();
        for (RoomUser user : RaisedHandSorter.orderRaisedHandsFirst(users)) {
            order.add(user.peerId);
        }
        // early (String "true", 100) and late (Boolean true, 200) are raised and sorted by time.
        // quiet has no flag and down a false one, and they follow in their input order.
        assertEquals(Arrays.asList("early", "late", "quiet", "down"), order);
    }
}
