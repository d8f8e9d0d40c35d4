/*
 * Binds a "view more" tile whose payload is a plain String, using SupplierViewMoreBinding for its
 * views. A tap on the tile emits an IntentOpenStorePicker to HomeComponent, which opens the store
 * picker. The tile carries no supplier data of its own.
 */
package com.mitalin.ui.component.supplier.list;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.binding.SupplierViewMoreBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.component.home.HomeComponent;
import com.mitalin.ui.event.IntentOpenStorePicker;

public class SupplierViewMoreTilesViewHolder extends BaseViewHolderBinding<String, SupplierViewMoreBinding> {

    public SupplierViewMoreTilesViewHolder(@NonNull View itemView, EventObservable eventObservable, Class viewBindingClass) {
        super(itemView, eventObservable, viewBindingClass);
    }

    @Override
    public void onItemClick() {
        eventObservable.emit(HomeComponent.class, new IntentOpenStorePicker());
    }

    @Override
    public SupplierViewMoreBinding getViewBinding(View view) {
        return SupplierViewMoreBinding.bind(view);
    }
}
