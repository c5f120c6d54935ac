/*
 * Handles a failed room-check request on the UI thread: it either schedules another attempt after
 * a growing delay or, once the retry count reaches the limit, reports the failure and resets the
 * count.
 */
package com.velmeren.room;

import static com.velmeren.room.TKRoomManagerImpl.TAG;

import o.a.a.Logger;

final class CheckRoomErrorTask implements Runnable {
    private final String errorMessage;
    CheckRoomErrorTask(CheckRoomHttpEvents outer, String errorMessage) {
        this.outer=outer;
        this.errorMessage=errorMessage;
    }
    final CheckRoomHttpEvents outer;

    public void run() {
        outer.manager._status=0;
        if(!outer.manager.isLeaveRoom){
            // A limit of -1 means retries never stop. With a limit of 3, failures at counts 0, 1
            // and 2 retry after 1, 2 and 3 seconds, and the fourth failure reports code 11.
            if(outer.manager.checkRoomDelay>= TKRoomManagerImpl.tk_max_reconnect_count&& TKRoomManagerImpl.tk_max_reconnect_count!=-1) {//如果超过最大值则直接回调，并且重置重连次数
                outer.onComplete.onComplete(11, errorMessage);
                outer.manager.checkRoomHandler.removeCallbacks(outer.manager.checkRoomRunnable);
                outer.manager.checkRoomDelay=0;
            }else{
                outer.manager.checkRoomDelay++;
                Logger.error("checkroom  reconnect  = " + outer.manager.checkRoomDelay +",tk_max_reconnect_count " +TKRoomManagerImpl.tk_max_reconnect_count, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                outer.manager.checkRoomHandler.postDelayed(outer.manager.checkRoomRunnable=new CheckRoomRetryTask(this),outer.manager.checkRoomDelay*1000);//第 n 次重试延迟 n 秒
            }
        }
    }
}
