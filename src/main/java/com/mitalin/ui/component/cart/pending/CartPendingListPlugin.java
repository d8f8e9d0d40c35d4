/*
 * Tracks which carts are pending from two UI state events and decides whether the pending-cart
 * strip is shown. PendingOrderLoaded replaces the whole list with the non-empty carts it carries.
 * OrderLoaded updates one cart in place or moves it to the front, and records any unsaved edits
 * keyed by order number. After either event the component is told to hide the strip when the list
 * is empty, or else to show it with the list and the edit map.
 */
package com.mitalin.ui.component.cart.pending;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.happyarch.ComponentPlugin;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.PendingOrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartPendingListPlugin extends ComponentPlugin<CartPendingListPlugin.Component> {

    /**
     * Callbacks the plugin invokes on its host; the show callback receives the plugin's live list
     * and map, not copies.
     */
    public interface Component {
        void onHideCartPendingList();
        void onShowCartPendingList(List<Order> pendingOrders,
                                   Map<String, EditingCartInProgress> editingCartInProgressMap);
    }

    public interface UiView {
        RecyclerView.LayoutManager onCreateCartPendingListLayoutManager(Context context);
    }

    /**
     * Display order: index 0 is shown first, and new or changed carts are placed there.
     */
    @NonNull @VisibleForTesting
    List<Order> pendingOrders = new ArrayList<>();

    /**
     * Keyed by order number; only OrderLoaded adds or removes entries.
     */
    @NonNull @VisibleForTesting
    Map<String, EditingCartInProgress> editingCartInProgressMap = new HashMap<>();

    /**
     * Orders match on number only. With [A, B, C], an updated B with the same totalQuantity gives
     * [A, B', C]; with a different totalQuantity it gives [B', A, C]; an unseen D gives [D, A, B,
     * C].
     */
    private void replacePendingOrder(Order order) {
        if (pendingOrders.isEmpty()) {
            // Add new order if pending orders are empty
            pendingOrders.add(order);
        } else {
            // find the order in pending orders
            int pos = 0;
            Order oldOrder = null;
            for (Order o : pendingOrders) {
                if (o.number.equals(order.number)) {
                    oldOrder = o;
                    break;
                }
                pos += 1;
            }

            if (oldOrder == null) {
                // if old order not found add new order to top of list
                pendingOrders.add(0, order);
            } else {
                // if old order found then remove it
                pendingOrders.remove(oldOrder);

                // Removing the old entry shifts only the items after pos, so inserting at pos puts
                // the new order back in the same slot.
                if (order.totalQuantity.equals(oldOrder.totalQuantity)) {
                    // if the total quantity is the same. then add the new order at the old position
                    pendingOrders.add(pos, order);
                } else {
                    // if the total quantity is different. then add the new order at the top of list
                    pendingOrders.add(0, order);
                }
            }
        }
    }

    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void subscribeCurrentOrder(OrderLoaded orderLoaded) {
        EditingCartInProgress editingCartInProgress = orderLoaded.getEditingCartInProgress();

        Order currentOrder = orderLoaded.getOrder();
        // An empty cart with no pending edits leaves the strip. This removal relies on Order
        // equality, whereas replacePendingOrder matches on number.
        if (currentOrder.isEmptyCart()
                && (editingCartInProgress == null || editingCartInProgress.getNewAddedRemovedItemCounter() == 0)) {
            pendingOrders.remove(currentOrder);
        } else {
            replacePendingOrder(currentOrder);
        }

        // A null edit state clears any earlier entry for that order number.
        if (editingCartInProgress != null) {
            editingCartInProgressMap.put(currentOrder.number, editingCartInProgress);
        } else {
            editingCartInProgressMap.remove(currentOrder.number);
        }

        if (pendingOrders.isEmpty()) {
            component.onHideCartPendingList();
        } else {
            component.onShowCartPendingList(pendingOrders, editingCartInProgressMap);
        }
    }

    /**
     * Only the list is reset; editingCartInProgressMap keeps its entries, so edits recorded by
     * earlier OrderLoaded events are still passed to the component. A null payload leaves the list
     * empty and hides the strip.
     */
    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void subscribeLoadedEvent(PendingOrderLoaded pendingOrderLoaded) {
        // clear the state first
        pendingOrders.clear();

        // then put the loaded order
        if (pendingOrderLoaded.getData() != null) {
            for (Order order : pendingOrderLoaded.getData()) {
                // Empty carts are skipped, so a payload holding only empty carts hides the strip.
                if (!order.isEmptyCart()) {
                    pendingOrders.add(order);
                }
            }
        }

        if (pendingOrders.isEmpty()) {
            component.onHideCartPendingList();
        } else {
            component.onShowCartPendingList(pendingOrders, editingCartInProgressMap);
        }
    }
}
