package com.raizlabs.android.dbflow.sql.migration;

/**
 * Stand-in for DBFlow's BaseMigration (DBFlow is not served).
 */
public abstract class BaseMigration implements Migration {

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }
}
