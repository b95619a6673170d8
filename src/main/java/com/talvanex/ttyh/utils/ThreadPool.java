/*
 * Holds one process-wide cached thread pool; shutdownExecutor stops it from accepting new tasks.
 */
package com.talvanex.ttyh.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public final class ThreadPool {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void shutdownExecutor() {
        executor.shutdown();
    }
}
