/*
 * Fills a correction suggestion row. The item's correction is placed into a localized message and
 * shown as HTML, a fixed drawable goes in the icon, and a tap reports the item.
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

public class SuggestedCorrectionViewHolder extends SearchSuggestionBaseViewHolder {
  @BindView(R.id.suggested_icon) ImageView suggestedCorrectionIcon;
  @BindView(R.id.suggested_correction) TextView suggestedCorrection;

  public SuggestedCorrectionViewHolder(Context context, View root) {
    super(context, root);
  }

  private void onItemClicked(SearchSuggestionListItem item, View v) {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(v, getAdapterPosition(), item);
    }
  }

  @Override
  public void bind(SearchSuggestionListItem item) {
    rootView.setOnClickListener(v -> onItemClicked(item, v));

    String correction = item.correction;
    // The correction is put into the format string before HTML parsing, so markup in either the
    // resource text or the correction is parsed by Html.fromHtml.
    String correctionMessage = context.getString(R.string.search_correction_suggestion, correction);
    suggestedCorrection.setText(Html.fromHtml(correctionMessage));

    // The icon is set again on every bind, so a recycled row always shows this drawable.
    suggestedCorrectionIcon.setImageDrawable(
      ContextCompat.getDrawable(context, 2131231465)
    );
  }
}
