/*
 * Describes a stock location parsed by Gson, with JSON names given where they differ from the
 * field, and holds its address, store and nested model data. Equality and hashing use only
 * remoteId, so two instances with the same id count as equal whatever their other fields, which
 * governs contains checks and hash-based collections.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

public class StockLocation extends BaseParcel {

    @SerializedName("id") public long remoteId;
    public String name;
    public boolean active;
    @SerializedName("country_id") public Long countryId;
    public String address1;
    public String address2;
    public String city;
    public String zipcode;
    public String phone;
    @SerializedName(value = "state_name") public String stateName;
    @SerializedName(value = "state_id") public Long stateId;
    public State state;
    public SubDistrict sub_district;
    public Country country;
    public Photo photo;
    public Coordinate location;
    @SerializedName(value = "display_price") public String displayPromotionPrice;
    @SerializedName(value = "display_promo_price_percentage") public String displayPromotionPricePercentage;
    public double price;
    public String storeType;
    public HfsStoreInfoFlyoutCountry hfsStoreInfoFlyoutCountry;
    @SerializedName("store_info_front_image") public String storeInfoFrontImage;
    public Boolean storeInfoSection;
    public String sourceSection;
    public Supplier supplier;
    @SerializedName("next_available_slot") public Slot nextAvailableSlot;
    @SerializedName("current_cart") public boolean isCurrentCart;
    @SerializedName("global_search_source") public String globalSearchSource;
    @SerializedName("is_chat_enabled") public Boolean isChatEnabled;

    /**
     * viewType has no SerializedName, so Gson maps it by its field name.
     */
    public int viewType;

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof StockLocation)) {
            return false;
        }

        StockLocation other = (StockLocation) object;

        // All fields except remoteId are ignored; null or any other type fails the instanceof
        // check and gives false.
        return other.remoteId == remoteId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does, so id 5 gives 5 and equal
        // ids always give equal hashes, as equals requires.
        return (int) (remoteId ^ (remoteId >>> 32));
    }
}
