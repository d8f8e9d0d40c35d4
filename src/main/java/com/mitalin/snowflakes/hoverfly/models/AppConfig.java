package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * The mobile config of the server, kept as the one row of the app_config table.
 */
public class AppConfig extends BaseParcel {

    public long id;

    @SerializedName("require_code")
    public boolean requireCode;

    @SerializedName("phone_verification_enabled")
    public boolean isPhoneVerificationEnabled;

    @SerializedName("show_consent")
    public boolean showConsent;

    @SerializedName("promotion_tnc_english_language")
    public String promotionTncEnglishLanguage;

    @SerializedName("promotion_tnc_local_language")
    public String promotionTncLocalLanguage;

    @SerializedName("onboarding_string")
    public OnboardingString onboardingString;

    /**
     * Whether sign-up asks for a code, as the stored config says; false without one.
     */
    public static boolean isRequireCode() {
        AppConfig config = SQLite.select().from(AppConfig.class).querySingle();
        return config != null && config.requireCode;
    }

    public static void deleteConfig() {
        new Delete().from(AppConfig.class).execute();
    }

    public boolean isShowConsent() {
        return showConsent;
    }

    public String getPromotionTncEnglishLanguage() {
        return promotionTncEnglishLanguage;
    }

    public String getPromotionTncLocalLanguage() {
        return promotionTncLocalLanguage;
    }
}
