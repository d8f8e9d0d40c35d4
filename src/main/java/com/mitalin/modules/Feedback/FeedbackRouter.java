/*
 * Names FeedbackActivity as the screen the base router opens for feedback; navigation itself comes
 * from BaseRouter.
 */
package com.mitalin.modules.Feedback;

import android.content.Context;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;

public class FeedbackRouter extends BaseRouter {
    public FeedbackRouter(Context context) {
        super(context);
    }

    @Override
    public Class<? extends BaseActivity> getActivityClass() {
        return FeedbackActivity.class;
    }
}
