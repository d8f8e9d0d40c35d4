/*
 * onViewCreated reads the line item and order number from the arguments, binds this fragment as
 * subscriber, registers ShopperNotesComponent on its view, and sends the component the line item.
 * Component events drive the rest. A save looks the order up by number and calls OrderViewModel;
 * an OrderLoaded on UiStateEvent dismisses the dialog, and an Error is passed back to the
 * component. Opening replacement shows the replacement dialog with this dialog's arguments and
 * then dismisses this one.
 */
package com.mitalin.ui.module.shoppernotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.shoppernotes.ShopperNotesComponent;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentDismissShopperNotesDialog;
import com.mitalin.ui.event.userinteractionevent.IntentOpenReplacement;
import com.mitalin.ui.event.userinteractionevent.IntentSaveShopperNotes;
import com.mitalin.ui.module.productreplacement.ReplacementProductDialogFragmentRouter;
import com.mitalin.ui.viewmodel.OrderViewModel;

/**
 * The notes for the shopper on one line item of an order. Saving sends the notes with the order
 * view model and closes the popup once the order comes back; a failure leaves it open.
 */
public class ShopperNotesPopupDialog extends DialogFragment {

  /**
   * Filled in onViewCreated before the subscriber is bound, so every handler sees them set.
   */
  OrderViewModel orderViewModel;
  LineItem lineItem;
  String orderNumber;

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_shopper_notes_popup_dialog, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Missing arguments fall back to an empty bundle, so the reads below give null or defaults
    // instead of throwing.
    Bundle args = getArguments() != null ? getArguments() : new Bundle();
    lineItem = BaseParcel.fromParcel(args.getParcelable("line_item"));
    orderNumber = args.getString("order_number");
    // The owner is this fragment, so the view model lives as long as the dialog, not the activity.
    orderViewModel = new ViewModelProvider(this,
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
        .get(OrderViewModel.class);

    // Binding comes before the component is registered and sent data, so the handlers are live
    // before any component event arrives.
    EventObservable.bindSubscriber(this, getEventObservable());
    ComponentProviders.of(this).add(ShopperNotesComponent.class,
        view.findViewById(R.id.component_shopper_notes));
    // The first Loaded carries the line item itself.
    getEventObservable().emit(ShopperNotesComponent.class, new Loaded<>(lineItem));
    // is_show_replacement defaults to true. Only an explicit false sends a second Loaded, carrying
    // false, to the component.
    if (!args.getBoolean("is_show_replacement", true)) {
      getEventObservable().emit(ShopperNotesComponent.class, new Loaded<>(false));
    }
  }

  public EventObservable getEventObservable() {
    return EventObservable.get(this);
  }

  @Subscribe(ShopperNotesComponent.class)
  public void saveShopperNotes(IntentSaveShopperNotes event) {
    // The order is looked up by number in the application instance. If it is not found, the dialog
    // closes without saving.
    Order order = ICartApplication.getInstance().getOrderByNumber(orderNumber);
    if (order == null) {
      dismissAllowingStateLoss();
      return;
    }
    // Passes the line item's remote id, the typed notes and the screen argument, along with this
    // dialog's event observable.
    orderViewModel.updateShopperNotes(getEventObservable(), order, lineItem.remoteId,
        event.getNotes(), getArguments().getString("screen"));
  }

  @Subscribe(UiStateEvent.class)
  public void onShopperNotesSaved(OrderLoaded event) {
    // Any OrderLoaded on this fragment's UiStateEvent channel closes the dialog.
    // dismissAllowingStateLoss does not throw if the state was already saved.
    dismissAllowingStateLoss();
  }

  @Subscribe(UiStateEvent.class)
  public void onError(Error event) {
    // Forwards the same Error event to the component.
    getEventObservable().emit(ShopperNotesComponent.class, event);
  }

  /**
   * The replacement preference of the line item is chosen in its own dialog, which takes the place
   * of this one.
   */
  @Subscribe(ShopperNotesComponent.class)
  public void openReplacement(IntentOpenReplacement event) {
    Bundle args = getArguments();
    // The origin is given as "shopper notes". A missing position argument reads as 0, and so do
    // the stock location and supplier ids below.
    ReplacementProductDialogFragmentRouter router = new ReplacementProductDialogFragmentRouter(
        "shopper notes", orderNumber, args.getInt("position"), args.getString("screen"));
    router.putLineItem(lineItem.toParcel());
    router.putStockLocationId(args.getLong("stock_location_id"));
    router.putSupplierId(args.getLong("supplier_id"));
    // The parent fragment manager is used because this dialog is dismissed right after.
    router.create().show(getParentFragmentManager(),
        ReplacementProductDialogFragmentRouter.class.getSimpleName());
    dismissAllowingStateLoss();
  }

  @Subscribe(ShopperNotesComponent.class)
  public void dismissShopperNotes(IntentDismissShopperNotesDialog event) {
    dismissAllowingStateLoss();
  }
}
