/*
 * Loads a store's taxon list from the category service and unwraps it from the response, recording
 * whether the response came from cache. A store id of 0, the default with the no-argument
 * constructor, falls back to the id saved in preferences. HomeTaxonsRequest builds its stream on
 * this one.
 */
package com.mitalin.f.a.taxon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.response.TaxonResponse;
import com.mitalin.snowflakes.hoverfly.services.Category.CategoryService;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.trace.Formatters;
import com.mitalin.trace.PerformanceTracker;

import io.reactivex.Observable;

import java.util.List;

public class StoreTaxonsRequest extends UseCase<List<Taxon>> {

    /**
     * Built from the same two names that HomeTaxonsRequest uses for its tracker.
     */
    PerformanceTracker tracker = CompositeTracker.fromNames("Store Home Create", "Store Home Start");

    @Nullable
    private long stockLocationId;

    public StoreTaxonsRequest() {
    }

    public StoreTaxonsRequest(long stockLocationId) {
        this.stockLocationId = stockLocationId;
    }

    private CategoryService getCategoryService() {
        return ServiceLocator.getService(CategoryService.class);
    }

    private SharedPreferencesManager getPrefManager() {
        return SharedPreferencesManager.getInstance();
    }

    @NonNull
    @Override
    public Observable<List<Taxon>> observe() {
        Observable<TaxonResponse> taxons;
        // 0 means unset: the no-argument constructor leaves the long field at its default of 0.
        if (stockLocationId != 0) {
            taxons = getCategoryService().fetchByStore(stockLocationId);
        } else {
            taxons = getCategoryService().fetchByStore(getPrefManager().getStockLocationId());
        }

        return taxons.map(this::extractTaxons);
    }

    private List<Taxon> extractTaxons(TaxonResponse resp) throws Exception {
        // Runs once for each emitted response.
        tracker.put("Is_Cache", Formatters.booleanFormatter.get(resp.fromCache));

        // Only the taxon list goes downstream. fromCache reaches the tracker and nothing else.
        return resp.taxons;

    }
}
