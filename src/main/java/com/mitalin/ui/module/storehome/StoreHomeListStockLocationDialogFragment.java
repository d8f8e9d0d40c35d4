/*
 * Inflates the dialog layout, binds this fragment as event subscriber, and registers
 * StoreHomeListStockLocationComponent on its view. It then sends the component the stock locations
 * read from the stock_locations argument. The component answers with IntentDismissDialogFragment
 * carrying the chosen location. The handler passes that location on to the host activity if it
 * implements IntentDismissDialogInterface, then dismisses. Whoever builds the arguments must use
 * that exact key.
 */
package com.mitalin.ui.module.storehome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.component.storehome.StoreHomeListStockLocationComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.userinteractionevent.IntentDismissDialogFragment;
import com.mitalin.ui.event.userinteractionevent.IntentDismissDialogInterface;

import java.util.List;

/**
 * Lists the stock locations of the store as radio buttons; the one tapped is handed to the
 * activity under it (an IntentDismissDialogInterface) and the dialog closes.
 */
public class StoreHomeListStockLocationDialogFragment extends DialogFragment {

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_store_home_list_stock_location, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding comes before the emit below, so the component's answers find a live subscriber.
    EventObservable.bindSubscriber(this, getEventObservable());
    ComponentProviders.of(this).add(StoreHomeListStockLocationComponent.class,
        view.findViewById(R.id.component_store_home_list_stock_location));
    // Missing arguments fall back to an empty bundle, so getParcelableArrayList then gives null.
    Bundle args = getArguments() != null ? getArguments() : new Bundle();
    List<StockLocation> stockLocations = BaseParcel.fromListParcel(args.getParcelableArrayList("stock_locations"));
    getEventObservable().emit(StoreHomeListStockLocationComponent.class, new Loaded<>(stockLocations));
  }

  public EventObservable getEventObservable() {
    return EventObservable.get(this);
  }

  @Subscribe(StoreHomeListStockLocationComponent.class)
  public void onStockLocationSelected(IntentDismissDialogFragment event) {
    // With any other host activity the choice is not passed on, but the dialog still closes.
    if (getActivity() instanceof IntentDismissDialogInterface) {
      ((IntentDismissDialogInterface) getActivity()).sendDataDialog(event.getStockLocation());
    }
    // dismissAllowingStateLoss does not throw if the state was already saved.
    dismissAllowingStateLoss();
  }
}
