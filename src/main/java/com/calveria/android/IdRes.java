package com.calveria.android;

import com.mitalin.android.R;

/**
 * The view ids of the SDK's layouts in the app's resource table.
 */
public final class IdRes {
    public static final int title = R.id.title;
    public static final int body = R.id.body;

    private IdRes() {
    }
}
