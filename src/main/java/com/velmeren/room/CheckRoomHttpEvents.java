/*
 * Receives the result of the room-check HTTP request and keeps the host, port, parameters and
 * callback so a retry can repeat the same request. Success hands the response to
 * CheckRoomResponseTask and failure hands it to CheckRoomErrorTask, and both run on the UI thread.
 */
package com.velmeren.room;

import static com.velmeren.room.TKRoomManagerImpl.RunOnUIThread;
import static com.velmeren.room.TKRoomManagerImpl.TAG;

import com.velmeren.utils.AsyncHttpURLConnection;

import java.util.Map;

import o.a.a.Logger;

public class CheckRoomHttpEvents implements AsyncHttpURLConnection.AsyncHttpEvents{
    final String host;
    final int port;
    final Map params;
    final TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete;
    final TKRoomManagerImpl manager;

    CheckRoomHttpEvents(TKRoomManagerImpl man, String host, int port, Map params, TKRoomManagerImpl.ClassRoomManagerAsyncHandler callback) {
        this.manager = man;
        this.host = host;
        this.port = port;
        this.params = params;
        this.onComplete = callback;
    }

    // All CheckRoomHttpEvents are routed to UI thread.
    @Override
    public void onHttpComplete(String response) {
        // Any response resets the retry count, even after the user has left. In that case no
        // callback fires and the status is set to 0.
        this.manager.checkRoomDelay=0;
        if(this.manager.isLeaveRoom){
            this.manager._status = 0;
            return;
        }
        RunOnUIThread(new CheckRoomResponseTask(this, response));
    }

    // Run error subroutine on UI thread.
    @Override
    public void onHttpError(String errorMessage) {
        Logger.error("checkroom  errormsg = " + errorMessage, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        RunOnUIThread(new CheckRoomErrorTask(this,errorMessage));
    }
}
