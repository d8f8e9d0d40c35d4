package com.mitalin.model;

import android.content.Context;

import com.mitalin.android.R;

/**
 * The bases of the app's deep links: the app scheme, or the https link domain.
 */
public class DeepLinkGenerator {

    public static final int TYPE_APP_SCHEME = 1;
    public static final int TYPE_LINK_DOMAIN = 2;

    public static String baseDeepLinkUrl(int type, Context context) {
        if (type == TYPE_LINK_DOMAIN) {
            return "https://" + context.getString(R.string.branch_io_host);
        }
        return context.getString(R.string.app_scheme) + "://";
    }
}
