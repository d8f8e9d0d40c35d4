/*
 * Creates a StoreHomeSearchUiView and keeps its search hint in step with StockLocationLoaded
 * events. A loaded location puts its supplier's name into the hint. A missing event or missing
 * data resets the hint to the default text.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

public class StoreHomeSearchComponent extends BaseComponent<StoreHomeSearchUiView> {

    public StoreHomeSearchComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
        super(rootView, lifecycleOwner);
    }

    @NonNull
    @Override
    public StoreHomeSearchUiView onCreateView(View rootView, EventObservable eventObservable) {
        return new StoreHomeSearchUiView(rootView, eventObservable);
    }

    @Subscribe(keepAlive = true, value = UiStateEvent.class)
    public void subscribeStockLocationLoadedEvent(StockLocationLoaded stockLocationLoaded){
        if (stockLocationLoaded != null && stockLocationLoaded.getData() != null) {
            // Assumes the event data is a StockLocation with a non-null supplier; an empty
            // supplier name still ends in the default text through setSearchText.
            getUiView().setSearchText(((StockLocation) stockLocationLoaded.getData()).supplier.name);
        }else{
            getUiView().setSearchTextDefault();
        }
    }
}
