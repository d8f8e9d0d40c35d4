/*
 * Supplies the default layout manager for the pending-cart list: a horizontal LinearLayoutManager
 * in normal, not reversed, order, built from the given context.
 */
package com.mitalin.ui.component.cart.pending;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class CartPendingListUiViewDefaults {

    public static RecyclerView.LayoutManager onCreateCartPendingListLayoutManager(
            CartPendingListPlugin.UiView thisUiView, Context context) {

        return new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
    }

}
