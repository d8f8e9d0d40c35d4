/*
 * Shows one selected credit card as a payment-network image and a formatted card number, or blanks
 * both views when given null. setCreditCard picks the path, and the two views it writes come from
 * the @BindView ids, so they must be bound before it is called.
 */
package com.mitalin.widget.creditcard.selected;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.view.CustomLayoutView;

public class SelectedCreditCard extends CustomLayoutView {
  @BindView(R.id.payment_network) ImageView paymentNetwork;
  @BindView(R.id.number) TextView number;

  public SelectedCreditCard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCreditCard(CreditCard creditCard) {
    if (creditCard != null) {
      showCreditCard(creditCard);
    } else {
      clearCreditCard();
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.widget_selected_credit_card;
  }

  /**
   * Resource id 0 removes the image and null text empties the label, so no earlier card stays
   * visible.
   */
  private void clearCreditCard() {
    paymentNetwork.setImageResource(0);
    number.setText(null);
  }

  private void showCreditCard(CreditCard creditCard) {

    // getNetwork() must not return null, because a switch on a null enum throws
    // NullPointerException. UNDEFINED and any network not listed here get the same image.
    switch (creditCard.getNetwork()) {
      case UNDEFINED:
        paymentNetwork.setImageResource(2131231362);
        break;
      case VISA:
        paymentNetwork.setImageResource(2131231679);
        break;
      case MASTERCARD:
        paymentNetwork.setImageResource(2131231499);
        break;
      default:
        paymentNetwork.setImageResource(2131231362);
        break;
    }

    // creditCard.info must be non-null, since its number is passed into the format string.
    number.setText(getContext().
        getString(R.string.credit_card_format_string, creditCard.info.number));
  }
}
