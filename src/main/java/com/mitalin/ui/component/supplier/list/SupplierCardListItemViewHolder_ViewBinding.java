/*
 * Sets SupplierCardListItemViewHolder's imagePadding to the pixel size of R.dimen.mili. It binds
 * no views or listeners, so unbind has nothing to release.
 */
package com.mitalin.ui.component.supplier.list;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.mitalin.android.R;

public class SupplierCardListItemViewHolder_ViewBinding implements Unbinder {

    @Deprecated
    @UiThread
    public SupplierCardListItemViewHolder_ViewBinding(SupplierCardListItemViewHolder target, View view) {
        // Uses only the view's context, so both constructors give the same padding.
        this(target, view.getContext());
    }

    @UiThread
    public SupplierCardListItemViewHolder_ViewBinding(SupplierCardListItemViewHolder target,
                                                      Context context) {
        target.imagePadding = context.getResources().getDimensionPixelSize(R.dimen.mili);
    }

    @Override
    @CallSuper
    public void unbind() {

    }
}
