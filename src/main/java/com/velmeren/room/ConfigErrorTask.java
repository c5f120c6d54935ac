/*
 * Handles a failed configuration request on the UI thread with the same backoff as the room check:
 * the n-th retry waits n seconds through ConfigRetryTask, and reaching the limit reports code 11
 * and clears the count.
 */
package com.velmeren.room;

import static com.velmeren.room.TKRoomManagerImpl.TAG;

import o.a.a.Logger;

class ConfigErrorTask implements Runnable {
    private final String errorMessage;
    ConfigErrorTask(ConfigHttpEvents outer, String errorMessage) {
        this.outer=outer;
        this.errorMessage=errorMessage;
    }

    final ConfigHttpEvents outer;

    public void run() {
        Logger.info("step2GetConfig errormsg = " + errorMessage,TAG,
                Thread.currentThread().getStackTrace()[2].getLineNumber());
        if(!outer.manager.isLeaveRoom){
            // A limit of -1 removes the cap. Unlike the room-check error path, this path leaves
            // the status field untouched.
            if(outer.manager.getConfigDelay>= TKRoomManagerImpl.tk_max_reconnect_count&& TKRoomManagerImpl.tk_max_reconnect_count!=-1) {//如果超过最大值则直接回调，并且重置重连次数
                outer.onComplete.onComplete(11, errorMessage);
                outer.manager.getConfigHandler.removeCallbacks(outer.manager.getConfigRunnable);
                outer.manager.getConfigDelay=0;
            }else{
                outer.manager.getConfigDelay++;
                outer.manager.getConfigHandler.postDelayed(outer.manager.getConfigRunnable=new ConfigRetryTask(this),outer.manager.getConfigDelay*1000);//第 n 次重试延迟 n 秒
            }
        }
    }
}
