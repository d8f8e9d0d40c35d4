/*
 * A country as parsed from JSON by Gson, stored through Country_Table and parcelled through
 * Country$$Parcelable. The static helpers query and clear the countries table.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * A country the app serves, kept in the countries table.
 */
public class Country extends BaseParcel {

    @SerializedName("id")
    public Long remoteId;

    public String name;

    @SerializedName("iso_name")
    public String isoName;

    public String currency;

    @SerializedName("age_verification_disclaimer")
    public String ageVerificationDisclaimer;

    @SerializedName("age_verification_disclaimer_en")
    public String ageVerificationDisclaimerEn;

    public String getCode() {
        return isoName;
    }

    public static Country findByCode(String isoName) {
        // querySingle gives the one matching row, or null when no row has that iso_name.
        return SQLite.select().from(Country.class).where(Country_Table.iso_name.eq(isoName)).querySingle();
    }

    public static void deleteAll() {
        // Removes every row of the countries table.
        new Delete().from(Country.class).execute();
    }
}
