package com.raizlabs.android.dbflow.config;

import com.mitalin.core.app.db.AppDatabase_Database;
import com.raizlabs.android.dbflow.converter.BooleanConverter;

/**
 * Stand-in for the holder that DBFlow's annotation processor generates for the app (DBFlow is not
 * served): it registers the type converters and the app's database, AppDatabase. FlowManager.init
 * loads it by this name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        new AppDatabase_Database(this);
    }
}
