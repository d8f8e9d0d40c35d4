/*
 * Holds a supplier as Gson reads it from JSON, using the keys given by the annotations, and as
 * Supplier$$Parcelable carries it in a Parcel. Besides the data, it reports whether the supplier
 * is of the virtual store type and keeps a display-only flag for the free delivery label. convert
 * builds a StockLocation that points back at this supplier.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A supplier (retailer) with the store nearest to the user, kept in the suppliers table.
 */
public class Supplier extends BaseParcel {

    public static final String TYPE_HFS_VIRTUAL_STORE = "hfs_virtual_store";

    @SerializedName("id")
    public long remoteId;

    public String name;

    public String photo;

    @SerializedName("client_display_priority")
    public int clientDisplayPriority;

    @SerializedName("supplier_type")
    public String type;

    @SerializedName("supplier_color")
    public String supplierColor;

    @SerializedName("square_photo")
    public String squarePhoto;

    @SerializedName("rectangle_photo")
    public String rectanglePhoto;

    @SerializedName("background_square_photo")
    public BackgroundSquarePhoto backgroundSquarePhoto;

    @SerializedName("nearby_outlets")
    public long nearbyOutlets;

    @SerializedName("brand_store_image")
    public String brandStoreImage;

    @SerializedName("store_categories")
    public List<StoreCategories> storeCategories;

    @SerializedName("display_promotion_label")
    public String displayPromotionLabel;

    @SerializedName("is_new")
    public boolean isNew;

    @SerializedName("instant_delivery")
    public boolean instantDelivery;

    @SerializedName("delivery_time")
    public String deliveryTime;

    @SerializedName("delivery_price")
    public String deliveryPrice;

    @SerializedName("is_recent")
    public boolean isRecent;

    public String promise;

    @SerializedName("hfc_label")
    public String hfcLabel;

    @SerializedName("store_info_front_image")
    public String storeInfoFrontImage;

    @SerializedName("store_info_contain_image")
    public String storeInfoContainImage;

    @SerializedName("shopper_notes_enabled")
    public boolean shopperNotesEnabled;

    @SerializedName("stock_location_id")
    public long stockLocationId;

    @SerializedName("replacement_service_availability")
    public boolean replacementServiceAvailability;

    /**
     * Boxed so that an absent check_stock stays null and is kept apart from false.
     */
    @SerializedName("check_stock")
    public Boolean checkStock;

    public int rank;

    /**
     * transient keeps this flag out of Gson's JSON by default, and the parcel wrapper does not
     * write it either, so it is set only through setIsShowFreeDeliveryLabel while the app runs.
     */
    public transient boolean isShowFreeDeliveryLabel;

    public boolean isHfsVirtualStore() {
        // The comparison ignores case, so HFS_VIRTUAL_STORE also matches, and a null type gives
        // false.
        return TYPE_HFS_VIRTUAL_STORE.equalsIgnoreCase(type);
    }

    public void setIsShowFreeDeliveryLabel(boolean isShowFreeDeliveryLabel) {
        this.isShowFreeDeliveryLabel = isShowFreeDeliveryLabel;
    }

    public boolean IsShowFreeDeliveryLabel() {
        return isShowFreeDeliveryLabel;
    }

    /**
     * The supplier's store as a StockLocation, so lists of stores can show suppliers too.
     */
    public StockLocation convert() {
        StockLocation stockLocation = new StockLocation();
        stockLocation.remoteId = stockLocationId;
        stockLocation.name = name;
        // The StockLocation refers to this same Supplier object, so later changes to the supplier
        // show through the location.
        stockLocation.supplier = this;
        return stockLocation;
    }
}
