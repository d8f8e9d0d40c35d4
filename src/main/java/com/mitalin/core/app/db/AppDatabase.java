package com.mitalin.core.app.db;

/**
 * The app's local database: its name and version. AppDatabase_Database registers its tables and
 * the migration steps of each version.
 */
public class AppDatabase {

    public static final String NAME = "AppDatabase";

    public static final int VERSION = 11;
}
