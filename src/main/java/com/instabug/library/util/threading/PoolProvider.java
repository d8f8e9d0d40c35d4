package com.instabug.library.util.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background threads: IO work runs one task at a time, in order.
 */
public final class PoolProvider {
    private static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    private PoolProvider() {
    }

    public static void postIOTask(Runnable runnable) {
        ioExecutor.execute(runnable);
    }
}
