package com.mitalin.ui.module.rating.replacement;

import com.mitalin.ui.module.rating.general.GeneralRatingActivity;

/**
 * Rates the replacements of an order: the order rating screen under the "replacement" category.
 */
public class ReplacementRatingActivity extends GeneralRatingActivity {

  @Override
  protected String getRatingType() {
    return "replacement";
  }
}
