/*
 * Stores the room's users by peerId; RoomClient's callbacks add and remove them, and screens read
 * copies. It also holds a weak link to the room screen and flips the SDK's background flag from
 * that screen's start and stop. The user methods share one lock; the activity methods do not take
 * it.
 */
package com.live.room;

import android.app.Activity;

import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The users of the room the client is in (peerId to user), and which room screen shows them.
 */
public class RoomUserCache {
    /** The tool case is shown again to students only when set. */
    public static boolean enabled = false;
    /** The room screen asks the others for the time again each time it starts. */
    public static boolean updateTimeOnStart = true;
    private static RoomUserCache instance;
    /**
     * Insertion-ordered, so getUsers lists users by arrival; putting the same peerId again
     * replaces the user but keeps its place.
     */
    private final Map<String, RoomUser> users = new LinkedHashMap<>();
    /**
     * Weak, so the cache never keeps a finished room screen alive; getActivity then returns null.
     */
    private WeakReference<Activity> activity;

    public static synchronized RoomUserCache getInstance() {
        if (instance == null) {
            instance = new RoomUserCache();
        }
        return instance;
    }

    public synchronized void put(RoomUser user) {
        users.put(user.peerId, user);
    }

    public synchronized void remove(RoomUser user) {
        users.remove(user.peerId);
    }

    public synchronized Map<String, RoomUser> getUsers() {
        // Returns a copy, so callers can iterate over it while callbacks change the cache.
        return new LinkedHashMap<>(users);
    }

    public synchronized void clear() {
        users.clear();
    }

    public void attach(Activity roomActivity) {
        activity = new WeakReference<>(roomActivity);
    }

    public Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    public void onActivityStart() {
        TKRoomManager.getInstance().setInBackGround(false);
    }

    public void onActivityStop() {
        TKRoomManager.getInstance().setInBackGround(true);
    }

    public void release() {
        activity = null;
    }
}
