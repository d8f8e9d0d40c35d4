package com.mitalin.happytracker;

import android.content.Context;

/**
 * Delivers a tracker's events to one analytics backend. The tracker creates it through its no-arg
 * constructor (named by @Provider) and attaches the application context.
 */
public abstract class Adapter {
    private Context context;

    void attach(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    protected abstract void onEvent(String event, Properties properties);

    /**
     * Told of properties saved for a later event; the tracker keeps them and adds them to that
     * event.
     */
    protected void onSaveProperties(Properties properties) {
    }
}
