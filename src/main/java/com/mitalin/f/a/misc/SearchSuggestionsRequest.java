/*
 * Fetches autocomplete suggestions from the product service for a query, scoped by stock location
 * and taxon. All three values are fixed at construction, and observe returns the service stream
 * unchanged.
 */
package com.mitalin.f.a.misc;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.AutoSuggestionResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

public class SearchSuggestionsRequest extends UseCase<AutoSuggestionResponse> {

    private long stockLocationId;
    private String searchQuery;
    private long taxonId;

    public SearchSuggestionsRequest(long stockLocationId, String searchQuery, long taxonId) {
        this.stockLocationId = stockLocationId;
        this.searchQuery = searchQuery;
        this.taxonId = taxonId;
    }

    @NonNull
    @Override
    public Observable<AutoSuggestionResponse> observe() {
        return getProductService().fetchSearchSuggestions(stockLocationId, searchQuery, taxonId);
    }

    public ProductService getProductService() {
        // Public and non-final, so a subclass can replace the lookup. It is resolved again on
        // every observe call.
        return ServiceLocator.getService(ProductService.class);
    }
}
