/*
 * TableInfo.getRows builds one of these for each table row. The id is read as text and the
 * timestamp as a long.
 */
package com.instabug.library.internal.cleanup;

/**
 * A row by its id and its timestamp, each with the column it was read from.
 */
public class RowInfo {

    public static class ColumnValue {
        private final String columnName;
        /**
         * The value is typed Object: getRows stores a String for the id and a Long for the
         * timestamp, so readers cast it to match.
         */
        private final Object value;

        public ColumnValue(String columnName, Object value) {
            this.columnName = columnName;
            this.value = value;
        }

        public String getColumnName() {
            return columnName;
        }

        public Object getValue() {
            return value;
        }
    }

    private final ColumnValue id;
    private final ColumnValue timestamp;

    /**
     * Neither argument is checked for null.
     */
    public RowInfo(ColumnValue id, ColumnValue timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }

    public ColumnValue getId() {
        return id;
    }

    public ColumnValue getTimestamp() {
        return timestamp;
    }
}
