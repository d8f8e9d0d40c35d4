/*
 * Butter Knife binding that fills PromotionCreditCardList's view fields and the gap dimension from
 * the inflated source view. unbind clears the view references once.
 */
package com.mitalin.widgets.Promotion.CreditCard.List;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.instabug.all.R;

public class PromotionCreditCardList_ViewBinding implements Unbinder {
  private PromotionCreditCardList target;

  @UiThread
  public PromotionCreditCardList_ViewBinding(PromotionCreditCardList target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException if the layout lacks the id, so a missing view
    // fails at bind time rather than later as a null field.
    target.containerView = Utils.findRequiredView(source, R.id.container, "field 'containerView'");
    target.listRecyclerView = Utils.findRequiredViewAsType(source, com.mitalin.android.R.id.recyclerview_list, "field 'listRecyclerView'", RecyclerView.class);
    target.uiViewContainerImageCreditCard = Utils.findRequiredView(source, com.mitalin.android.R.id.ui_view_container_image_credit_card, "field 'uiViewContainerImageCreditCard'");

    Context context = source.getContext();
    Resources resources = context.getResources();
    // The gap is read in whole pixels. unbind leaves this int untouched, since only view
    // references are cleared.
    target.listCcPromotionGap = resources.getDimensionPixelSize(com.mitalin.android.R.dimen.list_cc_promotion_gap);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionCreditCardList target = this.target;
    // A second unbind call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
    target.listRecyclerView = null;
    target.uiViewContainerImageCreditCard = null;
  }
}
