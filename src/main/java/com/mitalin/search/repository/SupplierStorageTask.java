package com.mitalin.search.repository;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.response.SupplierResponse;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationStorage;
import com.mitalin.util.NullSafeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Task to get supplier from storage.
 */

public class SupplierStorageTask extends UseCase<SupplierResponse> {
  /**
   * Storage is resolved on the first getValue call, not when the task is built.
   */
  NullSafeUtils.LazyValue<StockLocationStorage> storageProvider =
      new NullSafeUtils.LazyValue<>(() ->
          ServiceLocator.getStorage(StockLocationStorage.class));

  private void fillSupplierData(SupplierResponse response) {
    response.suppliers = storageProvider.getValue().getSuppliers();
    response.supplierSections = storageProvider.getValue().getSupplierSections();
  }

  /**
   * Emits exactly one response built from both storage lists, then completes. Nothing here reaches
   * the network.
   */
  private void emitSuppliers(ObservableEmitter<? super SupplierResponse> observer) {
    SupplierResponse response = NullSafeUtils.consumeIfPresent(new SupplierResponse(),
        this::fillSupplierData);
    if (emitValue(observer, response)) {
      observer.onComplete();
    }
  }

  @NonNull
  @Override
  public Observable<SupplierResponse> observe2() {
    return execute(this::emitSuppliers);
  }
}
