/*
 * Runs tasks on one shared cached pool, which reuses idle threads and adds new ones when all are
 * busy.
 */
package com.seltalio.plugin.live.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
