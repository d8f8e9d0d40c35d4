/*
 * Holds a user read from JSON by Gson and, for the signed-in user, a row read and cleared through
 * DBFlow queries. getCurrentUser reads the stored row and deleteUser empties the table, so
 * together they bracket a session. Address lookups go through getAddresses, which swaps a null
 * list for an empty one, so getPrimaryShippingAddress never sees null.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user (the one row of the users table), or a shopper or driver of an order. Only
 * the columns of User_Table are stored; addresses and the experiment flags live in memory.
 */
public class User extends BaseParcel {

    /**
     * Gson fills this from the JSON key id; being boxed, a missing key leaves it null.
     */
    @SerializedName("id")
    public Long remoteId;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    public String email;

    public String token;

    public String code;

    public String phone;

    public String gender;

    public String language;

    @SerializedName("min_age")
    public Integer minAge;

    @SerializedName("max_age")
    public Integer maxAge;

    @SerializedName("inviter_id")
    public Long inviterId;

    /** False for every user but a corporate account's (the screens read it unboxed). */
    @SerializedName("is_corporate")
    public Boolean isCorporate = false;

    public boolean hasStoreInfoFlyoutSeen;

    @SerializedName("choose_hfs_plus")
    public Boolean chooseHfsPlus;

    @SerializedName("profile_picture_url")
    public String profilePictureUrl;

    @SerializedName("social_sharing_id")
    public String socialSharingId;

    @SerializedName("social_sharing_channel_id")
    public String socialSharingChannelId;

    @SerializedName("last_stock_location")
    public StockLocation lastStockLocation;

    @SerializedName("hfs_post_purchase_survey")
    public HfsPostPurchaseSurvey hfsPostPurchaseSurvey;

    @SerializedName("is_shopper")
    public boolean isShopper;

    @SerializedName("is_driver")
    public boolean isDriver;

    @SerializedName("is_grab_driver")
    public boolean isGrabDriver;

    @SerializedName("is_lalamove_driver")
    public boolean isLalamoveDriver;

    public boolean isRanger;

    @SerializedName("ship_addresses")
    public List<Address> addresses;

    public String abSmallProps;
    public String abExperimentGlobalSearchResult;
    public String abExperimentStoreGlobalSearch;
    public String abExperimentPastOrderCartButton;
    public String abExperimentCartAtGlobalHome;
    public String abExperimentVoucherSectionHome;
    public String abExperimentVoucherLabel;
    public String abExperimentHfsVariant;
    public String abExperimentHfsGsPosition;
    public String abExperimentMission;
    public Boolean abExperimentHfsFreeDelivery;
    public int basketCount;

    /**
     * The stored signed-in user, or null.
     */
    public static User getCurrentUser() {
        // querySingle returns the first row the select finds, or null when the table is empty.
        return SQLite.select().from(User.class).querySingle();
    }

    public static void deleteUser() {
        // The delete has no condition, so it clears every row of the table, not one user.
        new Delete().from(User.class).execute();
    }

    public String getFullName() {
        // Parts are trimmed and joined by one space only when both are present: first " Ana " with
        // last null gives "Ana", first "" with last " Lee " gives "Lee" with no leading space, and
        // both null give an empty string, never null.
        StringBuilder name = new StringBuilder();
        if (firstName != null) {
            name.append(firstName.trim());
        }
        if (lastName != null && !lastName.trim().isEmpty()) {
            if (name.length() > 0) name.append(' ');
            name.append(lastName.trim());
        }
        return name.toString();
    }

    public List<Address> getAddresses() {
        // The new list is stored in the field, so items a caller adds stay on this user; after
        // setAddresses(null) the next call starts a fresh empty list.
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    /**
     * The primary address, else the first one, else null.
     */
    public Address getPrimaryShippingAddress() {
        // The first address marked primary in list order wins: [A, B primary, C primary] gives B.
        for (Address address : getAddresses()) {
            if (address.isPrimary) {
                return address;
            }
        }
        // With no primary address, [A, C] gives A and an empty list gives null.
        return getAddresses().isEmpty() ? null : getAddresses().get(0);
    }
}
