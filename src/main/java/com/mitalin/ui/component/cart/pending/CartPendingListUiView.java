/*
 * Horizontal list of pending carts built on PreviewRecyclerViewUiView. The overrides supply the
 * row type, the layout manager, the start spacing and fixed-size setup. showPendingListCart
 * refills the adapter wholesale from the plugin's list and edit map.
 */
package com.mitalin.ui.component.cart.pending;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.preview.PreviewRecyclerViewUiView;

import java.util.List;
import java.util.Map;

public class CartPendingListUiView extends PreviewRecyclerViewUiView
        implements CartPendingListPlugin.UiView {

    /**
     * Pixel size of R.dimen.tiny, set by the view binding and returned as the start spacing.
     */
    @BindDimen(R.dimen.tiny) int sidePadding;

    public CartPendingListUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
        super(rootView, eventObservable);
    }

    @Override public int getStartSpacing() {
        return sidePadding;
    }

    @NonNull @Override
    public SimpleAdapter onAdapterCreated(@NonNull SimpleAdapter adapter) {
        // Registers item_cart_pending rows as CartPendingListViewHolder before passing the adapter
        // on, so addItems with that layout can create them.
        adapter.addViewHolder(R.layout.item_cart_pending, CartPendingListViewHolder.class);
        return super.onAdapterCreated(adapter);
    }

    @NonNull
    @Override public RecyclerView.LayoutManager onCreateLayoutManager() {
        return onCreateCartPendingListLayoutManager(getContext());
    }

    @Override public void onSetupRecyclerView() {
        super.onSetupRecyclerView();
        // Tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Clears every row, adds them all again and signals a full data change, so each event redraws
     * the whole strip rather than updating single rows.
     */
    public void showPendingListCart(List<Order> pendingOrders, Map<String, EditingCartInProgress> editingCartInProgressMap) {
        getAdapter().removeAll();
        getAdapter().addItems(R.layout.item_cart_pending, pendingOrders, editingCartInProgressMap);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Delegates to the shared default, a horizontal LinearLayoutManager.
     */
    @Override public RecyclerView.LayoutManager onCreateCartPendingListLayoutManager(Context context) {
        return CartPendingListUiViewDefaults.onCreateCartPendingListLayoutManager(this, context);
    }
}
