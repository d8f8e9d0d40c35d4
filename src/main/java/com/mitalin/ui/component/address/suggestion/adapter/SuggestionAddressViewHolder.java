/*
 * Shows one suggested address as primary and secondary text and, when its container is tapped,
 * emits an OnSelectItem carrying the bound item to SuggestionAddressComponent.
 */
package com.mitalin.ui.component.address.suggestion.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.address.suggestion.SuggestionAddressComponent;
import com.mitalin.ui.component.address.suggestion.list.SuggestionAddressListItem;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

public class SuggestionAddressViewHolder extends BaseSuggestionAddressViewHolder<SuggestionAddressListItem> {

  @BindView(R.id.ui_view_suggestion_address_location_primary)
  public TextView suggestedNamePrimary;

  @BindView(R.id.ui_view_suggestion_address_location_secondary)
  public TextView suggestedNameSecondary;

  public SuggestionAddressViewHolder(@NonNull View view, EventObservable eventObservable) {
    super(view, eventObservable);
  }

  @Override
  public void bind(SuggestionAddressListItem item) {
    // Runs first because the stored item is what onContainerClick sends; without it a tap would
    // emit a stale or null item.
    super.bind(item);
    suggestedNamePrimary.setText(item.getPrimary());
    suggestedNameSecondary.setText(item.getSecondary());
  }

  @OnClick(R.id.ui_view_suggestion_address_container)
  public void onContainerClick() {
    eventObservable.emit(SuggestionAddressComponent.class,
        new OnSelectItem<>(item));
  }
}
