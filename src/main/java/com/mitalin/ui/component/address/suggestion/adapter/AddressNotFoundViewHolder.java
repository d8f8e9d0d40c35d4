/*
 * A list row that, when its container is tapped, emits an IntentOpenMaps event scoped to
 * SuggestionAddressComponent through the shared event observable; it binds no item data of its
 * own.
 */
package com.mitalin.ui.component.address.suggestion.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.address.suggestion.SuggestionAddressComponent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenMaps;

public class AddressNotFoundViewHolder extends BaseSuggestionAddressViewHolder {

  public AddressNotFoundViewHolder(@NonNull View itemView,
      EventObservable eventObservable) {
    super(itemView, eventObservable);
  }

  @OnClick(R.id.address_not_found_container)
  public void clickItem() {
    eventObservable.emit(SuggestionAddressComponent.class, new IntentOpenMaps());
  }

}
