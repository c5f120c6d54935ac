/*
 * Feeds ConfigResponseTask a reply whose newcourseaddr list is empty and checks that the
 * ConfigHttpEvents callback receives exactly one code, -1.
 */
package com.velmeren.room;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The get-config reply picks the course server the room connects to. */
@RunWith(RobolectricTestRunner.class)
public class ConfigResponseTaskTest {
    @Test
    public void emptyCourseServerListFailsTheJoin() {
        List<Integer> codes = new ArrayList<>();
        ConfigHttpEvents events = new ConfigHttpEvents(TKRoomManagerImpl.getInstance(), RoomServer.host(), 80, false, 0,
                (code, response) -> codes.add(code));

        // run() is called on the test thread, so the callback has already fired when the assertion
        // below runs.
        new ConfigResponseTask(events, "{\"newcourseaddr\":[]}").run();

        assertEquals(List.of(-1), codes);
    }
}
