/*
 * Holds one catalogue category in two forms: an object parsed from the API by Gson, and a row of
 * Taxon_Table. It has static lookups by remote id and by store, and a getter that loads the
 * display image lazily from its own table. Only fields with a Taxon_Table column survive a reload.
 * The child list, promises and the specials, see-all and selected-position values stay at their
 * defaults on taxons read back from the table.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * A catalogue category of a store, kept in the taxons table. Children (taxons) and promises come
 * from the API only; TaxonResponse flattens the tree before saving.
 */
public class Taxon extends BaseParcel implements Category {

    @SerializedName("id")
    public Long remoteId;

    public String name;

    public String permalink;

    @SerializedName("parent_id")
    public Long parentId;

    @SerializedName("product_count")
    public int productCount;

    public int position;

    @SerializedName("category_ranking")
    public int categoryRanking;

    public String language;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("display_product_image")
    public DisplayProductImage displayProductImage;

    public Long levelOneId;

    public Long stockLocationId;

    public boolean isRoot;

    public List<Taxon> taxons;

    public List<Promise> promises;

    public boolean specials;

    public boolean isSeeAll;

    public int selectedPosition;

    /**
     * querySingle gives null when no row has this remote id.
     */
    public static Taxon findById(Long remoteId) {
        return SQLite.select().from(Taxon.class).where(Taxon_Table.remoteId.eq(remoteId)).querySingle();
    }

    /**
     * The true argument sorts by position ascending.
     */
    public static List<Taxon> findByStoreId(Long stockLocationId) {
        return SQLite.select().from(Taxon.class)
            .where(Taxon_Table.stockLocationId.eq(stockLocationId))
            .orderBy(Taxon_Table.position, true)
            .queryList();
    }

    @Override
    public Long getTaxonId() {
        return remoteId;
    }

    public String getName() {
        return name;
    }

    public String getPermalink() {
        return permalink;
    }

    public boolean isSubCategory() {
        return !isRoot;
    }

    /**
     * A taxon read back from the table holds only the image's id; the stored image is loaded then.
     */
    public DisplayProductImage getDisplayProductImage() {
        // Both URLs being null marks the id-only stub built by Taxon_Table.loadFromCursor. An
        // image parsed from the API keeps its URLs and skips the query.
        if (displayProductImage != null && displayProductImage.id != null
            && displayProductImage.normalImageUrl == null && displayProductImage.smallImageUrl == null) {
            DisplayProductImage stored = SQLite.select().from(DisplayProductImage.class)
                .where(DisplayProductImage_Table.id.eq(displayProductImage.id)).querySingle();
            if (stored != null) {
                // Replacing the field keeps the full row, so later calls skip the query. With no
                // stored row, the stub is returned as it is.
                displayProductImage = stored;
            }
        }
        return displayProductImage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Taxon taxon = (Taxon) o;
        // Identity rests on remoteId alone. Two taxons with null ids count as equal, and a stub
        // holding only remoteId equals the full object with that id.
        return remoteId != null ? remoteId.equals(taxon.remoteId) : taxon.remoteId == null;
    }

    @Override
    public int hashCode() {
        return remoteId != null ? remoteId.hashCode() : 0;
    }
}
