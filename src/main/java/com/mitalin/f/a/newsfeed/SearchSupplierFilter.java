/*
 * Picks cards for a supplier's search screen. A card must list the given supplier and be flagged
 * for the search screen, and the result is capped by a configured count.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;
import com.mitalin.util2.ApptimizeHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SearchSupplierFilter extends FeedFilter {

  private long supplierId;

  @VisibleForTesting ApptimizeHelper.ApptimizeVariableKey<Integer> searchLimit = ApptimizeHelper.ApptimizeVariableKey.maxNewsfeedInSearchscreen;

  public SearchSupplierFilter(long supplierId) {
    this.supplierId = supplierId;
  }

  @Override public Observable<List<Long>> cityIds() {
    return Observable.just(StockLocationService.cityIdsSubject.getValue());
  }

  @NonNull @Override public List<NewsfeedWithCard> filter(@NonNull List<NewsfeedWithCard> all) {
    List<NewsfeedWithCard> supplierCards = new ArrayList<>();
    // The cap is read on each filter call. A cap of 0 gives an empty list, and a negative cap
    // never counts down to 0, so every match is kept.
    int max = searchLimit.getVariableValue();

    for (NewsfeedWithCard newsfeedCard : all) {
      List<Long> ids = newsfeedCard.getNewsfeed().getSupplierIds();
      boolean displayOnSearch = newsfeedCard.getNewsfeed().getDisplayOnSearchscreen();

      if (max == 0) break;

      // Cards that list no suppliers are not kept here.
      if ((ids.contains(supplierId)) && displayOnSearch) {
        supplierCards.add(newsfeedCard);
        max--;
      }
    }
    return supplierCards;
  }
}
