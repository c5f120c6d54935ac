/*
 * Draws single strokes on a PaintPad laid out at 800 by 600 and reads back the last action that
 * SharePadMgr stored for page key "0-1". One test checks that the highlighter pen stores the
 * chosen colour with alpha 0x50, while the fountain pen keeps it unchanged. The other checks that
 * a straight line's hit region covers its length and not points far off it.
 */
package com.talmeno.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.talmeno.bean.TL_PadAction;
import com.talmeno.manage.SharePadMgr;
import com.velmeren.room.TKRoomManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** What the pad rests on: the highlighter's translucent colour and the line's hit region. */
@RunWith(RobolectricTestRunner.class)
public class PaintPadRulesTest {
    private PaintPad pad;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SharePadMgr is a singleton, so strokes from an earlier test are cleared before it is
        // given this test's activity.
        SharePadMgr.getInstance().resetInstance();
        SharePadMgr.getInstance().setContext(activity);
        FrameLayout board = new FrameLayout(activity);
        activity.setContentView(board);
        pad = new PaintPad(activity, null);
        pad.setPadMgr(SharePadMgr.getInstance());
        // The view size matches setDrawSize, so touch coordinates and drawing coordinates share
        // the same 800 by 600 space.
        board.addView(pad, new FrameLayout.LayoutParams(800, 600));
        pad.setDrawSize(800, 600);
        // The pad ignores touches unless the local user may draw. tearDown turns this off again
        // because TKRoomManager outlives the test.
        TKRoomManager.getInstance().getMySelf().canDraw = true;
        pad.setToolsType(ToolsType.pen);
    }

    @After
    public void tearDown() {
        TKRoomManager.getInstance().getMySelf().canDraw = false;
    }

    /**
     * Sends down, one move at the midpoint, then up, all stamped with the same time; draw(100,
     * 100, 200, 150) passes through (150, 125). The stroke is read back as the newest entry on
     * page "0-1".
     */
    private TL_PadAction draw(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
        List<TL_PadAction> page = SharePadMgr.getInstance().mSumLetty.get("0-1");
        return page.get(page.size() - 1);
    }

    @Test
    public void highlighterStrokeIsTheColourAtAlpha0x50() {
        pad.setmToolsPenType(ToolsPenType.nitePen);
        pad.setmToolsPenColor(0xFF5AC9FA);
        // With 0xFF5AC9FA chosen, the top byte FF becomes 50 and the RGB part 5AC9FA stays, giving
        // 0x505AC9FA.
        assertEquals(0x505AC9FA, draw(100, 100, 200, 150).nPenColor);

        pad.setmToolsPenType(ToolsPenType.fountainPen);
        assertEquals(0xFF5AC9FA, draw(100, 300, 200, 350).nPenColor);
    }

    @Test
    public void lineIsHitAlongItsLengthOnly() {
        pad.setmToolsPenType(ToolsPenType.line);
        TL_PadAction line = draw(100, 100, 300, 100);
        // The line runs along y = 100 from x = 100 to x = 300. Its midpoint (200, 100) is inside,
        // while (200, 300) lies 200 pixels below and is outside.
        assertTrue(line.HotRegion.contains(200, 100));
        assertFalse(line.HotRegion.contains(200, 300));
    }
}
