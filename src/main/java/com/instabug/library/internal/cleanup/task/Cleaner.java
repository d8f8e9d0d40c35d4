package com.instabug.library.internal.cleanup.task;

import java.util.Collection;

/**
 * One piece of cleanup work.
 */
public interface Cleaner {
    void clean();

    /**
     * Runs the given cleaners in order.
     */
    class CleanerImpl implements Cleaner {
        private final Collection<Cleaner> cleaners;

        public CleanerImpl(Collection<Cleaner> cleaners) {
            this.cleaners = cleaners;
        }

        @Override
        public void clean() {
            for (Cleaner cleaner : cleaners) {
                cleaner.clean();
            }
        }
    }
}
