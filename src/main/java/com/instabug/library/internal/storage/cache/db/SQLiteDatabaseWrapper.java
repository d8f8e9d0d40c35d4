/*
 * Each method passes its arguments straight to the SQLiteDatabase call of the same name. The
 * constructor is package-private, so only DatabaseManager.openDatabase creates wrappers.
 */
package com.instabug.library.internal.storage.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * An opened handle on the SDK's database.
 */
public class SQLiteDatabaseWrapper {
    private final SQLiteDatabase database;
    private final DatabaseManager manager;

    SQLiteDatabaseWrapper(SQLiteDatabase database, DatabaseManager manager) {
        this.database = database;
        this.manager = manager;
    }

    public Cursor query(String table, String[] columns) {
        return query(table, columns, null, null);
    }

    /**
     * A null selection matches every row. No ordering is passed, so the order of rows is not
     * defined.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs) {
        return database.query(table, columns, selection, selectionArgs, null, null, null);
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public long insert(String table, ContentValues values) {
        return database.insert(table, null, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    /**
     * Use with SQLiteDatabase's usual pattern: begin, mark successful, then end in a finally
     * block. Ending without marking success rolls the work back.
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    /**
     * Does not close the database itself; it lowers the manager's open count, which closes the
     * helper at zero. Call it exactly once per wrapper, since each call lowers the count.
     */
    public void close() {
        manager.release();
    }
}
