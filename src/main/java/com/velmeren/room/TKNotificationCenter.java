/*
 * Returns the same object as NotificationCenter.getInstance, so both names share one set of
 * observers.
 */
package com.velmeren.room;

import com.talmeno.utils.NotificationCenter;

/** The SDK's name for the room's one notification center. */
public class TKNotificationCenter {
    public static NotificationCenter getInstance() {
        return NotificationCenter.getInstance();
    }
}
