/*
 * Opens authentication by handing the source screen, order number and request code to an
 * AuthenticationV1Router.
 */
package com.mitalin.auth.router;

import android.content.Context;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.modules.Authentication.V1.AuthenticationV1Router;

public class AuthenticationRouter extends BaseRouter {

    public AuthenticationRouter(Context context) {
        super(context);
    }

    public void openAuthentication(String authSourceScreen, String orderNumber, int requestCode){
        AuthenticationV1Router router = new AuthenticationV1Router(context);
        router.openAuthentication(authSourceScreen, orderNumber, requestCode);
    }

    @Override
    public Class<? extends BaseActivity> getActivityClass() {
        // This router starts no activity of its own, so it returns no activity class.
        return null;
    }
}
