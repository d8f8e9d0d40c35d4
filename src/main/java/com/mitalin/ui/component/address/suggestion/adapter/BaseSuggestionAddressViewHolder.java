/*
 * Shared RecyclerView row holder: the constructor runs ButterKnife binding for the concrete row
 * class onto itemView and keeps the event observable for subclasses' click handlers, while bind
 * stores the row's list item so those handlers can read it later.
 */
package com.mitalin.ui.component.address.suggestion.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.address.suggestion.list.BaseSuggestionAddressListItem;

public class BaseSuggestionAddressViewHolder<T extends BaseSuggestionAddressListItem> extends
    RecyclerView.ViewHolder {

  protected T item;

  protected EventObservable eventObservable;

  public BaseSuggestionAddressViewHolder(@NonNull View itemView,
      EventObservable eventObservable) {
    super(itemView);

    ButterKnife.bind(this, itemView);
    this.eventObservable = eventObservable;
  }

  public void bind(T item) {
    this.item = item;
  }
}
