/*
 * Fills a subcategory suggestion row. The HTML-highlighted search term goes in one text view and
 * the subcategory name in the other, and a tap on the row reports the item to the click listener.
 */
package com.mitalin.widgets.Search.SearchSuggestion;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.SearchSuggestionListItem;

public class SuggestedCategoryViewHolder extends SearchSuggestionBaseViewHolder {
  @BindView(R.id.suggested_category_name) TextView suggestedCategory;
  @BindView(R.id.suggested_category_text) TextView suggestedName;

  public SuggestedCategoryViewHolder(Context context, View root) {
    super(context, root);
  }

  private void onItemClicked(SearchSuggestionListItem item, View v) {
    // Reports the holder's adapter position at tap time, not at bind time. With no listener, taps
    // do nothing.
    if (itemClickListener != null) {
      itemClickListener.onItemClick(v, getAdapterPosition(), item);
    }
  }

  @Override
  public void bind(SearchSuggestionListItem item) {
    rootView.setOnClickListener(v -> onItemClicked(item, v));
    String displayName = item.getHighlightSearchTermInHtml();
    suggestedName.setText(Html.fromHtml(displayName));

    suggestedCategory.setText(item.subCategoryName);
  }
}
