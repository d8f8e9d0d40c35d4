/*
 * Gathers cleanup tasks through a builder and merges their cleaners into one Cleaner for a single
 * run; a deprecated factory instead builds the older table-based ExpiredEntriesCleaner from the
 * user and plugin cleanup targets.
 */
package com.instabug.library.internal.cleanup;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.instabug.library.internal.cleanup.task.Cleaner;
import com.instabug.library.internal.cleanup.task.CleanupTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class CleanupPlan {

    @VisibleForTesting
    final Set<CleanupTask<?>> tasks;

    CleanupPlan(Set<CleanupTask<?>> tasks) {
        this.tasks = tasks;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * Being a HashSet, adding an equal task twice keeps one copy, and iteration does not
         * follow insertion order.
         */
        private final Set<CleanupTask<?>> tasks = new HashSet<>();

        Builder() {
        }

        @NonNull
        public Builder addTask(CleanupTask<?> task) {
            tasks.add(task);
            return this;
        }

        @NonNull
        public CleanupPlan build() {
            // The plan keeps this same set rather than a copy, so tasks added to this builder
            // after build also appear in the plan.
            return new CleanupPlan(tasks);
        }
    }

    @Deprecated
    public static ExpiredEntriesCleaner createDefault() {
        // The user cleanup target comes first, followed by every target the plugins report.
        List<CleanupTarget> targets = new ArrayList<>();
        targets.add(com.instabug.library.user.UserCleanup.getCleanupTarget());
        targets.addAll(com.instabug.library.core.plugin.PluginCleanup.getCleanupTargets());
        return new ExpiredEntriesCleaner(targets);
    }

    /**
     * Combines the cleaners of all the tasks into a single {@link Cleaner}. Must be called on a worker thread.
     *
     * @return The cleanup instance.
     */
    @NonNull
    @WorkerThread
    public Cleaner combine() {
        // Cleaners from one task stay together, but tasks contribute in the set's iteration order,
        // not the order they were added.
        Collection<Cleaner> cleaners = new LinkedList<>();
        for (CleanupTask<?> task : tasks) {
            cleaners.addAll(task.getCleaners());
        }
        return new Cleaner.CleanerImpl(cleaners);
    }
}
