/*
 * Gson fills these six strings from the referral config by their snake_case keys; any key absent
 * from the JSON leaves its field null.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Texts of the referral page (config/user).
 */
public class UserConfig {

    @SerializedName("discount_code_title")
    public String discountCodeTitle;

    @SerializedName("discount_code_description")
    public String discountCodeDescription;

    @SerializedName("referral_page_subtitle")
    public String referralPageSubtitle;

    @SerializedName("referral_step_title")
    public String referralStepTitle;

    @SerializedName("referral_step_body")
    public String referralStepBody;

    @SerializedName("tnc_url")
    public String tncUrl;
}
