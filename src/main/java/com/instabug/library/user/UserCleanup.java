package com.instabug.library.user;

import com.instabug.library.internal.cleanup.CleanupTarget;

import java.util.concurrent.TimeUnit;

/**
 * The user's stored attributes expire a month after they were written.
 */
public final class UserCleanup {
    private UserCleanup() {
    }

    public static CleanupTarget getCleanupTarget() {
        return CleanupTarget.create("instabug.db", "user_attributes", "key", () -> TimeUnit.DAYS.toMillis(30));
    }
}
