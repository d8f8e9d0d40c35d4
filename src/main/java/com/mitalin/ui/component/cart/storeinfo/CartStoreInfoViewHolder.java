/*
 * Recycler row that hosts the cart store header. After the base initialisation, it obtains a
 * CartStoreInfoComponent from the component provider of the event observable's lifecycle owner.
 * The component is bound to the nested component_cart_store_info view, so that component's event
 * subscriptions follow the same lifecycle.
 */
package com.mitalin.ui.component.cart.storeinfo;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.SimpleAdapter;

public class CartStoreInfoViewHolder extends SimpleAdapter.ViewHolder<String> {

  public CartStoreInfoViewHolder(@NonNull View itemView, EventObservable eventObservable, Class parentEventTag) {
    super(itemView, eventObservable, parentEventTag);
  }

  @Override
  protected void onInitiateComponent(View itemView) {
    super.onInitiateComponent(itemView);
    ComponentProviders.of(eventObservable.getLifecycleOwner()).get(
      CartStoreInfoComponent.class,
      itemView.findViewById(R.id.component_cart_store_info));
  }
}
