/*
 * Robolectric tests that join a one-to-many room on the fake room server as a student and then
 * drive the room screen. enterRoom fills the server with room 2001, a teacher and twenty students,
 * joins as "Tom" with role 2, and polls until MeetingCheckListener answers. It then posts the
 * device-test notification and builds OneToManyActivity. One test covers member-list paging,
 * hidden teacher buttons, a raised hand, the tool case and leaving; the other covers a drawn
 * stroke and placed text. tearDown leaves and destroys the TKRoomManager singleton so each test
 * joins afresh.
 */
package com.zalnotra.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.live.callback.MeetingCheckListener;
import com.live.room.RoomClient;
import com.talmeno.bean.TL_PadAction;
import com.talmeno.common.PaintPad;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.utils.NotificationCenter;
import com.velmeren.room.RoomServer;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerImpl;
import com.zalnotra.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import classroom.tools.popup.ToolsPopup;

/** In the one-to-many room. */
@RunWith(RobolectricTestRunner.class)
public class OneToManyActivityTest {
    /**
     * Integer.MIN_VALUE means no answer has come yet. Any real code ends the polling loop in
     * enterRoom.
     */
    private int result = Integer.MIN_VALUE;

    @After
    public void tearDown() {
        TKRoomManager.getInstance().leaveRoom();
        TKRoomManager.getInstance().destroy();
    }

    private OneToManyActivity enterRoom() throws InterruptedException {
        // The server is static, so rooms and users from an earlier test are cleared before this
        // room is added.
        RoomServer.reset();
        RoomServer.addRoom("2001", "Big class", "", 1);
        RoomServer.addUser("2001", "teacher", "Ms Li", 0);
        for (int i = 0; i < 20; i++) {
            // Twenty students, s0 to s19, join with role 2, the same role Tom joins with below.
            RoomServer.addUser("2001", "s" + i, "Student " + i, 2);
        }
        RoomClient.getInstance().setCallbacks(null, new MeetingCheckListener() {
            public void onResult(int code) {
                result = code;
            }
        });
        Map<String, Object> config = new HashMap<>();
        config.put("host", RoomClient.host);
        config.put("port", 80);
        config.put("serial", "2001");
        config.put("nickname", "Tom");
        config.put("userrole", 2);
        RoomClient.getInstance().joinRoom(Robolectric.buildActivity(Activity.class).setup().get(), config);
        // Up to 200 rounds of 10 ms, about two seconds in total. Sleeping gives background work
        // time to run, and idle() runs whatever it posted to the main looper, where the listener
        // is called.
        for (int i = 0; i < 200 && result == Integer.MIN_VALUE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Code 0 is the answer this test needs before the room screen can be opened.
        assertEquals(0, result);
        // The device test's OK button, then the room screen starts.
        NotificationCenter.getInstance().postNotificationName(RoomClient.DEVICE_TEST_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        // The room screen is built only after the device-test notification has been handled,
        // matching the order the app uses.
        OneToManyActivity room = Robolectric.buildActivity(OneToManyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    @Test
    public void memberListPagesToolsStartTurntableAndLeavingFinishes() throws Exception {
        OneToManyActivity room = enterRoom();
        // One teacher, twenty students and Tom give 22 video items.
        assertEquals(22, room.videoItems.size());
        // A student starts without the teacher's courseware, tool case and photo buttons.
        for (View button : new View[]{room.holder.personMediaListCheck, room.holder.toolCaseCheck, room.holder.choosePhotoCheck}) {
            assertEquals(View.GONE, button.getVisibility());
        }
        // A student raises a hand: the hand beside the member list shows.
        assertEquals(View.INVISIBLE, room.holder.handIcon.getVisibility());
        // Setting raisehand on s3 for "__all" goes through the room manager like any property
        // change. The idle below lets the screen react before the icon is checked.
        TKRoomManager.getInstance().changeUserProperty("s3", "__all", "raisehand", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, room.holder.handIcon.getVisibility());

        room.holder.memberListCheck.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list shows 21 users at 15 per page, so there are 2 pages: 15 rows first, then 21 −
        // 15 = 6 on the second after im_to_right.
        assertEquals(15, room.whiteboardHelper.getAdapter().getCount());
        assertEquals("用户列表（21）", room.whiteboardHelper.titleText.getText().toString());
        assertEquals("2", room.whiteboardHelper.totalPageText.getText().toString());
        room.whiteboardHelper.popupWindow.getContentView().findViewById(R.id.im_to_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, room.whiteboardHelper.getAdapter().getCount());
        assertEquals("2", ((TextView) room.whiteboardHelper.pageNumberText).getText().toString());

        room.holder.toolCaseCheck.performClick();
        // ll_tools_zhuanpan in the tool case starts the turntable, which the room records as a
        // saved "dialMes" message.
        ToolsPopup.getInstance().rootView.findViewById(R.id.ll_tools_zhuanpan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TKRoomManagerImpl.getInstance().getSavedMessages().containsKey("dialMes"));

        // Opening the pen and shape popups before pressing back checks that leaving both finishes
        // the activity and leaves neither popup showing.
        room.holder.penToolIcon.performClick();
        room.holder.formToolIcon.performClick();
        room.holder.backIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
        assertFalse(room.penPopup.popupWindow.isShowing() || room.shapePopup.popupWindow.isShowing());
    }

    /**
     * Builds one MotionEvent whose down time and event time are both now, and hands it straight to
     * the pad.
     */
    private static void touch(PaintPad pad, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        pad.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawnStrokeIsStoredAndSentAndTextIsPlaced() throws Exception {
        OneToManyActivity room = enterRoom();
        PaintPad pad = room.paintPad;
        // Fixes the drawing area at 800 by 600 so the touch points below fall inside it.
        pad.setDrawSize(800, 600);
        // The teacher lets this student draw.
        String me = TKRoomManager.getInstance().getMySelf().peerId;
        // The student can only draw after candraw is set on their own peer id, as the teacher
        // would do.
        TKRoomManager.getInstance().changeUserProperty(me, "__all", "candraw", true);

        room.holder.penToolIcon.performClick();
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pad, MotionEvent.ACTION_MOVE, 150, 120);
        touch(pad, MotionEvent.ACTION_MOVE, 200, 140);
        touch(pad, MotionEvent.ACTION_UP, 200, 140);
        shadowOf(Looper.getMainLooper()).idle();
        // Down, two moves and up make one stroke, stored as the only action on page "0-1".
        List<TL_PadAction> page = SharePadMgr.getInstance().mSumLetty.get("0-1");
        assertEquals(1, page.size());
        TL_PadAction stroke = page.get(0);
        assertEquals(TL_PadAction.factoryType.ft_markerPen, stroke.nActionMode);
        // The pen stroke is also sent to the room, where it is saved under its id and sID joined
        // by "_".
        assertTrue(TKRoomManagerImpl.getInstance().getSavedMessages().containsKey(stroke.id + "_" + stroke.sID));

        room.holder.fontToolIcon.performClick();
        // With the text tool, a tap at the centre of m_rcBK opens inputWindowPop. Sending "hello"
        // adds a second action to the same page.
        float x = pad.m_rcBK.centerX();
        touch(pad, MotionEvent.ACTION_DOWN, x, pad.m_rcBK.centerY());
        pad.inputWindowPop.inputText.setText("hello");
        pad.inputWindowPop.chat_input_popup.getContentView().findViewById(R.id.btn_white_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page.size());
        assertEquals("hello", page.get(1).sText);
        // Action points are stored in relative form, so unRelativePoint converts the first one
        // back to pad pixels, which must be within half a pixel of the tap.
        assertEquals(x, pad.unRelativePoint(page.get(1).alActionPoint.get(0)).x, 0.5f);
    }
}
