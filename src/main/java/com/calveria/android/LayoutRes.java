package com.calveria.android;

import com.mitalin.android.R;

/**
 * The SDK's layouts in the app's resource table.
 */
public final class LayoutRes {
    public static final int blocked_dialog = R.layout.blocked_dialog;

    private LayoutRes() {
    }
}
