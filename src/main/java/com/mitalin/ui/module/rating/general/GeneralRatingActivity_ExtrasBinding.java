package com.mitalin.ui.module.rating.general;

import android.os.Bundle;

import com.mitalin.ui.module.rating.BaseRatingActivity_ExtrasBinding;

/**
 * Copies the rating extras into the activity, "from" on top of the base rating ones.
 */
public class GeneralRatingActivity_ExtrasBinding extends BaseRatingActivity_ExtrasBinding {

  public GeneralRatingActivity_ExtrasBinding(GeneralRatingActivity activity, Bundle bundle, Bundle... args) {
    super(activity, bundle, args);

    try {
      activity.from = (String) get("from", activity.from, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
