/*
 * Receives the configuration HTTP result and stores the request's host, port, speed-test flag,
 * restrict value and callback so ConfigRetryTask can repeat the call. Both outcomes continue on
 * the UI thread.
 */
package com.velmeren.room;

import static com.velmeren.room.TKRoomManagerImpl.RunOnUIThread;

import com.velmeren.utils.AsyncHttpURLConnection;

class ConfigHttpEvents implements AsyncHttpURLConnection.AsyncHttpEvents{
    final String host;
    final int port;
    final boolean isTestSpeed;
    final int restrict;
    final TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete;
    final TKRoomManagerImpl manager;

    ConfigHttpEvents(TKRoomManagerImpl man, String host, int port, boolean isTestSpeed, int restrict, TKRoomManagerImpl.ClassRoomManagerAsyncHandler callback) {
        this.manager = man;
        this.host = host;
        this.port = port;
        this.isTestSpeed = isTestSpeed;
        this.restrict = restrict;
        this.onComplete = callback;
    }

    // All getConfigHttpEvents are routed to UI thread.
    @Override
    public void onHttpComplete(String response) {
        this.manager.getConfigDelay=0;
        // A response that arrives after leaving the room is dropped without any callback, but the
        // retry count has already been reset above.
        if(this.manager.isLeaveRoom) return;
        RunOnUIThread(new ConfigResponseTask(this,response));
    }

    // Run error subroutine on UI thread.
    @Override
    public void onHttpError(String errorMessage) {
        RunOnUIThread(new ConfigErrorTask(this, errorMessage));
    }
}
