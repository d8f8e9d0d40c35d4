/*
 * Binds one pending cart row, showing the supplier name and a count badge; a tap emits
 * IntentOpenCart with that order's number. The count adds the cart's variant lines to any unsaved
 * edit counter, so onBindAdditional must run before onBind for the edits to show.
 */
package com.mitalin.ui.component.cart.pending;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenCart;

import org.apache.commons.collections4.CollectionUtils;

public class CartPendingListViewHolder extends SimpleAdapter.ViewHolder<Order> {

    @Nullable StockLocation stockLocation;
    @Nullable Order order;
    /**
     * Stays set across rebinds until onBindAdditional replaces it; null means there are no pending
     * edits.
     */
    EditingCartInProgress editingCartInProgress;

    @BindView(R.id.ui_view_supplier_name) TextView supplierName;
    @BindView(R.id.ui_view_cart_menu_badge) TextView cartMenuBadge;

    public CartPendingListViewHolder(@NonNull View rootView, EventObservable eventObservable, Class caller) {
        super(rootView, eventObservable, caller);
    }

    public SharedPreferencesManager getSharedPreferencesManager() {
        return SharedPreferencesManager.getInstance();
    }

    public void onBindAdditional(EditingCartInProgress editingCartInProgress) {
        this.editingCartInProgress = editingCartInProgress;
    }

    @OnClick(R.id.item_cart_pending_list_container) public void onPendingCartClick() {
        // Before any order is bound there is no number to send, so the tap is ignored.
        if (item == null) {
            return;
        }

        eventObservable.emit(CartPendingListComponent.class, new IntentOpenCart(item.number));
    }

    @Override public void onBind(@NonNull Order data) {
        super.onBind(data);

        stockLocation = data.getStockLocation();

        // Falls back to the stock location name stored in shared preferences when the order
        // carries none.
        if (stockLocation != null) {
            supplierName.setText(stockLocation.name);
        } else {
            supplierName.setText(getSharedPreferencesManager().getStockLocationName());
        }

        // CollectionUtils.size treats null as 0; three variant lines with an edit counter of 2
        // show "5". Unlike the menu badge, this badge is never hidden, so a zero count shows "0".
        int count = CollectionUtils.size(data.variantQuantities);
        if (editingCartInProgress != null) {
            count += editingCartInProgress.getNewAddedRemovedItemCounter();
        }
        cartMenuBadge.setText(String.valueOf(count));
    }
}
