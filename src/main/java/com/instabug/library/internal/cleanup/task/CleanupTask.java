package com.instabug.library.internal.cleanup.task;

import java.util.Collection;

/**
 * The cleaners that tidy up one kind of stored data T.
 */
public interface CleanupTask<T> {
    Collection<Cleaner> getCleaners();
}
