/*
 * Emits as one Boolean whether ProductService reports the product as dismissed.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

public class ProductDismissedCheck extends UseCase<Boolean> {

  private long productId;

  public ProductDismissedCheck(long productId) {
    this.productId = productId;
  }

  private ProductService productService() {
    return ServiceLocator.get(ProductService.class);
  }

  private void completeIfDismissed(io.reactivex.ObservableEmitter emitter) {
    // The stream is completed only when emitValue returns true. Otherwise this method leaves it
    // open.
    if (emitValue(emitter, productService().isProductDismissed(productId)))
      emitter.onComplete();
  }

  @NonNull
  @Override
  public Observable<Boolean> observe() {
    return execute(emitter -> completeIfDismissed(emitter));
  }
}
