package com.instabug.library.internal.cleanup;

/**
 * A row that matches is never cleaned.
 */
public interface ExclusionRule {
    boolean matches(RowInfo row);
}
