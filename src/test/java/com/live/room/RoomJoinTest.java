/*
 * Drives RoomClient.joinRoom under Robolectric against rooms seeded in RoomServer, then checks
 * what reaches the MeetingCheckListener, which activity starts next, the TKRoomManager user list
 * and the SDK log. setUp seeds an open room "1234" with one teacher and a room "5678" set up with
 * "secret". It also builds a plain Activity as the launching page and registers callbacks that
 * collect each check result in codes. join sends one config and pumps the main looper until a new
 * code arrives. tearDown leaves and destroys the room manager and removes the callbacks so no room
 * state carries into the next test.
 */
package com.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.live.callback.MeetingCheckListener;
import com.live.callback.RoomStateListener;
import com.velmeren.room.RoomServer;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.R;
import com.zalnotra.ui.activity.DeviceTestingActivity;
import com.zalnotra.ui.activity.OneToManyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.tkwebrtc.SurfaceViewRenderer;

import app.log.LogManager;
import backend.RoomLogServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Entering a room from the open-class page (the config PublicClassFragment.joinRoom builds). */
@RunWith(RobolectricTestRunner.class)
public class RoomJoinTest {
    /**
     * Every check result in arrival order across all joins of one test. join compares its size
     * before and after to know a new result came, so each join is expected to add exactly one
     * entry.
     */
    private final List<Integer> codes = new ArrayList<>();
    private Activity page;
    /**
     * Read by join when it builds the config. A test may overwrite it before calling join, and
     * JUnit makes a new instance per test, so the change does not reach other tests.
     */
    private String host = RoomClient.host;

    @Before
    public void setUp() {
        RoomServer.reset();
        RoomServer.addRoom("1234", "Phonics", "", 1);
        RoomServer.addUser("1234", "teacher-1", "Ms Li", 0);
        RoomServer.addRoom("5678", "Locked", "secret", 1);
        // A bare Activity serves as the page joinRoom starts the next screen from, which
        // shadowOf(page).getNextStartedActivity() reads back later.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // Only onResult records anything; the room-state callbacks are left empty because no test
        // here asserts on them.
        RoomClient.getInstance().setCallbacks(new RoomStateListener() {
            public void onKickOut(int reason) { }
            public void onClassBegin() { }
            public void onClassDismiss() { }
        }, new MeetingCheckListener() {
            public void onResult(int code) {
                codes.add(code);
            }
        });
    }

    @After
    public void tearDown() {
        // The room is left before destroy(), because some tests end while still inside a room.
        TKRoomManager.getInstance().leaveRoom();
        TKRoomManager.getInstance().destroy();
        RoomClient.getInstance().removeCallbacks();
    }

    /**
     * Returns once a new code is recorded or after 200 rounds, without failing on timeout; the
     * caller's assertions on codes catch that. Each round sleeps 10 ms of real time so background
     * threads can progress and advances the looper clock 100 ms, so the wait allows up to about 2
     * s of real time and 20 s of looper time.
     */
    private void join(String serial, String password) throws InterruptedException {
        Map<String, Object> config = new HashMap<>();
        config.put("host", host);
        config.put("port", 80);
        config.put("roomtype", "1");
        config.put("serial", serial);
        config.put("password", password);
        config.put("clientType", "2");
        config.put("nickname", "Tom");
        config.put("userrole", 2);
        int before = codes.size();
        RoomClient.getInstance().joinRoom(page, config);
        for (int i = 0; i < 200 && codes.size() == before; i++) {
            Thread.sleep(10);
            // The clock moves on too, so check-room retries (1 s, 2 s, 3 s later) run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void joiningReachesDeviceTestWithThisUserInTheRoom() throws Exception {
        join("1234", "");

        // Exactly one result, 0, for this single join.
        assertEquals(List.of(0), codes);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceTestingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Tom", TKRoomManager.getInstance().getMySelf().nickName);
        // Two users: the seeded teacher-1 and this user.
        assertEquals(2, TKRoomManager.getInstance().getUsers().size());
        assertNotNull(TKRoomManager.getInstance().getUser("teacher-1"));

        // Built from the intent the page started, so it receives the same extras joinRoom put
        // there.
        DeviceTestingActivity test = Robolectric.buildActivity(DeviceTestingActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceViewRenderer preview = test.findViewById(R.id.surfaceViewRenderer);
        // The camera permission is granted before checkCameraPermission() runs, and the looper is
        // idled afterwards so posted work finishes before the frame count is read.
        shadowOf(test.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        test.checkCameraPermission();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.getFrameCount() > 0);
        assertEquals(1, TKRoomManager.getInstance().getMySelf().publishState);

        test.findViewById(R.id.txt_testing_ok).performClick();
        assertEquals(OneToManyActivity.class.getName(),
                shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        assertTrue(test.isFinishing());
    }

    @Test
    public void checkRoomErrorsReachTheListener() throws Exception {
        join("9999", "");
        join("5678", "");
        join("5678", "wrong");
        // Each join adds one code, so the list order follows the three joins: unknown serial, no
        // password, wrong password.
        assertEquals(List.of(4007, 4110, 4008), codes);
        assertTrue(TKRoomManager.getInstance().getUsers().isEmpty());
    }

    // A host with no dot that doesn't answer is retried as it is, then given up.
    @Test
    public void unreachableHostIsRetriedThenGivenUp() throws Exception {
        host = "roomhost";
        join("1234", "");
        assertEquals(List.of(11), codes);
    }

    /** Once the room is checked, the SDK's log lines go to the room's temp log and up to the room server. */
    @Test
    public void joiningWritesTheSdkLogAndUploadsIt() throws Exception {
        RoomLogServer server = new RoomLogServer(443);
        try {
            // Static fields outlive a test in the same JVM, so the LogManager instance is cleared
            // before this join.
            LogManager.instance = null;
            join("1234", "");

            assertTrue(tempLogs().contains("step2GetConfig success"));
            assertTrue(tempLogs().contains("\"serial\":\"1234\""));
            assertEquals(TKRoomManager.getInstance().getMySelf().peerId, LogManager.peerId);

            // Leaving the room stops the log timer and uploads what is left.
            TKRoomManager.getInstance().leaveRoom();
            // Idling runs the work leaveRoom posted before flushTimer is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(LogManager.flushTimer);
            // Polls for up to 300 × 10 ms = 3 s until the line is gone from the temp logs, which
            // the following asserts treat as the upload having finished.
            for (int i = 0; i < 300 && tempLogs().contains("step2GetConfig success"); i++) {
                Thread.sleep(10);
            }
            assertTrue(server.lines.stream().anyMatch(line -> line.contains("step2GetConfig success")));
            assertFalse(tempLogs().contains("step2GetConfig success"));
        } finally {
            // Stopped even when an assertion fails, so port 443 is free for later tests.
            server.stop();
        }
    }

    /**
     * Concatenates every file in tklogstemp under the app's external files dir. File order is not
     * fixed, so callers check only with contains().
     */
    private String tempLogs() throws Exception {
        File dir = new File(LogManager.appContext.getExternalFilesDir(null), "tklogstemp");
        StringBuilder logs = new StringBuilder();
        for (File file : dir.listFiles()) {
            logs.append(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
        return logs.toString();
    }
}
