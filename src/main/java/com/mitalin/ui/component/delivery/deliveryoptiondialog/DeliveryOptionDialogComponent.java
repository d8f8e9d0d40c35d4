/*
 * Drives the on-demand delivery dialog. It builds a DeliveryOptionDialogUiView and has it set up
 * its cancel button in onCreate, after the base setup runs. Each Loading event emitted on the
 * channel keyed by this class switches the view to its progress state. The view emits its cancel
 * intent on that same class key.
 */
package com.mitalin.ui.component.delivery.deliveryoptiondialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.uistateevent.Loading;

public class DeliveryOptionDialogComponent extends BaseComponentBinding<DeliveryOptionDialogUiView> {

  public DeliveryOptionDialogComponent(
      @NonNull View parent,
      @NonNull LifecycleOwner owner
  ) {
    super(parent, owner);
  }

  /**
   * Any Loading event on this channel shows progress; the event's contents are never read.
   */
  @Subscribe(DeliveryOptionDialogComponent.class)
  public void loading(Loading loading) {
    getUiView().showProgress();
  }

  @Override public void onCreate() {
    super.onCreate();
    getUiView().onCreate();
  }

  @NonNull @Override
  public DeliveryOptionDialogUiView onCreateView(View view, EventObservable eventObservable) {
    return new DeliveryOptionDialogUiView(view, eventObservable);
  }

}
