package com.bytedance.a.b.b;

import com.bytedance.a.b.d_2;

class c implements Runnable {
    final b a;

    c(b tp) {
        this.a = tp;
    }

    @Override
    public void run() {
        d_2.b("ThreadPlus", "thread count: " + b.a.incrementAndGet());
        try {
            this.a.run();
        } catch (Exception e) {
            d_2.a("ThreadPlus", "Thread crashed!", e);
        }
        d_2.b("ThreadPlus", "thread count: " + b.a.decrementAndGet());
    }
}
