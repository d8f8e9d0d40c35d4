/*
 * Loads the packaging options for an order id and country code from the PackagingService, which it
 * gets from the ServiceLocator on each observe. Both values are passed on unchanged.
 */
package com.mitalin.usecase.packaging;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.response.PackagingListResponse;
import com.mitalin.snowflakes.hoverfly.services.Packaging.PackagingService;

import io.reactivex.Observable;

public class GetPackagingListUseCase extends UseCase<PackagingListResponse> {

  private Long orderId;
  private String countryCode;

  public GetPackagingListUseCase(Long orderId, String countryCode) {
    this.orderId = orderId;
    this.countryCode = countryCode;
  }

  @NonNull @Override public Observable<PackagingListResponse> observe() {
    return packagingService().getListPackaging(this.orderId, this.countryCode);
  }

  /**
   * Public, and it looks the service up on every call instead of holding it in a field.
   */
  public PackagingService packagingService() {
    return ServiceLocator.getService(PackagingService.class);
  }
}
