package com.zalnotra.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.live.callback.MeetingCheckListener;
import com.live.room.RoomClient;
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
import java.util.Map;

import classroom.tools.popup.ToolsPopup;

/** J28: in the one-to-many room. */
@RunWith(RobolectricTestRunner.class)
public class OneToManyActivityTest {
    private int result = Integer.MIN_VALUE;

    @After
    public void tearDown() {
        TKRoomManager.getInstance().leaveRoom();
        TKRoomManager.getInstance().destroy();
    }

    private OneToManyActivity enterRoom() throws InterruptedException {
        RoomServer.reset();
        RoomServer.addRoom("2001", "Big class", "", 1);
        RoomServer.addUser("2001", "teacher", "Ms Li", 0);
        for (int i = 0; i < 20; i++) {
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
        for (int i = 0; i < 200 && result == Integer.MIN_VALUE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, result);
        OneToManyActivity room = Robolectric.buildActivity(OneToManyActivity.class).setup().get();
        // The device test's OK button.
        NotificationCenter.getInstance().postNotificationName(1024);
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    @Test
    public void memberListPagesToolsStartTurntableAndLeavingFinishes() throws Exception {
        OneToManyActivity room = enterRoom();
        assertEquals(22, room.videoItems.size());

        room.holder.memberListCheck.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, room.whiteboardHelper.getAdapter().getCount());
        assertEquals("2", room.whiteboardHelper.totalPageText.getText().toString());
        room.whiteboardHelper.popupWindow.getContentView().findViewById(R.id.im_to_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, room.whiteboardHelper.getAdapter().getCount());
        assertEquals("2", ((TextView) room.whiteboardHelper.pageNumberText).getText().toString());

        room.holder.toolCaseCheck.performClick();
        ToolsPopup.getInstance().rootView.findViewById(R.id.ll_tools_zhuanpan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TKRoomManagerImpl.getInstance().getSavedMessages().containsKey("dialMes"));

        room.holder.backIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
    }
}
