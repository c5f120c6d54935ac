/*
 * Runs a named background thread with its own Android Looper, and lets other threads post
 * Runnables or Messages onto it, now or after a delay. The constructor starts the thread. run()
 * then creates the Handler and notifies handlerSyncObject. Each posting method waits on that
 * monitor while the Handler is still null, so work posted right after construction is queued
 * rather than dropped.
 */
package com.velmeren.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DispatchQueue extends Thread {
    /**
     * Stays null until run() assigns it on the queue thread.
     */
    public Handler handler = null;
    public final Object handlerSyncObject = new Object();

    public DispatchQueue(final String threadName) {
        setName(threadName);
        start();
    }

    private void sendMessage(Message msg, int delay) {
        if (handler == null) {
            try {
                synchronized (handlerSyncObject) {
                    // wait until run() has created the handler
                    while (handler == null) {
                        handlerSyncObject.wait();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (handler != null) {
            if (delay <= 0) {
                handler.sendMessage(msg);
            } else {
                handler.sendMessageDelayed(msg, delay);
            }
        }
    }

    public void postRunnable(Runnable runnable) {
        postRunnable(runnable, 0);
    }

    public void run() {
        Looper.prepare();
        // Created after Looper.prepare(), so it is bound to this thread's looper and its work runs
        // here.
        handler = new Handler();
        synchronized (handlerSyncObject) {
            handlerSyncObject.notifyAll();
        }
        // Blocks for the life of the thread, handling posted work in order.
        Looper.loop();
    }

    public void postRunnable(Runnable runnable, int delay) {
        if (handler == null) {
            try {
                synchronized (handlerSyncObject) {
                    // wait until run() has created the handler
                    while (handler == null) {
                        handlerSyncObject.wait();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (handler != null) {
            // A delay of zero or less posts at once; a positive delay is in milliseconds.
            if (delay <= 0) {
                handler.post(runnable);
            } else {
                handler.postDelayed(runnable, delay);
            }
        }
    }
}
