/*
 * Routes to PrivacyPolicyWebActivity: the URL goes to the base router, and create builds the
 * Intent with that activity class.
 */
package com.mitalin.ui.module.webview.privacypolicy;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.webview.BaseWebActivityRouter;

/**
 * Takes nothing beyond the base URL. The policy page shown on screen comes from PrivacyUrlRequest.
 */
public class PrivacyPolicyWebActivityRouter extends BaseWebActivityRouter {
    public PrivacyPolicyWebActivityRouter(String url) {
        super(url);
    }

    public static PrivacyPolicyWebActivityRouter newInstance(String url) {
        return new PrivacyPolicyWebActivityRouter(url);
    }

    @Override
    public Intent create(Context context) {
        return super.create(context, PrivacyPolicyWebActivity.class);
    }
}
