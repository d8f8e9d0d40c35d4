/*
 * Counts line items by replacement preference and turns each count into a whole-number percentage
 * of the length the caller passes in, which need not equal the list size.
 */
package com.mitalin.ui.util;

import com.mitalin.snowflakes.hoverfly.models.LineItem;

import java.util.List;

public class CalculateReplacementPercentage {

  public Integer calculateDoNotReplacementPercentageListItem(List<LineItem> listItem, int length) {

    int dontReplace = 0;

    for (LineItem li : listItem) {
      if(li.replacementPreference != null && li.replacementPreference.replacementPreferenceType.equalsIgnoreCase("dont_replace")) {
        dontReplace += 1;
      }
    }

    // Integer division truncates: 1 "dont_replace" item with length 3 gives 100 / 3 = 33. A length
    // of 0 throws ArithmeticException.
    int dontReplacePercent = (dontReplace*100) / length;

    return dontReplacePercent;
  }

  public Integer calculateReplacementPercentageListItem(List<LineItem> listItem, int length) {

    int replacePercentage = 0;

    for (LineItem li : listItem) {
      if(li.replacementPreference != null) {
        replacePercentage += 1;
      }
    }

    replacePercentage = (replacePercentage*100) / length;

    return replacePercentage;
  }
}
