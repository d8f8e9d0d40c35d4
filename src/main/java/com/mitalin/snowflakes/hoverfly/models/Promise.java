/*
 * Holds a promise's remote id, image URL and text, filled from JSON by the Gson names, and offers
 * static helpers that clear the stored promises, flatten taxons' promises into one list, and save
 * a taxon's promises together with their taxon links.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.Delete;

import java.util.ArrayList;
import java.util.List;

public class Promise extends BaseParcel {
  @SerializedName("id")
  public Long remoteId;

  @SerializedName("image_url")
  public String imageUrl;
  public String text;

  public Promise() {
  }

  public static void deleteAll() {
    // Removes every row of the Promise table in one statement.
    new Delete().from(Promise.class).execute();
  }

  /**
   * The result lists every promise of every taxon first, duplicates kept, then one TaxonPromise
   * per taxon and promise pair; taxon A with p1, p2 and B with p1 give p1, p2, p1, A-p1, A-p2,
   * B-p1.
   */
  public static List<BaseParcel> preparePromises(List<Taxon> taxons) {
    // all taxons promises including duplicate
    List<Promise> promises = new ArrayList<>();

    // list of taxon promise
    List<TaxonPromise> taxonPromises = new ArrayList<>();

    for (Taxon taxon : taxons) {
      promises.addAll(taxon.promises);
      for (Promise p : taxon.promises) {
        TaxonPromise tmp = new TaxonPromise();
        tmp.taxon = taxon;
        tmp.promise = p;
        taxonPromises.add(tmp);
      }
    }

    // combine promises and taxon promises
    List<BaseParcel> result = new ArrayList<>(promises);
    result.addAll(taxonPromises);

    return result;
  }

  /**
   * Use to save promises of taxon
   */
  public static void savePromises(Taxon taxon) {
    List<Promise> promises = taxon.promises;
    // A null or empty list saves nothing; otherwise each promise is saved and then linked to the
    // taxon.
    if (promises != null && !promises.isEmpty()) {
      for (Promise p : promises) {
        p.save();
        TaxonPromise.saveTaxonPromise(taxon, p);
      }
    }
  }

  /**
   * Copies the three fields; the copy refers to the same Long and String objects, which are
   * immutable.
   */
  public Promise(Promise promise) {
    this.remoteId = promise.remoteId;
    this.imageUrl = promise.imageUrl;
    this.text = promise.text;
  }
}
