/*
 * A thread pool with a fixed thread count and an unbounded work queue, whose threads carry a
 * numbered name.
 */
package com.cyroza.engine.util.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fixed-size pool with an unbounded queue whose threads are named "name-N".
 */
public final class NamedThreadPoolExecutor extends ThreadPoolExecutor {

    public NamedThreadPoolExecutor(int threads, long keepAliveMs, final String name) {
        // Core and maximum sizes are equal and the queue has no bound, so extra tasks wait in the
        // queue and the pool never grows past threads. keepAliveMs only matters if core threads
        // are allowed to time out.
        super(threads, threads, keepAliveMs, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable r) {
                        // Numbering starts at 1 for each pool, so the first two threads of a pool
                        // named "scan" are scan-1 and scan-2.
                        return new Thread(r, name + "-" + count.incrementAndGet());
                    }
                });
    }
}
