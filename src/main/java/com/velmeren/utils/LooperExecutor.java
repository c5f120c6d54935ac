/*
 * Runs tasks in submission order on one queue that is created when first needed. Both methods lock
 * the executor, so two threads can never create two queues.
 */
package com.velmeren.utils;

import java.util.concurrent.Executor;

/** The media engine's serial executor: a DispatchQueue (looper thread) started on request. */
public class LooperExecutor implements Executor {
    private DispatchQueue queue;

    public synchronized void requestStart() {
        if (queue == null) {
            queue = new DispatchQueue("LooperExecutor");
        }
    }

    @Override
    public synchronized void execute(Runnable runnable) {
        if (queue == null) {
            requestStart();
        }
        queue.postRunnable(runnable);
    }
}
