/*
 * Shows the stock location panel: on each StockLocationLoaded event tagged with
 * StockLocationInfoComponent.class, it writes the location's name into the view and then makes the
 * view visible.
 */
package com.mitalin.ui.component.stocklocation.info;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;

public class StockLocationInfoComponent extends BaseComponent<StockLocationInfoUiView> {
  public StockLocationInfoComponent(@NonNull View root,
      @NonNull LifecycleOwner lifecycleOwner) {
    super(root, lifecycleOwner);
  }

  @Subscribe(StockLocationInfoComponent.class)
  public void onStockLocationLoaded(StockLocationLoaded stockLocationLoaded) {
    // The name is set before show, so the panel appears with the new name already in place.
    getUiView().setStockLocation(stockLocationLoaded.getData());
    getUiView().show();
  }

  @NonNull @Override
  public StockLocationInfoUiView onCreateView(View root,
      EventObservable eventObservable) {
    return new StockLocationInfoUiView(root, eventObservable);
  }
}
