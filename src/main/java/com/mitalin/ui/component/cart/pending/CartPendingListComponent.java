/*
 * Shows or hides the strip of pending carts when CartPendingListPlugin tells it to; the plugin
 * owns the order list and edit map, and this class only drives CartPendingListUiView.
 */
package com.mitalin.ui.component.cart.pending;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Plugin;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.preview.PreviewComponent;

import java.util.List;
import java.util.Map;

@Plugin(CartPendingListPlugin.class)
public class CartPendingListComponent
        extends PreviewComponent<CartPendingListUiView>
        implements CartPendingListPlugin.Component {

    public CartPendingListComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
        super(rootView, lifecycleOwner);
    }

    @NonNull
    @Override public CartPendingListUiView onCreateView(View rootView, EventObservable eventObservable) {
        return new CartPendingListUiView(rootView, eventObservable);
    }

    @Override public void onHideCartPendingList() {
        getUiView().hide();
    }

    /**
     * Makes the view visible and clears its progress indicator, then replaces all rows. The list
     * and map passed in are the plugin's own objects, passed by reference.
     */
    @Override public void onShowCartPendingList(List<Order> pendingOrders, Map<String, EditingCartInProgress> editingCartInProgressMap) {
        getUiView().show();
        getUiView().hideProgress();
        getUiView().setTitle(R.string.finish_your_orders);
        getUiView().showPendingListCart(pendingOrders, editingCartInProgressMap);
    }
}
