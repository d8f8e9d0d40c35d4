/*
 * Shows a plain keyword suggestion row. onBind stores the keyword and bolds each match of the
 * query set by onBindAdditional, which therefore has to run first. A container tap emits an
 * open-search-result event to ProductSuggestionComponent with the keyword in its first slot and
 * the other identifiers null. The two icon fields are bound but not changed here.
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
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.search.product.ProductSuggestionComponent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSearchProductResult;

public class SuggestionKeywordViewHolder extends SimpleAdapter.ViewHolder<String> {
  @BindView(R.id.suggested_icon)
  ImageView suggestedIcon;

  @BindView(R.id.suggested_name)
  TextView suggestedName;

  @BindView(R.id.suggested_icon_arrow)
  ImageView suggestedIconArrow;

  /**
   * Last keyword bound; onClickItem sends it.
   */
  private String keyword;

  @VisibleForTesting
  public String query;

  public SuggestionKeywordViewHolder(@NonNull View itemView,
                                          EventObservable eventObservable, Class eventComponentClass) {
    super(itemView, eventObservable, eventComponentClass);
  }

  public void onBindAdditional(String query) {
    this.query = query;
  }

  @OnClick(R.id.suggested_container)
  public void onClickItem() {
    eventObservable.emit(ProductSuggestionComponent.class, new IntentOpenSearchProductResult(
        keyword, null, null, null, true,
        getAdapterPosition()));
  }

  @Override public void onBind(String keyword) {
    super.onBind(keyword);
    this.keyword = keyword;
    // With query "milk" and keyword "milk shake", the text becomes "<b>milk</b> shake"; matching
    // is exact and case-sensitive.
    String highlightedText = keyword.replace(query, "<b>" + query + "</b>");
    // COMPACT mode separates block-level HTML elements with single line breaks, unlike the LEGACY
    // mode used by the other suggestion rows.
    suggestedName.setText(HtmlCompat.fromHtml(highlightedText, HtmlCompat.FROM_HTML_MODE_COMPACT));
  }
}
