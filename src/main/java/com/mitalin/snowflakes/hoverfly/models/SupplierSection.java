/*
 * Holds one supplier section with the JSON field names Gson maps it from, plus a check for whether
 * it can act as a category store section. remoteId carries the server id and serves as the table
 * key.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SupplierSection extends BaseParcel {
    @SerializedName("id")
    public Long remoteId;
    @SerializedName("name")
    public String name;
    @SerializedName("display_name")
    public String displayName;
    @SerializedName("description")
    public String description;
    @SerializedName("logo")
    public String logoUrl;
    @SerializedName("header_image")
    public String headerImage;
    @SerializedName("display_type")
    public String displayType;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("category_name_local")
    public String categoryNameLocale;
    @SerializedName("category_icon")
    public String categoryIcon;
    @SerializedName("supplier_ids")
    public List<Long> supplierIdList;

    /**
     * Needs a category name and a non-empty list of supplier ids.
     */
    public boolean hasCategoryStoreSection() {
        // True only when categoryName is non-null and non-empty and supplierIdList is non-null
        // with at least one element. Example: a category name with an empty list gives false; a
        // list holding only null still gives true.
        return StringUtils.isNotEmpty(categoryName) && !CollectionUtils.isEmpty(supplierIdList);
    }
}
