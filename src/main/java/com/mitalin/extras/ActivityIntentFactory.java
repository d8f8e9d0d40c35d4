/*
 * Base for builders that fill one Intent and point it at an Activity class.
 */
package com.mitalin.extras;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class ActivityIntentFactory {
    protected Intent intent;

    public ActivityIntentFactory() {
        this.intent = new Intent();
    }

    protected Intent create(Context context, Class<? extends Activity> activityClass) {
        Intent intent = this.intent;
        // Changes and returns the shared field itself, so repeated calls reuse one Intent.
        intent.setComponent(new ComponentName(context, activityClass));
        return intent;
    }
}
