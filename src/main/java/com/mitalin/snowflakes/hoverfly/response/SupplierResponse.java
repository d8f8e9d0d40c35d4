/*
 * Gson decodes the body into suppliers, their supplier_sections, taxons, the sub_district and the
 * user, along with two strings, hfs_variant and top_picks_var, that are stored here and never
 * read. Any key missing from the body leaves its field null.
 */
package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.SubDistrict;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.SupplierSection;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.User;

import java.util.List;

/**
 * The suppliers near the user, in their home sections.
 */
public class SupplierResponse {

    public List<Supplier> suppliers;

    @SerializedName("supplier_sections")
    public List<SupplierSection> supplierSections;

    public List<Taxon> taxons;

    @SerializedName("sub_district")
    public SubDistrict subDistrict;

    @SerializedName("hfs_variant")
    public String hfsVariant;

    @SerializedName("top_picks_var")
    public String topPicksVar;

    public User user;
}
