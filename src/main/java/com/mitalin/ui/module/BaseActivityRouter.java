package com.mitalin.ui.module;

import android.content.Context;
import android.content.Intent;

import com.mitalin.extras.ActivityIntentFactory;

/**
 * Builds the intent that starts one activity: the subclass puts the extras on intent under the
 * keys that the activity's _ExtrasBinding reads back, and names the activity in create.
 */
public abstract class BaseActivityRouter extends ActivityIntentFactory {

  public abstract Intent create(Context context);
}
