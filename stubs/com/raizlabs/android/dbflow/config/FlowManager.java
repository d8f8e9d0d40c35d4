package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for DBFlow's FlowManager (DBFlow is not served): init loads the app's generated
 * database holder (com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder) and any holders the
 * config adds; the rest finds the database and adapter of a model class.
 */
public class FlowManager {

    private static final String DEFAULT_DATABASE_HOLDER_CLASSNAME =
        FlowManager.class.getPackage().getName() + ".GeneratedDatabaseHolder";

    private static final DatabaseHolder globalDatabaseHolder = new DatabaseHolder() { };
    private static FlowConfig config;

    public static synchronized void init(Context context) {
        init(new FlowConfig.Builder(context).build());
    }

    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        try {
            loadDatabaseHolder(Class.forName(DEFAULT_DATABASE_HOLDER_CLASSNAME).asSubclass(DatabaseHolder.class));
        } catch (ClassNotFoundException ignored) {
            // no generated holder: only the holders of the config are loaded
        }
        for (Class<? extends DatabaseHolder> holderClass : flowConfig.databaseHolders()) {
            loadDatabaseHolder(holderClass);
        }
    }

    private static void loadDatabaseHolder(Class<? extends DatabaseHolder> holderClass) {
        try {
            globalDatabaseHolder.add(holderClass.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot load database holder " + holderClass, e);
        }
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("You must call FlowManager.init() first");
        }
        return config.getContext();
    }

    public static synchronized void destroy() {
        for (DatabaseDefinition definition : globalDatabaseHolder.getDatabaseDefinitions()) {
            definition.close();
        }
        globalDatabaseHolder.reset();
        config = null;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = globalDatabaseHolder.getDatabaseForTable(table);
        if (definition == null) {
            throw new ModelAdapter.InvalidDBConfiguration("Model object: " + table.getName()
                + " is not registered with a Database. Did you forget to call FlowManager.init()?");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = globalDatabaseHolder.getDatabase(databaseClass);
        if (definition == null) {
            throw new ModelAdapter.InvalidDBConfiguration("Database: " + databaseClass.getName()
                + " is not a registered Database. Did you forget to call FlowManager.init()?");
        }
        return definition;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
        if (adapter == null) {
            throw new ModelAdapter.InvalidDBConfiguration("Model object: " + modelClass.getName() + " has no table");
        }
        return adapter;
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        // Unlike DBFlow, which falls back to model view and query model adapters, this stub
        // returns only table adapters, so any other class throws InvalidDBConfiguration.
        return getModelAdapter(modelClass);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> objectClass) {
        return globalDatabaseHolder.getTypeConverterForClass(objectClass);
    }
}
