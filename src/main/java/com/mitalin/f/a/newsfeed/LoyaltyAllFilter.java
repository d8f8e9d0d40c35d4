/*
 * Returns at most limit cards whose promo type is exactly "loyalty-all", in feed order, matched
 * against the city selection read once when cityIds is called.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyAllFilter extends FeedFilter {

  @VisibleForTesting int limit = 10;

  @Override public Observable<List<Long>> cityIds() {
    return Observable.just(StockLocationService.cityIdsSubject.getValue());
  }

  @NonNull @Override public List<NewsfeedWithCard> filter(@NonNull List<NewsfeedWithCard> all) {
    List<NewsfeedWithCard> loyaltyAll = new ArrayList<>();
    // Counts down from limit: with the default of 10, the loop stops after the tenth match, and a
    // limit of 0 returns an empty list.
    int max = limit;

    for (NewsfeedWithCard newsfeedCard : all) {
      if (max == 0) break;

      if (newsfeedCard.getNewsfeed().getPromoType().equals("loyalty-all")) {
        loyaltyAll.add(newsfeedCard);
        max--;
      }
    }

    return loyaltyAll;
  }
}
