/*
 * Keeps newsfeed cards that are banners placed in a row and that either list no supplier or list
 * the given supplier. City matching in FeedFilter runs first, using the city selection read once.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;

import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BannerSupplierFilter extends FeedFilter {

  private long supplierId;

  public BannerSupplierFilter(long supplierId) {
    this.supplierId = supplierId;
  }

  /**
   * Wraps the current selection in a one-shot Observable, so later city changes do not refilter
   * this feed.
   */
  @Override public Observable<List<Long>> cityIds() {
    return Observable.just(StockLocationService.cityIdsSubject.getValue());
  }

  @NonNull @Override public List<NewsfeedWithCard> filter(@NonNull List<NewsfeedWithCard> all) {
    List<NewsfeedWithCard> supplierBanners = new ArrayList<>();

    for (NewsfeedWithCard newsfeedCard : all) {
      List<Long> ids = newsfeedCard.getNewsfeed().getSupplierIds();
      // Both branches need a banner type and a position row, and they accept an empty supplier
      // list as well as one containing supplierId.
      if (newsfeedCard.getNewsfeed().getBannerType() != null && newsfeedCard.getNewsfeed().getPositionRow() != null && ids.isEmpty()) {
        supplierBanners.add(newsfeedCard);
      }
      else if (newsfeedCard.getNewsfeed().getBannerType() != null && newsfeedCard.getNewsfeed().getPositionRow() != null && ids.contains(supplierId)) {
        supplierBanners.add(newsfeedCard);
      }
    }

    return supplierBanners;
  }
}
