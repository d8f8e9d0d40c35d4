package com.mitalin.widgets.Promotion.CreditCard.List.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

/**
 * Butter Knife binding that looks up the logo image and the title and subtitle text views in a
 * promotion credit card item. findRequiredViewAsType fails at bind time if an id is missing or has
 * the wrong type. unbind nulls these fields and throws if it is called a second time.
 */
public class PromotionCreditCardListViewHolder_ViewBinding implements Unbinder {
  private PromotionCreditCardListViewHolder target;

  @UiThread
  public PromotionCreditCardListViewHolder_ViewBinding(PromotionCreditCardListViewHolder target,
      View source) {
    this.target = target;

    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.imageview_logo, "field 'logoImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'subTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionCreditCardListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImageView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
  }
}
