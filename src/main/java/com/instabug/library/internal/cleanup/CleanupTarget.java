/*
 * Describes one table whose expired rows the deprecated ExpiredEntriesCleaner deletes: its table
 * info, its expiry filter and the rows to spare.
 */
package com.instabug.library.internal.cleanup;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

@Deprecated
public abstract class CleanupTarget {

    public static CleanupTarget create(final String databaseName, final String tableName, final String idColumn, final CleanupFilter filter) {
        return new CleanupTarget() {
            @NonNull
            @Override
            public TableInfo getTableInfo() {
                // A new TableInfo is built from the captured names on every call.
                return new TableInfo.Builder()
                        .build(databaseName, tableName, idColumn);
            }

            @Override
            public CleanupFilter getFilter() {
                return filter;
            }
        };
    }

    @NonNull
    public abstract TableInfo getTableInfo();

    @NonNull
    public List<ExclusionRule> getExclusions() {
        // With no exclusions, the cleaner treats every expired row of the table as deletable.
        return Collections.emptyList();
    }

    public abstract CleanupFilter getFilter();
}
