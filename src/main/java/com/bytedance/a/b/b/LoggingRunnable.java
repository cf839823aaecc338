/*
 * Wraps a ThreadPlus task so that the shared running count goes up before the task and down after
 * it, logging both, and logs any Exception the task throws instead of letting it reach the pool
 * thread.
 */
package com.bytedance.a.b.b;

import com.bytedance.a.b.Logger;

class LoggingRunnable implements Runnable {
    final ThreadPlus threadPlus;

    LoggingRunnable(ThreadPlus tp) {
        this.threadPlus = tp;
    }

    @Override
    public void run() {
        Logger.debug("ThreadPlus", "thread count: " + ThreadPlus.threadCount.incrementAndGet());
        // Catching Exception lets the decrement below still run after a crash, so the count falls
        // back.
        try {
            this.threadPlus.run();
        } catch (Exception e) {
            Logger.error("ThreadPlus", "Thread crashed!", e);
        }
        Logger.debug("ThreadPlus", "thread count: " + ThreadPlus.threadCount.decrementAndGet());
    }
}
