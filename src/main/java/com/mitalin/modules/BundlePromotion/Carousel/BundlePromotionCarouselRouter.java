/*
 * Router for the carousel; getActivityClass returns null, so it names no activity to open.
 */
package com.mitalin.modules.BundlePromotion.Carousel;

import android.content.Context;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;

public class BundlePromotionCarouselRouter extends BaseRouter {
    public BundlePromotionCarouselRouter(Context context) {
        super(context);
    }

    @Override
    public Class<? extends BaseActivity> getActivityClass() {
        return null;
    }
}
