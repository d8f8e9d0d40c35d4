package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for DBFlow's FlowConfig (DBFlow is not served): the context and any extra database
 * holders that FlowManager.init loads.
 */
public final class FlowConfig {

    private final Context context;
    private final Set<Class<? extends DatabaseHolder>> databaseHolders;

    FlowConfig(Builder builder) {
        this.context = builder.context;
        this.databaseHolders = builder.databaseHolders;
    }

    public Context getContext() {
        return context;
    }

    public Set<Class<? extends DatabaseHolder>> databaseHolders() {
        return databaseHolders;
    }

    /**
     * Unlike DBFlow's builder, this one offers no database configs or open-on-init option; it
     * keeps only the context and holder classes.
     */
    public static class Builder {

        final Context context;
        final Set<Class<? extends DatabaseHolder>> databaseHolders = new HashSet<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addDatabaseHolder(Class<? extends DatabaseHolder> holderClass) {
            databaseHolders.add(holderClass);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
