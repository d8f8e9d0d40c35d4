/*
 * Asks the recommendation service for a taxon rank, using a taxon id and its root id. observe
 * passes null as the third argument and returns the service's Void-typed stream.
 */
package com.mitalin.f.a.taxon;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.services.Recommendation.RecommendationService;

import io.reactivex.Observable;

public class TaxonRankRequest extends UseCase<Void> {
    private Long rootId;
    private Long taxonId;

    /**
     * Arguments come as taxonId then rootId, the reverse of the field declaration order.
     */
    public TaxonRankRequest(Long taxonId, Long rootId) {
        this.taxonId = taxonId;
        this.rootId = rootId;
    }

    @NonNull
    @Override
    public Observable<Void> observe() {
        return getRecommendationService().fetchTaxonRank(taxonId, rootId, null);
    }

    public RecommendationService getRecommendationService() {
        return ServiceLocator.getService(RecommendationService.class);
    }
}
