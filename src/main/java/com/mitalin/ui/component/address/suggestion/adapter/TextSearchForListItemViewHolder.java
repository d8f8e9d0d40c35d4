/*
 * A row offering a free-text search for the typed query: bind fills the label, or hides the
 * suggested container when the query is empty, and a tap emits IntentShowTextSearch with that
 * query to SuggestionAddressComponent.
 */
package com.mitalin.ui.component.address.suggestion.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.address.suggestion.SuggestionAddressComponent;
import com.mitalin.ui.component.address.suggestion.list.TextSearchForListItem;
import com.mitalin.ui.event.userinteractionevent.IntentShowTextSearch;

public class TextSearchForListItemViewHolder extends BaseSuggestionAddressViewHolder<TextSearchForListItem> {

  @BindView(R.id.suggested_name)
  TextView suggestedName;

  @BindView(R.id.suggested_container)
  View suggestedContainer;

  public TextSearchForListItemViewHolder(@NonNull View itemView,
      EventObservable eventObservable) {
    super(itemView, eventObservable);
  }

  @OnClick(R.id.suggested_content_container)
  public void clickItem() {
    // getAdapterPosition is negative (NO_POSITION) when the holder is no longer tied to an adapter
    // item, such as during removal, so the tap is ignored.
    if (getAdapterPosition() < 0) {
      return;
    }
    eventObservable.emit(SuggestionAddressComponent.class, new IntentShowTextSearch(item.getQuery()));
  }

  @Override
  public void bind(final TextSearchForListItem item) {
    super.bind(item);

    // TextUtils.isEmpty treats null and empty alike; for example, the query "park" shows the
    // formatted search_for_location string, while null hides the container.
    if (!TextUtils.isEmpty(item.getQuery())) {
      suggestedName.setText(itemView.getContext().getString(R.string.search_for_location, item.getQuery()));
      suggestedContainer.setVisibility(View.VISIBLE);
    } else {
      suggestedContainer.setVisibility(View.GONE);
    }
  }
}
