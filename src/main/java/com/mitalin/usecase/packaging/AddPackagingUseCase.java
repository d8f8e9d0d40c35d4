/*
 * Adds a packaging item to an order by number through the PackagingService. It applies the
 * returned order to the caller's order through OrderHelper.copyOrderFields and emits that caller's
 * order.
 */
package com.mitalin.usecase.packaging;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Packaging.PackagingService;
import com.mitalin.util2.OrderHelper;

import io.reactivex.Observable;

public class AddPackagingUseCase extends UseCase<Order> {
  @NonNull
  private final Order order;
  @NonNull
  private final Long packagingId;

  public AddPackagingUseCase(@NonNull Order order, @NonNull Long packagingId) {
    this.order = order;
    this.packagingId = packagingId;
  }

  @NonNull
  @Override
  public Observable<Order> observe() {
    return packagingService().addPackaging(this.order.number, this.packagingId).map(this::applyPackaging);
  }

  /**
   * The emitted value is the same instance given to the constructor, so anyone holding that order
   * sees the update. The response object is not emitted.
   */
  private Order applyPackaging(Order orderResponse) throws Exception{
    OrderHelper.copyOrderFields(orderResponse, this.order);
    return this.order;
  }

  public PackagingService packagingService() {
    return ServiceLocator.getService(PackagingService.class);
  }
}
