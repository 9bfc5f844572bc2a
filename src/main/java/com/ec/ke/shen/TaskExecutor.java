/*
 * One process-wide single thread runs every queued task in submit order, which lets tests wait for
 * earlier tasks by queueing a latch behind them.
 */
package com.ec.ke.shen;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs load tasks one after another on a background thread.
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ad-request");
        // Daemon, so queued requests never keep the JVM alive.
        thread.setDaemon(true);
        return thread;
    });

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
