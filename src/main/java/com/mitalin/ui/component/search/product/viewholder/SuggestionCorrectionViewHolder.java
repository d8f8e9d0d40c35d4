/*
 * Shows a spelling-correction suggestion row. onBind stores the corrected text, formats it into
 * the search_correction_suggestion string resource and renders the result as HTML. Tapping the
 * container emits an open-search-result event to ProductSuggestionComponent whose only text slot
 * set is the correction. Unlike the other suggestion rows it takes no query.
 */
package com.mitalin.ui.component.search.product.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.search.product.ProductSuggestionComponent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSearchProductResult;

public class SuggestionCorrectionViewHolder extends SimpleAdapter.ViewHolder<String> {

  @BindView(R.id.suggested_icon)
  ImageView suggestedCorrectionIcon;

  @BindView(R.id.suggested_correction)
  TextView suggestedCorrection;

  /**
   * Set in onBind and read by onClickItem, so a tap reports the correction last bound to this row.
   */
  private String correction;

  public SuggestionCorrectionViewHolder(@NonNull View itemView,
      EventObservable eventObservable, Class eventComponentClass) {
    super(itemView, eventObservable, eventComponentClass);
  }

  @OnClick(R.id.suggested_container)
  public void onClickItem() {
    eventObservable.emit(ProductSuggestionComponent.class, new IntentOpenSearchProductResult(
        null, null, null, correction, true,
        getAdapterPosition()));
  }

  @Override public void onBind(String correction) {
    super.onBind(correction);
    this.correction = correction;
    // The resource is formatted first and then parsed as HTML, so markup in the resource can style
    // the text around the correction.
    suggestedCorrection.setText(HtmlCompat.fromHtml(
        getContext().getString(R.string.search_correction_suggestion, correction), HtmlCompat.FROM_HTML_MODE_LEGACY));
  }
}
