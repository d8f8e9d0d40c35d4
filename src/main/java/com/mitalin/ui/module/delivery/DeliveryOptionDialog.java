/*
 * Shows a dialog that cannot be dismissed while the order's express slot is being saved. Once its
 * view exists, it binds its subscriber methods to its own event observable, registers the dialog
 * component and sends that component Loading. The dialog closes only when the component reports
 * IntentCancelRequestOnDemand.
 */
package com.mitalin.ui.module.delivery;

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
import com.mitalin.ui.component.delivery.deliveryoptiondialog.DeliveryOptionDialogComponent;
import com.mitalin.ui.event.IntentCancelRequestOnDemand;
import com.mitalin.ui.event.uistateevent.Loading;

/**
 * Shown while the express slot of the order is being saved. Its cancel button stops the save
 * (DeliveryOptionActivity listens for the same event) and closes it.
 */
public class DeliveryOptionDialog extends DialogFragment {

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_delivery_option_dialog, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Back presses and touches outside cannot close it, so the cancel event is the only way out.
    setCancelable(false);
    // Binding comes before the component is added, so the cancel event emitted by the component
    // reaches cancelRequestOnDemand.
    EventObservable.bindSubscriber(this, getEventObservable());
    ComponentProviders.of(this).add(DeliveryOptionDialogComponent.class,
        view.findViewById(R.id.component_delivery_option_dialog));
    // Emitted right after the component is registered, so it shows the loading state as soon as it
    // appears.
    getEventObservable().emit(DeliveryOptionDialogComponent.class, new Loading());
  }

  public EventObservable getEventObservable() {
    // The observable belongs to this fragment, not to the hosting activity.
    return EventObservable.get(this);
  }

  @Subscribe(DeliveryOptionDialogComponent.class)
  public void cancelRequestOnDemand(IntentCancelRequestOnDemand event) {
    // Allows dismissal even after the host has saved its state, for example when the cancel
    // arrives while the app is in the background.
    dismissAllowingStateLoss();
  }
}
