/*
 * String constants: one underscored identifier and four single lower-case words.
 */
package com.mitalin.managers.tracking;

public interface Value$Survey {
    String PostPurchaseSurveyHfs = "post_purchase_survey_hfs";

    String First = "first";
    String Second = "second";
    String Good = "good";
    String Bad = "bad";
}
