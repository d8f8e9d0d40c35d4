/*
 * Gson model for a title and a content string for each of three onboarding screens, keyed by
 * snake_case JSON names; a missing key leaves its field null.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

public class OnboardingString {

  @SerializedName("screen_1_title") public String screen1Title;
  @SerializedName("screen_2_title") public String screen2Title;
  @SerializedName("screen_3_title") public String screen3Title;
  @SerializedName("screen_1_content") public String screen1Content;
  @SerializedName("screen_2_content") public String screen2Content;
  @SerializedName("screen_3_content") public String screen3Content;
}
