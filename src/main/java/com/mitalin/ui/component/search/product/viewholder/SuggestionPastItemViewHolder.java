/*
 * Shows a past-item suggestion row. onBind keeps the PastItemSuggestion and bolds each match of
 * the query, set earlier by onBindAdditional, inside the item name. Tapping the container emits an
 * open-search-result event to ProductSuggestionComponent with the item's name and variantId,
 * leaving the other two identifier slots null.
 */
package com.mitalin.ui.component.search.product.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.PastItemSuggestion;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.search.product.ProductSuggestionComponent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSearchProductResult;

public class SuggestionPastItemViewHolder extends SimpleAdapter.ViewHolder<PastItemSuggestion> {

  @BindView(R.id.suggested_icon)
  ImageView suggestedIcon;

  @BindView(R.id.suggested_name)
  TextView suggestedName;

  @BindView(R.id.suggested_icon_arrow)
  ImageView suggestedIconArrow;

  @VisibleForTesting
  public String query;

  /**
   * Assigned only in onBind, so a tap reports the item last bound to this row.
   */
  PastItemSuggestion pastItemSuggestion;

  public SuggestionPastItemViewHolder(@NonNull View itemView,
      EventObservable eventObservable, Class eventComponentClass) {
    super(itemView, eventObservable, eventComponentClass);
  }

  public void onBindAdditional(String query) {
    this.query = query;
  }

  @OnClick(R.id.suggested_container) public void onItemClick() {
    // The name goes in the first slot and variantId in the third, the same positions the other
    // rows use for keyword and for nothing.
    eventObservable.emit(ProductSuggestionComponent.class, new IntentOpenSearchProductResult(
        pastItemSuggestion.name,
        null,
        pastItemSuggestion.variantId,
        null,
        true,
        getAdapterPosition()));
  }

  @Override
  public void onBind(PastItemSuggestion data) {
    super.onBind(data);
    this.pastItemSuggestion = data;
    String text = data.name;
    // Query "choc" on name "choc chip" gives "<b>choc</b> chip"; every case-sensitive match is
    // wrapped.
    String highlightedText = text.replace(query, "<b>" + query + "</b>");
    suggestedName.setText(HtmlCompat.fromHtml(highlightedText, HtmlCompat.FROM_HTML_MODE_LEGACY));
  }
}
