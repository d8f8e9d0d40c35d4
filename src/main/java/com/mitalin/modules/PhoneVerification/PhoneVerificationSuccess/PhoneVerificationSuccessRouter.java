/*
 * Names PhoneVerificationSuccessActivity as its screen, and leaves that screen by handing its
 * arguments to DeepLinkRouter.
 */
package com.mitalin.modules.PhoneVerification.PhoneVerificationSuccess;

import android.content.Context;
import android.os.Bundle;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.deeplink.DeepLinkRouter;

public class PhoneVerificationSuccessRouter extends BaseRouter {
    public PhoneVerificationSuccessRouter(Context context) {
        super(context);
    }

    @Override
    public Class<? extends BaseActivity> getActivityClass() {
        return PhoneVerificationSuccessActivity.class;
    }

    /**
     * A new DeepLinkRouter is built for each call, with the current context and the given
     * arguments.
     */
    public void launchNextScreen(Bundle arguments) {
        new DeepLinkRouter(context, arguments)
                .route();
    }
}
