/*
 * Runs a task on one of two shared daemon pools: a cached pool that grows as needed, or a fixed
 * pool of five threads. start submits either the instance itself or, when debug logging for the
 * ThreadPlus tag is on, a LoggingRunnable wrapping it. run calls the wrapped task if one was
 * given.
 */
package com.bytedance.a.b.b;

import com.bytedance.a.b.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPlus implements Runnable {
    private static final ExecutorService cachedPool = Executors.newCachedThreadPool(new NamedThreadFactory("ThreadPlus-cached", true));
    private static final ExecutorService fixedPool = Executors.newFixedThreadPool(5, new NamedThreadFactory("ThreadPlus-fixed", true));
    /**
     * LoggingRunnable raises and lowers this around each wrapped task, so it counts only tasks
     * started while debug logging was on.
     */
    protected static final AtomicInteger threadCount = new AtomicInteger();
    private Runnable runnable;
    // true: submit to the fixed pool, false: submit to the cached pool
    private final boolean useFixedPool;

    public ThreadPlus(Runnable runnable, String name, boolean useFixedPool) {
        this.runnable = runnable;
        this.useFixedPool = useFixedPool;
    }

    /**
     * These constructors leave runnable null, so the inherited run does nothing.
     */
    public ThreadPlus() {
        this(false);
    }

    public ThreadPlus(boolean useFixedPool) {
        this.useFixedPool = useFixedPool;
    }

    @Override
    public void run() {
        if (runnable != null) {
            runnable.run();
        }
    }

    public void start() {
        // optionally wrapped to log the running thread count
        Runnable target = Logger.isDebugEnabled() ? new LoggingRunnable(this) : this;
        if (useFixedPool) {
            fixedPool.submit(target);
        } else {
            cachedPool.submit(target);
        }
    }
}
