/*
 * Shows a store's name and image on the product screen when a StoreInfoLoaded event arrives. It
 * does this by passing the payload's stock-location fields to the ProductStoreInfoUiView that
 * onCreateView creates.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.StoreInfoPayload;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.uistateevent.StoreInfoLoaded;
import com.mitalin.util.NullSafeUtils;

public class ProductStoreInfoComponent extends BaseComponentBinding<ProductStoreInfoUiView> {

  public ProductStoreInfoComponent(@NonNull View uiView, @NonNull LifecycleOwner lifecycleOwner) {
    super(uiView, lifecycleOwner);
  }

  /**
   * Subscribed under the ProductStoreInfoComponent tag, which is the same tag the UiView uses when
   * it emits store clicks. The payload reaches bindStoreInfo through
   * NullSafeUtils.consumeIfPresent.
   */
  @Subscribe(ProductStoreInfoComponent.class)
  public void onStoreInfoLoaded(StoreInfoLoaded storeInfoLoaded) {
    NullSafeUtils.consumeIfPresent(storeInfoLoaded.getData(), this::bindStoreInfo);
  }

  @NonNull
  @Override
  public ProductStoreInfoUiView onCreateView(View uiView, EventObservable eventObservable) {
    return new ProductStoreInfoUiView(uiView, eventObservable);
  }

  /**
   * The name is set before the image. Both values are forwarded as they are, and the UiView
   * decides what to show for an empty image string.
   */
  private void bindStoreInfo(StoreInfoPayload storeInfoPayload) {
    getUiView().showStoreName(storeInfoPayload.getStockLocationName());
    getUiView().showStoreImage(storeInfoPayload.getStockLocationImage());
  }
}
