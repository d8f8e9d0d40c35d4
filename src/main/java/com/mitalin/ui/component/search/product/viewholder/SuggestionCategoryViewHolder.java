/*
 * Shows one category suggestion row in the product search suggestion list: onBind keeps the
 * suggestion, bolds every match of the current query inside its keyword and shows the taxon name
 * beside it. The query comes from onBindAdditional, so that call has to come before onBind for
 * each row. A tap on the container emits an open-search-result event to ProductSuggestionComponent
 * built from the stored suggestion.
 */
package com.mitalin.ui.component.search.product.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.TaxonSuggestion;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.search.product.ProductSuggestionComponent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSearchProductResult;

public class SuggestionCategoryViewHolder extends SimpleAdapter.ViewHolder<TaxonSuggestion> {

  @BindView(R.id.suggested_category_text)
  TextView suggestedName;

  @BindView(R.id.suggested_category_name)
  TextView suggestedCategory;

  /**
   * Kept from onBind so a tap reports the suggestion last bound to this recycled row.
   */
  @VisibleForTesting
  public TaxonSuggestion taxonSuggestion;

  @VisibleForTesting
  public String query;

  public SuggestionCategoryViewHolder(@NonNull View itemView,
      EventObservable eventObservable, Class eventComponentClass) {
    super(itemView, eventObservable, eventComponentClass);
  }

  public void onBindAdditional(String query) {
    this.query = query;
  }

  @OnClick(R.id.suggested_container)
  public void onClickItem() {
    // Only the keyword and taxon slots are filled; getAdapterPosition reads the row's adapter
    // position at tap time.
    eventObservable.emit(ProductSuggestionComponent.class, new IntentOpenSearchProductResult(
        taxonSuggestion.keyword, taxonSuggestion.taxon, null, null, true,
        getAdapterPosition()));
  }

  @Override public void onBind(TaxonSuggestion taxonSuggestion) {
    super.onBind(taxonSuggestion);
    this.taxonSuggestion = taxonSuggestion;
    String text = taxonSuggestion.keyword;
    // String.replace is literal, case-sensitive and replaces every match: query "tea" on keyword
    // "green tea tea" gives "green <b>tea</b> <b>tea</b>", while "Tea" stays plain.
    String highlightedText = text.replace(query, "<b>" + query + "</b>");
    suggestedName.setText(HtmlCompat.fromHtml(highlightedText, HtmlCompat.FROM_HTML_MODE_LEGACY));
    suggestedCategory.setText(taxonSuggestion.taxon.name);
  }
}
