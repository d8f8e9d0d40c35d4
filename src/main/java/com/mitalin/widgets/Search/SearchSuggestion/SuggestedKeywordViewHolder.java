/*
 * Fills keyword suggestion rows for three view types. Each item's viewType decides the text, the
 * icon and whether the trailing arrow shows. Every branch sets all three views, so a recycled
 * holder carries nothing over from its previous item.
 */
package com.mitalin.widgets.Search.SearchSuggestion;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.SearchSuggestionListItem;

public class SuggestedKeywordViewHolder extends SearchSuggestionBaseViewHolder {
  @BindView(R.id.suggested_icon) ImageView suggestedIcon;
  @BindView(R.id.suggested_name) TextView suggestedName;
  @BindView(R.id.suggested_icon_arrow) ImageView suggestedIconArrow;

  public SuggestedKeywordViewHolder(Context context, View root) {
    super(context, root);
  }

  /**
   * Uses the position at tap time. With no listener, taps do nothing.
   */
  private void onItemClicked(SearchSuggestionListItem item, View v) {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(v, getAdapterPosition(), item);
    }
  }

  @Override
  public void bind(SearchSuggestionListItem item) {
    rootView.setOnClickListener(v -> onItemClicked(item, v));
    String displayName = item.getHighlightSearchTermInHtml();

    // 2001 shows the highlighted term with the arrow. 2004 adds the localized word and the
    // supplier name and hides the arrow. Any other type, 1010 included, shows the plain term, a
    // third icon and the arrow.
    switch (item.viewType) {
      case 2001:
        suggestedName.setText(Html.fromHtml(displayName));
        suggestedIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131231487));
        suggestedIconArrow.setVisibility(View.VISIBLE);
        break;
      case 2004:
        // the keyword followed by the supplier it is offered in
        String nameWithSupplier = displayName + " " + context.getString(R.string.in) + " " + item.supplierName;
        // The supplier name is joined in before parsing, so it is read as HTML too.
        suggestedName.setText(Html.fromHtml(nameWithSupplier));
        suggestedIcon.setImageDrawable(
          ContextCompat.getDrawable(context, 2131231659)
        );
        suggestedIconArrow.setVisibility(View.GONE);
        break;
      default:
        suggestedName.setText(Html.fromHtml(displayName));
        suggestedIcon.setImageDrawable(
          ContextCompat.getDrawable(context, 2131231470)
        );
        suggestedIconArrow.setVisibility(View.VISIBLE);
        break;
    }
  }
}
