package com.raizlabs.android.dbflow.annotation;

/**
 * Stand-in for DBFlow's ConflictAction (DBFlow is not served): the SQLite "OR ..." conflict clause
 * that an adapter uses for its insert and update statements.
 */
public enum ConflictAction {
    NONE, ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
