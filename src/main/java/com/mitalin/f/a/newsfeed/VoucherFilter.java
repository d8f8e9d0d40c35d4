/*
 * Keeps voucher-type cards that carry a voucher code, optionally limited to the supplier saved in
 * preferences. The two constructor flags choose the supplier restriction and whether city changes
 * refilter the feed.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;

import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.model.Newsfeed;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class VoucherFilter extends FeedFilter {

  private boolean restrictToSupplier;
  private boolean useCityFilter;
  private Long supplierId;

  public VoucherFilter(boolean restrictToSupplier, boolean useCityFilter) {
    this.restrictToSupplier = restrictToSupplier;
    this.useCityFilter = useCityFilter;
  }

  @Override public Observable<List<Long>> cityIds() {
    // true reuses the live subject from FeedFilter, so each city change refilters; false snapshots
    // the current selection once.
    if (useCityFilter) return super.cityIds();
    return Observable.just(StockLocationService.cityIdsSubject.getValue());
  }

  @NonNull @Override public List<NewsfeedWithCard> filter(@NonNull List<NewsfeedWithCard> all) {
    List<NewsfeedWithCard> list = new ArrayList<>();

    // Read again on each call, so a supplier change applies on the next emission.
    supplierId =  preferences().getSupplierId();

    for (NewsfeedWithCard newsfeedCard : all) {
      if (!newsfeedCard.getNewsfeed().getType().equals(Newsfeed.Type.VOUCHER)) continue;

      // Null and empty codes are both skipped.
      if (org.apache.commons.lang3.StringUtils.isEmpty(newsfeedCard.getNewsfeed().getVoucherCode())) continue;

      if (restrictToSupplier) {
        // Cards that list no suppliers pass for every supplier.
        if (newsfeedCard.getNewsfeed().getSupplierIds().isEmpty() || newsfeedCard.getNewsfeed().getSupplierIds().contains(supplierId)) {
          list.add(newsfeedCard);
        }
      } else {
        list.add(newsfeedCard);
      }
    }

    return list;
  }

  public SharedPreferencesManager preferences() {
    return SharedPreferencesManager.getInstance();
  }
}
