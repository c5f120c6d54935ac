package com.talmeno.manage;

/** Holds the whiteboard's page actions (filled in with the whiteboard). */
public class SharePadMgr {
    private static SharePadMgr instance;

    public static synchronized SharePadMgr getInstance() {
        if (instance == null) {
            instance = new SharePadMgr();
        }
        return instance;
    }

    public void resetInstance() {
        instance = null;
    }
}
