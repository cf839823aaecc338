/*
 * Checks under Robolectric that ThreadPlus runs tasks on the named daemon threads of the pool it
 * was asked for. It also checks that, with debug logging on, a crashing task is logged and the
 * pool goes on working. Tasks signal through CountDownLatches, so each wait is bounded at five
 * seconds.
 */
package com.bytedance.a.b.b;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ThreadPlusTest {
    @Test
    public void tasksRunOnTheFixedOrTheCachedPoolsDaemonThreads() throws Exception {
        Thread fixed = run(true);
        assertTrue(fixed.getName(), fixed.getName().startsWith("ThreadPlus-fixed-"));
        assertTrue(fixed.isDaemon());
        Thread cached = run(false);
        assertTrue(cached.getName(), cached.getName().startsWith("ThreadPlus-cached-"));
        assertTrue(cached.isDaemon());
    }

    @Test
    public void withDebugLoggingACrashIsLoggedAndThePoolGoesOn() throws Exception {
        // Makes Log.isLoggable true for the tag, so start wraps tasks in LoggingRunnable.
        ShadowLog.setLoggable("ThreadPlus", Log.DEBUG);
        CountDownLatch crashed = new CountDownLatch(1);
        new ThreadPlus(() -> {
            crashed.countDown();
            // The latch is counted down before the throw, so the wait below ends even though the
            // task fails.
            throw new IllegalStateException("boom");
        }, "crash", true).start();
        assertTrue(crashed.await(5, SECONDS));
        // A second task on the fixed pool must still run, which shows the crash did not stop the
        // pool.
        run(true);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ThreadPlus");
        // The error line is written after the task's latch fires, so the logs are polled for up to
        // five seconds until it appears.
        for (long end = System.currentTimeMillis() + 5000; logs.stream().noneMatch(log -> log.type == Log.ERROR)
                && System.currentTimeMillis() < end; logs = ShadowLog.getLogsForTag("ThreadPlus")) {
            Thread.sleep(5);
        }
        ShadowLog.LogItem crash = logs.stream().filter(log -> log.type == Log.ERROR).findFirst().get();
        assertEquals("Thread crashed!", crash.msg);
        assertEquals("boom", crash.throwable.getMessage());
        // One of LoggingRunnable's count lines must also be present.
        assertTrue(logs.stream().anyMatch(log -> log.type == Log.DEBUG && log.msg.startsWith("thread count: ")));
    }

    private static Thread run(boolean fixedPool) throws InterruptedException {
        // A one-element array lets the lambda hand back the thread it ran on; the latch's await
        // makes that write visible here.
        Thread[] ran = new Thread[1];
        CountDownLatch done = new CountDownLatch(1);
        new ThreadPlus(() -> {
            ran[0] = Thread.currentThread();
            done.countDown();
        }, "task", fixedPool).start();
        assertTrue(done.await(5, SECONDS));
        return ran[0];
    }
}
