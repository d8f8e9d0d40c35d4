/*
 * Base for the newsfeed filters. observe2 combines the city ids with the newsfeed stream, drops
 * cards outside those cities, and hands the rest to filter, which subclasses override. Subclasses
 * may also override cityIds to change when refiltering happens.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;
import com.mitalin.util2.NewsfeedManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedFilter extends UseCase<List<NewsfeedWithCard>> {

  /**
   * With no cities selected, every card goes to filter. Otherwise a card is kept if it lists no
   * cities or shares one with the selection: a selection of [3, 7] keeps a card with cities [7, 9]
   * or [] but drops one with [5].
   */
  private List filterByCities(List cityIds, List all) throws Exception {
    if (cityIds.isEmpty()) {
      return filter(all);
    }

    List<NewsfeedWithCard> newsfeedWithCards = new ArrayList<>();
    for (NewsfeedWithCard each : (List<NewsfeedWithCard>) all) {
      List<Long> eachCityIDs = each.getNewsfeed().getCityIds();

      // Skip cards bound to cities of which none is selected
      if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(eachCityIDs) && Collections.disjoint(cityIds, eachCityIDs)) {
        continue;
      }

      newsfeedWithCards.add(each);
    }

    return filter(newsfeedWithCards);
  }

  @NonNull @Override public Observable<List<NewsfeedWithCard>> observe2() {
    return Observable.combineLatest(
      cityIds(),
      NewsfeedManager.getNewsfeedStream(),
      (cityIds, all) -> filterByCities(cityIds, all)
    );
  }

  public Observable<List<Long>> cityIds(){
    // Returns the subject itself, so each new city selection re-emits and refilters.
    return StockLocationService.cityIdsSubject;
  }

  // Subclasses provide the actual filtering
  @NonNull public List<NewsfeedWithCard> filter(@NonNull List<NewsfeedWithCard> all) {
    throw null;
  }
}
