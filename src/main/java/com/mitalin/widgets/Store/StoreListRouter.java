/*
 * Router for the store list with no activity class to navigate to.
 */
package com.mitalin.widgets.Store;

import android.content.Context;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;

class StoreListRouter extends BaseRouter {

    public StoreListRouter(Context context) {
        super(context);
    }

    @Override
    public Class<? extends BaseActivity> getActivityClass() {
        return null;
    }
}
