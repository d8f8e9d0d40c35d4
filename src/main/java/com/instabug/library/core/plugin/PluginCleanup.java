/*
 * Keeps targets in one static list that all threads share. Both methods lock on the class, and the
 * getter returns a copy, so callers can iterate it while other threads register.
 */
package com.instabug.library.core.plugin;

import com.instabug.library.internal.cleanup.CleanupTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * The cleanup targets that the SDK's plugins registered.
 */
public final class PluginCleanup {
    private static final List<CleanupTarget> targets = new ArrayList<>();

    private PluginCleanup() {
    }

    public static synchronized void register(CleanupTarget target) {
        // Duplicates and nulls are added as given.
        targets.add(target);
    }

    public static synchronized List<CleanupTarget> getCleanupTargets() {
        return new ArrayList<>(targets);
    }
}
