/*
 * Keeps the cart menu badge in step with cart events by creating a CartMenuUiView and forwarding
 * to it. Removal and product-update intents move the shown count up or down by one. Each
 * OrderLoaded event stores the order number for the cart-opening click and recomputes the badge
 * from scratch. The one-step handlers work from whatever number the badge currently shows, so an
 * OrderLoaded event is what sets a correct baseline.
 */
package com.mitalin.ui.component.cart.menu;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentRemoveLineItem;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

/**
 * Component untuk Cart Menu Component
 */
public class CartMenuComponent extends BaseComponent<CartMenuUiView> {

    public CartMenuComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
        super(rootView, lifecycleOwner);
    }

    @NonNull
    @Override public CartMenuUiView onCreateView(View rootView, EventObservable eventObservable) {
        return new CartMenuUiView(rootView, eventObservable);
    }

    /**
     * Any removal intent lowers the badge by one, whichever line item it names.
     */
    @Subscribe(value = UserInteractionEvent.class, keepAlive = true)
    public void onRemoveItem(IntentRemoveLineItem removeLineItem) {
        getUiView().removePromiseCount();
    }

    /**
     * Action types other than 0 and 2 leave the badge unchanged.
     */
    @Subscribe(value = UserInteractionEvent.class, keepAlive = true)
    public void onUpdateProduct(IntentUpdateProduct updateProduct) {
        // 0 = item added, 2 = item removed
        if (updateProduct.getActionType() == 0) {
            getUiView().addPromiseCount();
        } else if (updateProduct.getActionType() == 2) {
            getUiView().removePromiseCount();
        }
    }

    /**
     * loadedOrder is dereferenced without a null check, so each event must carry an order.
     */
    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void subscribeOrderLoaded(OrderLoaded orderLoaded) {
        Order loadedOrder = orderLoaded.getOrder();

        EditingCartInProgress editingCartInProgress = orderLoaded.getEditingCartInProgress();

        getUiView().setOrderNumber(loadedOrder.number);

        // The badge shows when the order has variant lines or unsaved edits add items. For
        // example, an empty variant list with an edit counter of 0 takes the hide branch, which
        // also resets the text to "0".
        if ((loadedOrder.variantQuantities != null && loadedOrder.variantQuantities.size() > 0)
                || (editingCartInProgress != null && editingCartInProgress.getNewAddedRemovedItemCounter() > 0)) {
            getUiView().loadTotalCount(loadedOrder, editingCartInProgress);
        } else {
            getUiView().hideCartBadge();
        }
    }
}
