package com.instabug.library.internal.cleanup;

/**
 * How old, in milliseconds, a row may grow before it is cleaned.
 */
public interface CleanupFilter {
    long getExpiryTimeframe();
}
