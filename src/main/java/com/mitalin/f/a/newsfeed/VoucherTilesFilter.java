/*
 * Keeps cards flagged for voucher tiles that either list no suppliers or list the supplier saved
 * in preferences. There is no cap on the count, and the city selection is read once.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;

import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class VoucherTilesFilter extends FeedFilter {

  private Long supplierId;

  @Override public Observable<List<Long>> cityIds() {
    return Observable.just(StockLocationService.cityIdsSubject.getValue());
  }

  @NonNull @Override public List<NewsfeedWithCard> filter(@NonNull List<NewsfeedWithCard> all) {
    List<NewsfeedWithCard> list = new ArrayList<>();

    // Refreshed from preferences on each filter call, so a supplier switch takes effect on the
    // next feed emission without building a new filter.
    supplierId = preferences().getSupplierId();

    for (NewsfeedWithCard newsfeedCard : all) {
      if (!newsfeedCard.getNewsfeed().getDisplayOnVoucherTiles()) continue;

      // An empty supplier list admits the card for every supplier.
      if (newsfeedCard.getNewsfeed().getSupplierIds().isEmpty()) {
        list.add(newsfeedCard);
        continue;
      }
      if (newsfeedCard.getNewsfeed().getSupplierIds().contains(supplierId)) {
        list.add(newsfeedCard);
      }
    }

    return list;
  }

  public SharedPreferencesManager preferences() {
    return SharedPreferencesManager.getInstance();
  }
}
