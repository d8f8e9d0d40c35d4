package com.instabug.library.internal.cleanup;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.util.threading.PoolProvider;

import java.util.List;

@Deprecated
public class ExpiredEntriesCleaner {

    private final List<CleanupTarget> targets;

    public ExpiredEntriesCleaner(@NonNull List<CleanupTarget> targets) {
        this.targets = targets;
    }

    /**
     * Will run cleanAll as an IO task.
     *
     * @see ExpiredEntriesCleaner#cleanAll()
     */
    public void cleanAsync() {
        // Returns immediately; any exception from cleanAll is raised on the IO thread, not to the
        // caller.
        PoolProvider.postIOTask(new Runnable() {
            @Override
            public void run() {
                cleanAll();
            }
        });
    }

    /**
     * Will run cleanup for all the targets.
     *
     * @see ExpiredEntriesCleaner#cleanTarget(CleanupTarget)
     */
    public void cleanAll() {
        for (CleanupTarget target : targets) {
            cleanTarget(target);
        }
    }

    /**
     * Will run cleanup for the table info of a target.
     *
     * @see ExpiredEntriesCleaner#cleanTable(TableInfo, long, List)
     */
    @VisibleForTesting
    void cleanTarget(CleanupTarget target) {
        // The target's exclusions apply only to rows of its own table.
        cleanTable(target.getTableInfo(), target.getFilter().getExpiryTimeframe(), target.getExclusions());
    }

    /**
     * Will clean the data according to a specific tableInfo's criteria and exclusion rules. Rows matching
     * an exclusion rule will not be deleted no matter what.
     *
     * @param tableInfo       The tableInfo info to identify rows expiration.
     * @param expiryTimeframe The expiry time
     * @param exclusions      The exclusion rules
     * @see ExpiredEntriesCleaner#cleanRows(String, List, long, List)
     */
    @VisibleForTesting
    void cleanTable(TableInfo tableInfo, long expiryTimeframe, List<ExclusionRule> exclusions) {
        cleanRows(tableInfo.getTableName(), tableInfo.getRows(), expiryTimeframe, exclusions);
    }

    /**
     * Will delete a specified row from a specified table given its identification parameters.
     *
     * @param tableName The table to remove from.
     * @param row       The row info to remove by.
     */
    @VisibleForTesting
    void deleteRow(String tableName, RowInfo row) {
        // Each deleted row opens the database, runs its own transaction and closes it again.
        SQLiteDatabaseWrapper wrapper = DatabaseManager.getInstance().openDatabase();
        // Matches on both id and timestamp, so a row whose timestamp changed after it was read is
        // left in place.
        String selection = row.getId().getColumnName() + " = ? AND " + row.getTimestamp().getColumnName() + " = ?";
        // The id value must be a String and the timestamp a Long; any other type throws
        // ClassCastException.
        String[] selectionArgs = {
                (String) row.getId().getValue(),
                ((Long) row.getTimestamp().getValue()).toString()
        };
        try {
            wrapper.beginTransaction();
            wrapper.delete(tableName, selection, selectionArgs);
            wrapper.setTransactionSuccessful();

        } finally {
            // Runs even if delete throws. Without setTransactionSuccessful the transaction rolls
            // back, so the row stays.
            wrapper.endTransaction();
            wrapper.close();
        }
    }

    /**
     * Will loop on all the rows for the passed table name. If the row is expired and not protected it will be deleted.
     *
     * @param tableName       the table name.
     * @param rows            The rows to be cleaned.
     * @param expiryTimeframe the table expiry time.
     * @param exclusions      the exclusion rules.
     * @see #isExpired(RowInfo, long)
     * @see #isProtected(RowInfo, List)
     */
    @VisibleForTesting
    void cleanRows(String tableName, List<RowInfo> rows, long expiryTimeframe, List<ExclusionRule> exclusions) {
        for (RowInfo row : rows) {
            // isProtected is checked only for expired rows.
            if (isExpired(row, expiryTimeframe) && !isProtected(row, exclusions)) {
                deleteRow(tableName, row);
            }
        }
    }

    /**
     * @param row             the row to check.
     * @param expiryTimeframe the table expiry time.
     * @return Will return true if the row is expired (Current Time - Row Timestamp exceeds the table expiry timeframe)
     */
    @VisibleForTesting
    boolean isExpired(RowInfo row, long expiryTimeframe) {
        // If entries with 0 timestamps are found, they should be ignored
        if (((Long) row.getTimestamp().getValue()) == 0) {
            return false;
        }
        // Expiry is strictly greater than the timeframe. For example, with 86,400,000 ms, a row
        // exactly that old is kept, and one a millisecond older is deleted.
        return System.currentTimeMillis() - ((Long) row.getTimestamp().getValue()) > expiryTimeframe;
    }

    /**
     * @param row        the row to check.
     * @param exclusions the exclusion rules.
     * @return Will return true if the row falls under one Exclusion Rule
     */
    @VisibleForTesting
    boolean isProtected(RowInfo row, List<ExclusionRule> exclusions) {
        // An empty list protects nothing; the first matching rule is enough.
        for (ExclusionRule exclusion : exclusions) {
            if (exclusion.matches(row)) {
                return true;
            }
        }

        return false;
    }
}
