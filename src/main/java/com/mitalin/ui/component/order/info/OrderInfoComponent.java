/*
 * Shows one loaded order. A Loaded<Order> event on this component's channel hands the order to
 * OrderInfoUiView, which fills its text fields, and then the view is made visible. onCreateView
 * supplies that view to BaseComponent.
 */
package com.mitalin.ui.component.order.info;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

public class OrderInfoComponent extends BaseComponent<OrderInfoUiView> {

  public OrderInfoComponent(@NonNull View root, @NonNull LifecycleOwner lifecycleOwner) {
    super(root, lifecycleOwner);
  }

  @Subscribe(OrderInfoComponent.class)
  public void onLoaded(Loaded<Order> orderLoaded) {
    getUiView().setOrder(orderLoaded.getData());
    // Shown only after setOrder has filled the fields, so the view does not appear with old or
    // blank text.
    getUiView().show();
  }

  @NonNull
  @Override
  public OrderInfoUiView onCreateView(View root, EventObservable eventObservable) {
    return new OrderInfoUiView(root, eventObservable);
  }
}
