/*
 * Searches campaign products within a price range for one store by passing the four constructor
 * values straight to ProductService.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.CampaignProduct;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

public class CampaignProductSearch extends UseCase<CampaignProduct> {

  public Double maxPrice;

  public Double minPrice;

  public long campaignId;

  public long storeId;

  public CampaignProductSearch(Double maxPrice, Double minPrice, long campaignId, long storeId) {
    this.maxPrice = maxPrice;
    this.minPrice = minPrice;
    this.campaignId = campaignId;
    this.storeId = storeId;
  }

  private ProductService productService() {
    return ServiceLocator.get(ProductService.class);
  }

  @NonNull
  @Override
  public Observable<CampaignProduct> observe() {
    // The service takes the minimum price before the maximum, the reverse of the constructor's
    // order. The public fields are read here, so edits made before observe() is called take
    // effect.
    return productService().fetchSearchProductsCampaign(
      minPrice, maxPrice, campaignId, storeId);
  }

}
