package com.bytedance.a.b.b;

import com.bytedance.a.b.d_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class b implements Runnable {
    private static final ExecutorService b = Executors.newCachedThreadPool(new a_2("ThreadPlus-cached", true));
    private static final ExecutorService c = Executors.newFixedThreadPool(5, new a_2("ThreadPlus-fixed", true));
    protected static final AtomicInteger a = new AtomicInteger();
    private Runnable d;
    // true: submit to the fixed pool, false: submit to the cached pool
    private final boolean e;

    public b(Runnable runnable, String name, boolean useFixedPool) {
        this.d = runnable;
        this.e = useFixedPool;
    }

    public b() {
        this(false);
    }

    public b(boolean fixedPool) {
        this.e = fixedPool;
    }

    @Override
    public void run() {
        if (d != null) {
            d.run();
        }
    }

    public void a() {
        // optionally wrapped to log the running thread count
        Runnable target = d_2.a() ? new c(this) : this;
        if (e) {
            c.submit(target);
        } else {
            b.submit(target);
        }
    }
}
