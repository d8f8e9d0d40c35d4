/*
 * Wires a PromotionDetailUiView to the widgets inside a source view and later releases them. The
 * constructor looks up each bound id, checks its type and stores it in the target's fields. It
 * also attaches a debouncing click listener to the copy button that calls onCopyClick. unbind
 * clears those fields and the listener, and it can succeed only once because a second call throws.
 */
package com.mitalin.ui.component.promotion;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class PromotionDetailUiView_ViewBinding implements Unbinder {
  private PromotionDetailUiView target;

  /**
   * This reference is kept so unbind can still detach the click listener after the target's
   * copyButton field has been nulled.
   */
  private View copyButtonView;

  @UiThread
  public PromotionDetailUiView_ViewBinding(final PromotionDetailUiView target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception whose message includes the quoted field
    // description when the id is absent or the view has the wrong type.
    target.promotionCodeContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_promotion_code_container, "field 'promotionCodeContainer'", RelativeLayout.class);
    target.summaryContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_promotion_summary_container, "field 'summaryContainer'", CardView.class);
    target.termAndConditionContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_terms_and_condition_desc_container, "field 'termAndConditionContainer'", CardView.class);
    target.minPurchaseContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_min_purchase_container, "field 'minPurchaseContainer'", LinearLayout.class);
    target.minPurchaseText = Utils.findRequiredViewAsType(source, R.id.ui_view_minimum_purchase, "field 'minPurchaseText'", TextView.class);
    target.promotionCodeText = Utils.findRequiredViewAsType(source, R.id.ui_view_promotion_code, "field 'promotionCodeText'", TextView.class);
    // The button is fetched as a plain View first, so one reference serves both the typed
    // copyButton field and the listener. Its description names both the field and the method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.btnAddExpense, "field 'copyButton' and method 'onCopyClick'");
    target.copyButton = Utils.castView(view, R.id.btnAddExpense, "field 'copyButton'", Button.class);
    copyButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
    // onCopyClick twice before the button is disabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClick();
      }
    });
    target.promotionTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_title_promotion_description, "field 'promotionTitle'", TextView.class);
    target.promotionDescription = Utils.findRequiredViewAsType(source, R.id.ui_view_promotion_description, "field 'promotionDescription'", TextView.class);
    target.promotionPeriodContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_promotion_period_container, "field 'promotionPeriodContainer'", LinearLayout.class);
    target.promotionPeriod = Utils.findRequiredViewAsType(source, R.id.ui_view_periode_promotion, "field 'promotionPeriod'", TextView.class);
    target.termsAndConditionDesc = Utils.findRequiredViewAsType(source, R.id.ui_view_terms_and_condition_desc, "field 'termsAndConditionDesc'", TextView.class);
    target.promotionImage = Utils.findRequiredViewAsType(source, R.id.ui_view_ewallet_promotion_image, "field 'promotionImage'", ImageView.class);
    target.promotionNotesContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_promotion_notes_container, "field 'promotionNotesContainer'", LinearLayout.class);
    target.promotionNotes = Utils.findRequiredViewAsType(source, R.id.ui_view_promotion_notes, "field 'promotionNotes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first. A second unbind then finds
    // null and throws instead of clearing the fields twice.
    PromotionDetailUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotionCodeContainer = null;
    target.summaryContainer = null;
    target.termAndConditionContainer = null;
    target.minPurchaseContainer = null;
    target.minPurchaseText = null;
    target.promotionCodeText = null;
    target.copyButton = null;
    target.promotionTitle = null;
    target.promotionDescription = null;
    target.promotionPeriodContainer = null;
    target.promotionPeriod = null;
    target.termsAndConditionDesc = null;
    target.promotionImage = null;
    target.promotionNotesContainer = null;
    target.promotionNotes = null;

    // Removing the listener stops the button from keeping the target reachable through the
    // anonymous class that captured it.
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
  }
}
