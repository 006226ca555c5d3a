package com.taltazo.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, on a pool chosen by the kind of work.
 */
public class BackgroundExecutor {
    public enum ThreadType {
        IO, COMPUTE
    }

    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool();
    private static final ExecutorService COMPUTE_POOL =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static void execute(Runnable task, ThreadType type) {
        (type == ThreadType.IO ? IO_POOL : COMPUTE_POOL).execute(task);
    }
}
