// Stand-in for the Instabug SDK's settings: the views that the app marks private, which are masked
// in every captured screen.
package com.instabug.library.settings;

import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class SettingsManager {
    private static final SettingsManager instance = new SettingsManager();

    private final Set<View> privateViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static SettingsManager getInstance() {
        return instance;
    }

    public synchronized void addPrivateViews(View... views) {
        privateViews.addAll(Arrays.asList(views));
    }

    public synchronized Set<View> getPrivateViews() {
        return new java.util.HashSet<>(privateViews);
    }
}
