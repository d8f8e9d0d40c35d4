/*
 * Binds the product list screen's views to ProductListActivity fields and clears them again on
 * unbind. The recycler view and the product list component are looked up as required views, so a
 * missing one makes Butter Knife throw. The header and store info views are read with plain
 * findViewById and stay null when the layout lacks them.
 */
package com.mitalin.ui.module.productlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductListActivity_ViewBinding implements Unbinder {
    private ProductListActivity target;

    @UiThread
    public ProductListActivity_ViewBinding(ProductListActivity target) {
        // Uses the window's decor view as the root, so every id is searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
        this.target = target;

        target.productListRecyclerView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_recycler_view, "field 'productListRecyclerView'", RecyclerView.class);
        target.productListComponent = Utils.findRequiredView(source, R.id.component_product_list, "field 'productListComponent'");
        target.headerView = source.findViewById(R.id.header);
        target.componentProductStoreInfo = source.findViewById(R.id.component_product_store_info);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the activity.
        this.target = null;

        target.productListRecyclerView = null;
        target.productListComponent = null;
        target.headerView = null;
        target.componentProductStoreInfo = null;
    }
}
