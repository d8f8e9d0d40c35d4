/*
 * Binds a brand tile: the brand store image is cropped to fill its view, and the supplier's square
 * photo is fitted inside a second view, both behind the same placeholder. Its views and the
 * container tap are wired by SupplierListBrandItemViewHolder_ViewBinding. A tap on the container
 * emits an open-store event to HomeComponent.
 */
package com.mitalin.ui.component.supplier.list;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.SupplierCardPayload;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.home.HomeComponent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenStoreHome;
import com.mitalin.ui.module.WrapperPicasso;

public class SupplierListBrandItemViewHolder extends SimpleAdapter.ViewHolder<SupplierCardPayload> {

    @BindView(R.id.image_view_supplier)
    ImageView imageViewSupplier;
    @BindView(R.id.image_view_supplier_brand)
    ImageView imageViewSupplierBrand;

    public SupplierListBrandItemViewHolder(@NonNull View itemView, EventObservable eventObservable, Class viewBindingClass) {
        super(itemView, eventObservable, viewBindingClass);
    }

    /**
     * Unlike the supplier card holder, this passes the fixed section name "brands" rather than a
     * section name from the payload.
     */
    @OnClick(R.id.container)
    public void onClick() {
        eventObservable.emit(HomeComponent.class, new IntentOpenStoreHome(
                item.getSupplier(),
                "brands"));
    }

    @Override
    public void onBind(SupplierCardPayload payload) {
        super.onBind(payload);
        WrapperPicasso wrapperPicasso = WrapperPicasso.with(getContext());
        // Each view's pending request is cancelled before the new load, so an earlier supplier's
        // image cannot replace this one's on a reused holder.
        wrapperPicasso.cancelRequest(this.imageViewSupplierBrand);
        wrapperPicasso.load(payload.getSupplier().brandStoreImage)
                .placeholder(2131231875)
                .fit()
                .centerCrop()
                .into(this.imageViewSupplierBrand);

        wrapperPicasso.cancelRequest(this.imageViewSupplier);
        wrapperPicasso.load(payload.getSupplier().squarePhoto)
                .placeholder(2131231875)
                .fit()
                .centerInside()
                .into(this.imageViewSupplier);
    }

}
