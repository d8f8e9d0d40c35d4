/*
 * Builds the store home feed. It skips cards hidden from store home, then keeps cards that list no
 * suppliers or list the supplier saved in preferences, up to a configured count.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;
import com.mitalin.util2.ApptimizeHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class StoreHomeFilter extends FeedFilter {

  private Long supplierId;
  @VisibleForTesting ApptimizeHelper.ApptimizeVariableKey<Integer> limit = ApptimizeHelper.ApptimizeVariableKey.maxNewsfeedInHomescreen;

  @Override public Observable<List<Long>> cityIds() {
    return Observable.just(StockLocationService.cityIdsSubject.getValue());
  }

  @NonNull @Override public List<NewsfeedWithCard> filter(@NonNull List<NewsfeedWithCard> all) {
    List<NewsfeedWithCard> list = new ArrayList<>();

    // Read again on every filter call, so a supplier change shows up on the next feed emission.
    supplierId = preferences().getSupplierId();
    int max = limit.getVariableValue();

    for (NewsfeedWithCard newsfeedCard : all) {
      // Hidden cards are skipped before the cap check, so they never use up the count.
      if (newsfeedCard.getNewsfeed().isHideFromStoreHome()) continue;

      if (max == 0) break;


      // Cards with no suppliers count toward the cap too. With a cap of 2 and cards [no suppliers,
      // other supplier, saved supplier], the first and third are kept.
      if (newsfeedCard.getNewsfeed().getSupplierIds().isEmpty()) {
        list.add(newsfeedCard);
        max--;
        continue;
      }

      if (newsfeedCard.getNewsfeed().getSupplierIds().contains(supplierId)) {
        list.add(newsfeedCard);
        max--;
      }
    }

    return list;
  }

  public SharedPreferencesManager preferences() {
    return SharedPreferencesManager.getInstance();
  }
}
