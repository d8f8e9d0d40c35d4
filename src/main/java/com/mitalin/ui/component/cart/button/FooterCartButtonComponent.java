/*
 * Keeps the footer cart button's count in step with cart events. User product updates move the
 * shown count up or down by one straight away. Each loaded order then sets the count to a newly
 * computed total, replacing those step changes. The component builds its FooterCartButtonUiView in
 * onCreateView and drives it only through getUiView(). Both subscriptions are keepAlive.
 */
package com.mitalin.ui.component.cart.button;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

import org.apache.commons.collections4.CollectionUtils;

public class FooterCartButtonComponent extends BaseComponentBinding<FooterCartButtonUiView> {

  public FooterCartButtonComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @Subscribe(value = UserInteractionEvent.class, keepAlive = true)
  public void subscribeIntentUpdateProduct(IntentUpdateProduct eventObj) {
    // Action type 0 adds one and type 2 removes one. Any other value, such as 1, leaves the count
    // unchanged.
    if (eventObj.getActionType() == 0) {
      getUiView().addPromiseCount();
    } else if (eventObj.getActionType() == 2) {
      getUiView().removePromiseCount();
    }
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void subscribeOrderLoaded(OrderLoaded data) {
    Order order = data.getOrder();
    EditingCartInProgress editingCartInProgress = data.getEditingCartInProgress();

    // With a null order the previously stored order number is kept, so the click intent still
    // carries it.
    if (order != null) {
      getUiView().setOrderNumber(order.number);
    }

    // The total is the number of variantQuantities entries plus the editing counter. For example,
    // 3 entries and a counter of 2 give 5. If neither part is positive the total stays 0;
    // CollectionUtils.size counts a null collection as 0.
    int totalCount = 0;
    if ((order != null && CollectionUtils.size(order.variantQuantities) > 0) ||
      (editingCartInProgress != null && editingCartInProgress.getNewAddedRemovedItemCounter() > 0)) {
      if (order != null) {
        totalCount += CollectionUtils.size(order.variantQuantities);
      }
      if (editingCartInProgress != null) {
        totalCount += editingCartInProgress.getNewAddedRemovedItemCounter();
      }
    }

    // This always runs, so an order event with no items resets the button to 0 and discards
    // earlier step changes.
    getUiView().loadTotalCount(totalCount);
  }

  @NonNull @Override public FooterCartButtonUiView onCreateView(View view,
    EventObservable observable) {
    return new FooterCartButtonUiView(view, observable);
  }
}
