package com.instabug.library.internal.storage.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's one database, "instabug.db"; its tables are made by the features that use them.
 */
public class DatabaseManager {
    private static DatabaseManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;
    private int openCount;

    private DatabaseManager(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "instabug.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Binds to the application of the context; a later init with the same application keeps the
     * open manager.
     */
    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) instance = new DatabaseManager(application);
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) throw new IllegalStateException("DatabaseManager.init(context) was not called");
        return instance;
    }

    /**
     * Each open is matched by one close of the wrapper; the database closes with the last one.
     */
    public synchronized SQLiteDatabaseWrapper openDatabase() {
        openCount++;
        return new SQLiteDatabaseWrapper(helper.getWritableDatabase(), this);
    }

    synchronized void release() {
        if (--openCount == 0) helper.close();
    }
}
