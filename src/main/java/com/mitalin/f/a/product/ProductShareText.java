/*
 * Fetches the share text for a product in a store and emits only the sharingText field of the
 * response.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ProductShareText extends UseCase<String> {

  private final long productId;

  private final long storeId;

  public ProductShareText(long productId, long storeId) {
    this.productId = productId;
    this.storeId = storeId;
  }

  private ProductService productService() {
    return ServiceLocator.get(ProductService.class);
  }

  @NonNull
  @Override
  public Observable<String> observe() {
    // observeOn delivers the text on the Android main thread, so subscribers can update views
    // directly. No subscribeOn is applied, so the request runs on whatever thread
    // fetchProductShareText uses.
    return productService().fetchProductShareText(productId, storeId)
      .map(response -> response.sharingText)
      .observeOn(AndroidSchedulers.mainThread());
  }
}
