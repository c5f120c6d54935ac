/*
 * Keeps a list of observers for each notification id, and posting calls every observer of that id
 * on the posting thread. Registration is synchronized, and resetInstance clears all lists before
 * dropping the shared instance.
 */
package com.talmeno.utils;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Carries the room's notifications (by id) to the observers registered for each id.
 */
public class NotificationCenter {
    private static volatile NotificationCenter instance;
    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }

    public static NotificationCenter getInstance() {
        // Double-checked creation; the volatile field makes a fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (NotificationCenter.class) {
                if (instance == null) {
                    instance = new NotificationCenter();
                }
            }
        }
        return instance;
    }

    public synchronized void addObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            observers.put(id, list = new ArrayList<>());
        }
        // An observer is kept at most once per id.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(NotificationCenterDelegate observer) {
        // Removes the observer from every id; lists left empty stay in the array.
        for (int i = 0; i < observers.size(); i++) {
            observers.valueAt(i).remove(observer);
        }
    }

    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> list;
        synchronized (this) {
            // Dispatch runs over a copy taken under the lock. Observers can therefore add or
            // remove themselves during the loop without a ConcurrentModificationException, and no
            // lock is held while they run.
            list = observers.get(id) == null ? null : new ArrayList<>(observers.get(id));
        }
        if (list != null) {
            for (NotificationCenterDelegate observer : list) {
                observer.didReceivedNotification(id, args);
            }
        }
    }

    public synchronized void resetInstance() {
        observers.clear();
        instance = null;
    }
}
