/*
 * Shows an address row by delegating to an AddressInfoUiView built over this holder's itemView on
 * the first onBindAdditional. The same view is reused on later binds and receives address1 and the
 * isGps flag from each AddressLoaded item's data.
 */
package com.mitalin.ui.component.home;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.address.info.AddressInfoUiView;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.util.NullSafeUtils;

public class HomeAddressViewHolder extends SimpleAdapter.ViewHolder<Integer> {
    NullSafeUtils.LazyValue<AddressInfoUiView> uiView = new NullSafeUtils.LazyValue<>(this::createAddressInfoView);

    public HomeAddressViewHolder(@NonNull View view, EventObservable eventObservable, Class componentKey) {
        super(view, eventObservable, componentKey);
    }

    private AddressInfoUiView createAddressInfoView() {
        return new AddressInfoUiView(itemView, eventObservable);
    }

    public void onBindAdditional(AddressLoaded item) {
        uiView.getValue().setAddressInfo(item.getData().address1, item.getData().isGps);
    }

}
