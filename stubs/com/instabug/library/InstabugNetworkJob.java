// Stand-in for the Instabug SDK's background network job: start() queues the job's work on a
// thread of its own, one job run at a time.
package com.instabug.library;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class InstabugNetworkJob {
    private static final ExecutorService jobs = Executors.newSingleThreadExecutor();

    public abstract void start();

    protected void enqueueJob(String jobName, Runnable job) {
        jobs.execute(() -> {
            Thread.currentThread().setName(jobName);
            job.run();
        });
    }
}
