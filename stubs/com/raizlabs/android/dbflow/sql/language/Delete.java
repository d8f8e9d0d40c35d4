package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow's Delete (DBFlow is not served).
 */
public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>(null, table);
    }
}
