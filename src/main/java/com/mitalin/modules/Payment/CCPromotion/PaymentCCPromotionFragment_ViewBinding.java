/*
 * Binds the fragment's annotated view fields to views in the inflated layout and wires the
 * promotion button's click to validatePromotion; unbind later releases all of them. The
 * constructor looks up each id in source, casts it and assigns it straight into the fragment's
 * package-visible fields. It must therefore run after the layout exists and before any of those
 * fields are read. The button view is also kept in promotionButtonView, so unbind can remove its
 * click listener after the fragment's own field has been cleared.
 */
package com.mitalin.modules.Payment.CCPromotion;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.widget.creditcard.list.ListCreditCard;
import com.mitalin.widget.creditcard.selected.SelectedCreditCard;
import com.mitalin.widget.payment.info.PaymentInfo;

public class PaymentCCPromotionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; a second unbind detects that and throws.
   */
  private PaymentCCPromotionFragment target;

  /**
   * Kept apart from the fragment field so the click listener can still be detached once that field
   * is nulled.
   */
  private View promotionButtonView;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw if an id is missing or the view has
   * the wrong type. The quoted strings name the field in that error.
   */
  @UiThread
  public PaymentCCPromotionFragment_ViewBinding(final PaymentCCPromotionFragment target,
                                                View source) {
    this.target = target;

    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.imageview_background, "field 'backgroundImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.textview_description, "field 'descriptionTextView'", TextView.class);
    target.expiryDateTextView = Utils.findRequiredViewAsType(source, R.id.textview_expire, "field 'expiryDateTextView'", TextView.class);
    target.termsTextView = Utils.findRequiredViewAsType(source, R.id.textview_terms, "field 'termsTextView'", TextView.class);
    target.creditCardList = Utils.findRequiredViewAsType(source, R.id.credit_card_list, "field 'creditCardList'", ListCreditCard.class);
    target.selectedCreditCard = Utils.findRequiredViewAsType(source, R.id.selected_credit_card, "field 'selectedCreditCard'", SelectedCreditCard.class);
    target.paymentInfo = Utils.findRequiredViewAsType(source, R.id.payment_info, "field 'paymentInfo'", PaymentInfo.class);
    target.promotionButtonContainer = Utils.findRequiredView(source, R.id.promotion_button_container, "field 'promotionButtonContainer'");
    View view;
    // The button is looked up once as a plain View and cast for the field, because the same View
    // also takes the click listener.
    view = Utils.findRequiredView(source, R.id.button_get_promotion, "field 'getPromotionButton' and method 'validatePromotion'");
    target.getPromotionButton = Utils.castView(view, R.id.button_get_promotion, "field 'getPromotionButton'", Button.class);
    promotionButtonView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap calls
    // validatePromotion only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.validatePromotion();
      }
    });
    target.buttonProgress = Utils.findRequiredViewAsType(source, R.id.progress_button, "field 'buttonProgress'", CircularProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.containerCardList = Utils.findRequiredViewAsType(source, R.id.ui_view_card_list_container, "field 'containerCardList'", FrameLayout.class);
  }

  /**
   * May be called at most once, since a second call throws IllegalStateException. Nulling every
   * field lets the fragment outlive its views without holding them.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaymentCCPromotionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.expiryDateTextView = null;
    target.termsTextView = null;
    target.creditCardList = null;
    target.selectedCreditCard = null;
    target.paymentInfo = null;
    target.promotionButtonContainer = null;
    target.getPromotionButton = null;
    target.buttonProgress = null;
    target.scrollView = null;
    target.containerCardList = null;

    promotionButtonView.setOnClickListener(null);
    promotionButtonView = null;
  }
}
