/*
 * DBFlow join model linking a Taxon to a Promise, with static helpers to clear the table, add one
 * link, and look up promises either for given taxon remote ids or for those taxons together with
 * their children. Both lookups select only the distinct promise_remoteId column and return the
 * promise field of each resulting row.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaxonPromise extends BaseParcel{

    public Long id;

    public Taxon taxon;

    public Promise promise;


    public static void deleteAll() {
        new Delete().from(TaxonPromise.class).execute();
    }

    /**
     * Returns null rather than an empty list when no ids are given; the ids are matched against
     * the taxon remote id column.
     */
    public static List<Promise> getPromisesByTaxonId(Long ... taxonIds) {
        if (taxonIds == null || taxonIds.length == 0) {
            return null;
        }

        List<Long> taxonIdList = Arrays.asList(taxonIds);
        // Only the promise column is selected, and distinct keeps one row per promise, so a
        // promise linked to several of the given taxons appears once.
        List<TaxonPromise> taxonPromises = new Select(TaxonPromise_Table.promise_remoteId).distinct()
                .from(TaxonPromise.class)
                .where(TaxonPromise_Table.taxon_remoteId.in(taxonIdList))
                .queryList();

        List<Promise> promises = new ArrayList<>();

        for(TaxonPromise taxonPromise : taxonPromises) {
            promises.add(taxonPromise.promise);
        }

        return promises;
    }

    public static List<Promise> getPromisesByTaxonParentId(Long ... taxonIds) {
        if (taxonIds == null || taxonIds.length == 0) {
            return null;
        }

        List<Long> taxonIdList = Arrays.asList(taxonIds);
        // Finds the direct children, those whose parentId is among the given ids.
        List<Taxon> taxons = new Select().from(Taxon.class)
                .where(Taxon_Table.parentId.in(taxonIdList))
                .queryList();

        List<Long> taxonRemoteIds = new ArrayList<>();

        if(taxons.size() > 0) {
            for(Taxon taxon : taxons) {
                taxonRemoteIds.add(taxon.remoteId);
            }
        }

        // Matches promises of the child taxons as well as of the given taxons themselves
        List<TaxonPromise> taxonPromises = new Select(TaxonPromise_Table.promise_remoteId).distinct()
                .from(TaxonPromise.class)
                .where(TaxonPromise_Table.taxon_remoteId.in(taxonRemoteIds))
                .or(TaxonPromise_Table.taxon_remoteId.in(taxonIdList))
                .queryList();

        List<Promise> promises = new ArrayList<>();

        for(TaxonPromise taxonPromise : taxonPromises) {
            promises.add(taxonPromise.promise);
        }

        return promises;
    }

    /**
     * Each call builds and saves a new row with no id set; existing links for the same pair are
     * not checked first.
     */
    public static void saveTaxonPromise(Taxon taxon, Promise promise) {
        TaxonPromise taxonPromise = new TaxonPromise();
        taxonPromise.taxon = taxon;
        taxonPromise.promise = promise;
        taxonPromise.save();
    }
}
