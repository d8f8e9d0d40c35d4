package com.instabug.library.internal.cleanup;

import android.database.Cursor;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the SDK's database whose rows carry an id column and a "timestamp" column (epoch
 * milliseconds).
 */
public class TableInfo {
    private final String tableName;
    private final String idColumn;
    private final String timestampColumn;

    TableInfo(String tableName, String idColumn, String timestampColumn) {
        this.tableName = tableName;
        this.idColumn = idColumn;
        this.timestampColumn = timestampColumn;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Reads every row's id (as text) and timestamp.
     */
    public List<RowInfo> getRows() {
        List<RowInfo> rows = new ArrayList<>();
        SQLiteDatabaseWrapper wrapper = DatabaseManager.getInstance().openDatabase();
        try (Cursor cursor = wrapper.query(tableName, new String[]{idColumn, timestampColumn})) {
            while (cursor.moveToNext()) {
                rows.add(new RowInfo(new RowInfo.ColumnValue(idColumn, cursor.getString(0)),
                        new RowInfo.ColumnValue(timestampColumn, cursor.getLong(1))));
            }
        } finally {
            wrapper.close();
        }
        return rows;
    }

    public static class Builder {
        private String timestampColumn = "timestamp";

        public Builder setTimestampColumn(String timestampColumn) {
            this.timestampColumn = timestampColumn;
            return this;
        }

        /**
         * The SDK keeps one database, so the database name only tells which one the table is in.
         */
        public TableInfo build(String databaseName, String tableName, String idColumn) {
            return new TableInfo(tableName, idColumn, timestampColumn);
        }
    }
}
