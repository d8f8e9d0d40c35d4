/*
 * Connects PromotionDetailActivity's four view fields to the views in its layout. The one-argument
 * constructor searches from the window's decor view, and the other searches from any given root
 * view. Each view is looked up as required and cast to its field type. The start-shopping button
 * also gets a debouncing click listener that calls onButtonClick. unbind clears the fields and
 * removes the listener. It may run only once, because the target reference is dropped.
 */
package com.mitalin.ui.module.promotion.detail;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class PromotionDetailActivity_ViewBinding implements Unbinder {
  private PromotionDetailActivity target;

  /**
   * Keeps the button view so unbind can remove its click listener after the fields are cleared.
   */
  private View view7f0a0c27;

  @UiThread
  public PromotionDetailActivity_ViewBinding(PromotionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionDetailActivity_ViewBinding(final PromotionDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so the layout must contain the button.
    view = Utils.findRequiredView(source, R.id.ui_view_start_shopping_button_promotion, "field 'startShoppingButton' and method 'onButtonClick'");
    target.startShoppingButton = Utils.castView(view, R.id.ui_view_start_shopping_button_promotion, "field 'startShoppingButton'", Button.class);
    view7f0a0c27 = view;
    // The debouncing listener ignores repeated clicks that come too quickly, so a double tap does
    // not start shopping twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.promotionVoucherNewsContainer = Utils.findRequiredViewAsType(source, R.id.component_promotion_detail, "field 'promotionVoucherNewsContainer'", ConstraintLayout.class);
    target.promotionWebViewContainer = Utils.findRequiredViewAsType(source, R.id.component_web_content, "field 'promotionWebViewContainer'", RelativeLayout.class);
    target.startShoppingPromotionContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_start_shopping_promotion_container, "field 'startShoppingPromotionContainer'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionDetailActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startShoppingButton = null;
    target.promotionVoucherNewsContainer = null;
    target.promotionWebViewContainer = null;
    target.startShoppingPromotionContainer = null;

    view7f0a0c27.setOnClickListener(null);
    view7f0a0c27 = null;
  }
}
