/*
 * Returns at most one card: the first, in feed order, that lists the given supplier and is marked
 * as a flash sale. City matching uses the selection read once when cityIds is called.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;

import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SupplierFlashSaleFilter extends FeedFilter {

  private long supplierId;

  public SupplierFlashSaleFilter(long supplierId) {
    this.supplierId = supplierId;
  }

  @Override public Observable<List<Long>> cityIds() {
    return Observable.just(StockLocationService.cityIdsSubject.getValue());
  }

  @NonNull @Override public List<NewsfeedWithCard> filter(@NonNull List<NewsfeedWithCard> all) {
    List<NewsfeedWithCard> supplierFlashes = new ArrayList<>();
    // A cap of 1 makes the loop stop as soon as one flash-sale card is found.
    int max = 1;

    for (NewsfeedWithCard newsfeedCard : all) {
      if (max == 0) break;
      boolean hasSupplier = newsfeedCard.getNewsfeed().getSupplierIds().contains(supplierId);

      if (hasSupplier && newsfeedCard.getNewsfeed().getFlashSale()) {
        supplierFlashes.add(newsfeedCard);
        max--;
      }
    }
    return supplierFlashes;
  }
}
