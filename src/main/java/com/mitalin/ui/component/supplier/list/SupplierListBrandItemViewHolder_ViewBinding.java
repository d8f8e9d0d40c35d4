/*
 * Wires SupplierListBrandItemViewHolder: it looks up both image views and the container on the
 * source view as required views, then routes container clicks to target.onClick. unbind nulls
 * those fields and removes the listener. A second unbind throws, because target is cleared on the
 * first.
 */
package com.mitalin.ui.component.supplier.list;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class SupplierListBrandItemViewHolder_ViewBinding implements Unbinder {

    private SupplierListBrandItemViewHolder target;

    private View containerView;

    @UiThread
    public SupplierListBrandItemViewHolder_ViewBinding(
            SupplierListBrandItemViewHolder target, View source) {
        this.target = target;

        target.imageViewSupplier = Utils.findRequiredViewAsType(source, R.id.image_view_supplier,
                "field 'imageViewSupplier'", ImageView.class);
        target.imageViewSupplierBrand = Utils.findRequiredViewAsType(source,
                R.id.image_view_supplier_brand, "field 'imageViewSupplierBrand'", ImageView.class);
        // The description string names the target method so a failed required lookup reports which
        // binding was missing.
        containerView = Utils.findRequiredView(source, R.id.container, "method 'onClick'");

        // A DebouncingOnClickListener drops rapid repeat taps, so a double tap does not emit two
        // open-store events.
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        SupplierListBrandItemViewHolder target = this.target;
        // The null target marks bindings already released, which is why a repeat unbind fails fast
        // instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewSupplier = null;
        target.imageViewSupplierBrand = null;

        containerView.setOnClickListener(null);
        containerView = null;


    }
}
