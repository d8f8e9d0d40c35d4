/*
 * Removes a dismissed product through ProductService and ends the stream with completion only,
 * without emitting any item.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

public class DismissedProductRemover extends UseCase {

  private long productId;

  public DismissedProductRemover(long productId) {
    this.productId = productId;
  }

  private ProductService productService() {
    return ServiceLocator.get(ProductService.class);
  }

  /**
   * onComplete runs only after removeDismissedProduct returns, so if that call throws, completion
   * is never signalled.
   */
  private void removeDismissed(io.reactivex.ObservableEmitter emitter) {
    productService().removeDismissedProduct(productId);
    emitter.onComplete();
  }

  @NonNull
  @Override
  public Observable observe() {
    return execute(emitter -> removeDismissed(emitter));
  }
}
