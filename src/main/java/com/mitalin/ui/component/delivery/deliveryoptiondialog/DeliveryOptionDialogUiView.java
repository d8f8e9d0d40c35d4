/*
 * Binds the on-demand delivery layout and turns user actions into events. onCreate attaches a
 * cancel listener that emits IntentCancelRequestOnDemand on the DeliveryOptionDialogComponent
 * channel. showProgress swaps the found-driver section for the progress section.
 */
package com.mitalin.ui.component.delivery.deliveryoptiondialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.binding.OnDemandDeliveryBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.event.IntentCancelRequestOnDemand;
import com.mitalin.util.NullSafeUtils;

public class DeliveryOptionDialogUiView extends BaseUiViewBinding<OnDemandDeliveryBinding> {

  public DeliveryOptionDialogUiView(@NonNull View attachedView, @NonNull
      EventObservable eventObservable) {
    super(attachedView, eventObservable);
  }

  public void onCreate() {
    // The listener is attached only when the binding's cancelButton is present; otherwise nothing
    // happens.
    NullSafeUtils.consumeIfPresent(viewBinding.cancelButton, button -> {
      button.setOnClickListener(view -> {
        // Emitted under the DeliveryOptionDialogComponent key, so subscribers on that channel
        // receive the cancel request.
        EventObservable.emitAll(DeliveryOptionDialogComponent.class, new IntentCancelRequestOnDemand());
      });
    });
  }

  public void showProgress() {
    NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
      // Showing progress and hiding the found-driver container together keeps just one of the two
      // sections on screen.
      binding.progressContainer.setVisibility(View.VISIBLE);
      binding.foundDriverContainer.setVisibility(View.GONE);
    });
  }

  @Override protected OnDemandDeliveryBinding getViewBinding(View view) {
    return OnDemandDeliveryBinding.bind(view);
  }
}
