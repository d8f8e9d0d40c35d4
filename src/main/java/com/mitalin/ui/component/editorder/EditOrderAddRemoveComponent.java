/*
 * Passes a loaded order to the edit-order add/remove view. BaseComponent supplies the view that
 * onCreateView builds. A Loaded<Order> event sent on this component's class channel hands its
 * order to that view, which shows the order's edit time limit.
 */
package com.mitalin.ui.component.editorder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

public class EditOrderAddRemoveComponent extends BaseComponent<EditOrderAddRemoveUiView> {

  public EditOrderAddRemoveComponent(@NonNull View component, @NonNull LifecycleOwner lifecycleOwner) {
    super(component, lifecycleOwner);
  }

  /**
   * Events are matched by this component's class, the same key the view uses when it emits its
   * click events.
   */
  @Subscribe(value = EditOrderAddRemoveComponent.class)
  public void subscribeOrderLoaded(Loaded<Order> orderLoadedState) {
    Order order = orderLoadedState.getData();

    getUiView().showEditTime(order);
  }

  @NonNull
  @Override
  public EditOrderAddRemoveUiView onCreateView(View component, EventObservable eventObservable) {
    return new EditOrderAddRemoveUiView(component, eventObservable);
  }

}
