/*
 * Holds a decoded taxon tree and stores it. saveAll clears stored promise rows and walks the tree
 * depth-first, setting root flags, parent links, icon URLs and store ids while adding each taxon's
 * product count into its parent. It then saves the flattened taxons with their prepared promises
 * and reloads the store's taxons from the database.
 */
package com.mitalin.snowflakes.hoverfly.response;

import android.webkit.URLUtil;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Promise;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.TaxonPromise;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TaxonResponse {
  @SerializedName("taxons")
  public List<Taxon> taxons;

  public boolean fromCache;

  private final List<Taxon> serializedTaxons = new ArrayList<>();

  private void clearAllCategory() {
    TaxonPromise.deleteAll();
    Promise.deleteAll();
  }

  private void save(Long stockLocationId, List<Taxon> taxons) {
    for (Taxon taxon : taxons) {
      saveCategory(stockLocationId, taxon, null);
    }
  }

  /**
   * Post-order walk: each child is processed and added to serializedTaxons before its parent, and
   * the parent's productCount grows by each child's total. For example, a parent with a count of 2
   * and leaf children of 3 and 4 ends at 9 and returns 9.
   */
  private int saveCategory(Long stockLocationId, Taxon taxon, Taxon parentTaxon) {
    List<Taxon> taxons = taxon.taxons;

    if (taxons != null) {
      for (Taxon subTaxon : taxons) {
        taxon.productCount += saveCategory(stockLocationId, subTaxon, taxon);
      }
    }

    if (parentTaxon == null) {
      taxon.isRoot = true;
    } else {
      taxon.levelOneId = parentTaxon.remoteId;
    }

    // Any icon that is not an http or https URL is stored as null.
    boolean isValid = URLUtil.isNetworkUrl(taxon.iconUrl);
    if (!isValid) {
      taxon.iconUrl = null;
    }
    taxon.stockLocationId = stockLocationId;
    serializedTaxons.add(taxon);
    return taxon.productCount;
  }

  public Observable<List<Taxon>> saveAll(Long stockLocationId) {
    clearAllCategory();
    save(stockLocationId, taxons);

    List<BaseParcel> toSave = new ArrayList<>(serializedTaxons);
    toSave.addAll(Promise.preparePromises(serializedTaxons));
    return BaseParcel.addAll(toSave)
      .map(transaction -> Taxon.findByStoreId(stockLocationId));
  }
}
