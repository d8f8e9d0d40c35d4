/*
 * Builds the cart's line-item list from each order-loaded UI state event and hands it to the UI
 * view, with out-of-stock items added after the order's own items. The start row comes from a
 * packaging-position A/B test: the first event stores the list and order and runs the test, whose
 * callback sets the position and loads the items. Later events load directly with that position.
 */
package com.mitalin.ui.component.cart.item;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.apptimize.ApptimizeTest;
import com.google.android.gms.common.util.CollectionUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.util2.ApptimizeHelper;

import java.util.ArrayList;
import java.util.List;

public class CartItemComponent extends BaseComponent<CartItemUiView> {
  private OrderLoaded orderLoaded;
  /**
   * Holds the last non-empty out-of-stock list, so an event carrying none keeps the earlier list.
   */
  private List<LineItem> oosList = new ArrayList<>();
  private List<LineItem> abTestLineItems = new ArrayList<>();
  /**
   * Stays null until an A/B test callback runs, and chooses between deferring and loading
   * directly.
   */
  @VisibleForTesting Integer itemStartPosition = null;

  public CartItemComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @Override public void onCreate() {
    super.onCreate();
    getUiView().setup();
  }

  @Subscribe(keepAlive = true, value = UiStateEvent.class)
  public void subscribeOrderLoaded(OrderLoaded orderLoaded) {
    if(orderLoaded.getOrder() != null) {
      // A copy, so appending out-of-stock items leaves the order's own list unchanged.
      List<LineItem> lineItems = new ArrayList<>(orderLoaded.getOrder().lineItems);
      if (!CollectionUtils.isEmpty(orderLoaded.getOosListLineItem())) {
        oosList = orderLoaded.getOosListLineItem();
      }
      if (oosList != null && !oosList.isEmpty()) {
        lineItems.addAll(oosList);
      }
      if (itemStartPosition != null) {
        getUiView().loadLineItems(lineItems, itemStartPosition, orderLoaded);
      } else {
        // Keep the items until the A/B test decides the start position
        abTestLineItems = lineItems;
        this.orderLoaded = orderLoaded;
        // The test callbacks read abTestLineItems and orderLoaded, so both must be stored before
        // the test runs.
        ApptimizeHelper.Experiment.PACKAGING_POSITION.runTest(abTestPackagingPosition);
      }
    }
  }

  @NonNull @Override public CartItemUiView onCreateView(View view, EventObservable eventObservable) {
    return new CartItemUiView(view, eventObservable);
  }

  /**
   * With rows added as header, packaging and footer, position 2 places items after packaging and
   * position 1 places them between header and packaging.
   */
  @VisibleForTesting ApptimizeTest abTestPackagingPosition = new ApptimizeTest() {
    @Override public void baseline() {
      // baseline (2)
      itemStartPosition = 2;
      getUiView().loadLineItems(abTestLineItems, itemStartPosition, orderLoaded);
    }

    public void variation1() {
      itemStartPosition = 1;
      getUiView().loadLineItems(abTestLineItems, itemStartPosition, orderLoaded);
    }
  };
}
