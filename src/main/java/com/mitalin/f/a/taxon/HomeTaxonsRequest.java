package com.mitalin.f.a.taxon;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.trace.Formatters;
import com.mitalin.trace.PerformanceTracker;
import com.mitalin.util.NullSafeUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HomeTaxonsRequest extends UseCase<List<Taxon>> {

    private final StoreTaxonsRequest storeTaxonsRequest;
    @VisibleForTesting
    PerformanceTracker tracker = CompositeTracker.fromNames("Store Home Create", "Store Home Start");

    /**
     * The list most recently built. Each reset starts a new instance, so a later call does not
     * rewrite what earlier subscribers hold.
     */
    private List<Taxon> rootTaxons = new ArrayList<>();

    public HomeTaxonsRequest(StoreTaxonsRequest storeTaxonsRequest) {
        this.storeTaxonsRequest = storeTaxonsRequest;
    }

    @NonNull
    @Override
    public Observable<List<Taxon>> observe() {
        resetTaxons();
        // Logged as zero up front. The real count is logged again once the taxons arrive.
        tracker.put("Number_of_Taxons", Formatters.zeroTo10Formatter.get(0));
        // On an upstream error the subscriber gets the list built last: the one reset above,
        // holding only the specials entry, when no taxons arrived before the error.
        return storeTaxonsRequest.observe().map(this::limitHomeTaxons)
                .onErrorReturn(e -> rootTaxons);
    }

    private List<Taxon> limitHomeTaxons(List<Taxon> taxons) throws Exception {
        resetTaxons();

        //only root
        CollectionUtils.filter(taxons, (taxon) -> taxon.isRoot && taxon.productCount > 0);
        tracker.put("Number_of_Taxons", Formatters.zeroTo10Formatter.get(taxons.size()));
        // Example: 9 matching roots give specials, the first 6 and a see-all entry, 8 items in
        // all. 4 roots give specials plus 4.
        rootTaxons.addAll(taxons.subList(0, Math.min(6, taxons.size())));
        if (taxons.size() > 6) {
            rootTaxons.add(NullSafeUtils.consumeIfPresent(new Taxon(), (taxon) -> {
                taxon.remoteId = 0L;
                taxon.isSeeAll = true;
            }));
        }

        return rootTaxons;
    }

    private void resetTaxons() {
        rootTaxons = new ArrayList<>();
        rootTaxons.add(createSpecialsTaxon());
    }

    @VisibleForTesting
    Taxon createSpecialsTaxon() {
        // add "specials" taxon
        return NullSafeUtils.consumeIfPresent(new Taxon(), (taxon) -> {
            taxon.remoteId = 0L;
            taxon.specials = true;
        });
    }
}
