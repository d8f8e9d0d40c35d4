/*
 * Names BrandFilterActivity as the activity for this module and closes the screen by finishing its
 * context, which must be an Activity or the cast throws.
 */
package com.mitalin.modules.BrandFilter;

import android.app.Activity;
import android.content.Context;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;

public class BrandFilterRouter extends BaseRouter {
    public BrandFilterRouter(Context context) {
        super(context);
    }

    @Override
    public Class<? extends BaseActivity> getActivityClass() {
        return BrandFilterActivity.class;
    }

    public void finishActivity() {
        ((Activity) context).finish();
    }
}
