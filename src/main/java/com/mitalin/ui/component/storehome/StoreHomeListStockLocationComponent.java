/*
 * Fills and shows the stock location selection view when a list of stock locations loads, and
 * hides it on an error event. Each load also reports the list size through
 * SegmentTracker.trackRetry.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

import java.util.List;

public class StoreHomeListStockLocationComponent
        extends BaseComponent<StoreHomeListStockLocationUiView> {

  public StoreHomeListStockLocationComponent(@NonNull View view, @NonNull LifecycleOwner owner) {
    super(view, owner);
  }

  @Subscribe(StoreHomeListStockLocationComponent.class)
  public void subscribeLoaded(Loaded<List<StockLocation>> listLoaded) {
    // The whole list goes to the view before show, so the view appears already populated. An empty
    // list still shows the view and reports 0.
    getUiView().setTextRadioButton(listLoaded.getData());
    getUiView().show();
    SegmentTracker.trackRetry(listLoaded.getData().size());
  }

  @Subscribe(StoreHomeListStockLocationComponent.class)
  public void subscribeErrorEvent(com.mitalin.ui.event.uistateevent.Error error) {
    getUiView().hide();
  }

  @NonNull
  @Override
  public StoreHomeListStockLocationUiView onCreateView(View view, EventObservable eventObservable) {
    return new StoreHomeListStockLocationUiView(view, eventObservable);
  }

}
