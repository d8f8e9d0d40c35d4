/*
 * Binds the five filter chips and the scroll view of the best-deal filter view, and wires each
 * chip's click to its handler with the clicked view as the argument. Each chip is found with a
 * required lookup, cast to TextView, and stored both in the target field and in a private field.
 * It is then given a debounced listener. The scroll view is only looked up and typed. unbind nulls
 * the target fields, removes the listeners through the private references, and throws if it is
 * called a second time.
 */
package com.mitalin.ui.component.product.bestdeal;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class BestDealFilterUiView_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; checked there to detect a repeated call.
   */
  private BestDealFilterUiView target;

  /**
   * The private view references let unbind remove listeners no matter what the target's fields
   * hold by then.
   */
  private View allButtonView;

  private View freeDeliveryButtonView;

  private View discountButtonView;

  private View buyXGetYButtonView;

  private View bundleButtonView;

  @UiThread
  public BestDealFilterUiView_ViewBinding(final BestDealFilterUiView target, View source) {
    this.target = target;

    View view;
    // The description names the field and handler in the error raised when no view has this id.
    view = Utils.findRequiredView(source, R.id.ui_view_best_deal_filter_all, "field 'filterAllText' and method 'onAllClick'");
    // Fails with an error naming the field if the found view is not a TextView.
    target.filterAllText = Utils.castView(view, R.id.ui_view_best_deal_filter_all, "field 'filterAllText'", TextView.class);
    allButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, which setSelected casts to TextView and stores as the
        // new selection.
        target.onAllClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_best_deal_filter_freedelivery, "field 'filterFreeDelivery' and method 'onFreeDeliveryClick'");
    target.filterFreeDelivery = Utils.castView(view, R.id.ui_view_best_deal_filter_freedelivery, "field 'filterFreeDelivery'", TextView.class);
    freeDeliveryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFreeDeliveryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_best_deal_filter_discount, "field 'filterDiscount' and method 'onDiscountClick'");
    target.filterDiscount = Utils.castView(view, R.id.ui_view_best_deal_filter_discount, "field 'filterDiscount'", TextView.class);
    discountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDiscountClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_best_deal_filter_buy_x_get_y, "field 'filterBuyXGetY' and method 'onBuyXGetYClick'");
    target.filterBuyXGetY = Utils.castView(view, R.id.ui_view_best_deal_filter_buy_x_get_y, "field 'filterBuyXGetY'", TextView.class);
    buyXGetYButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyXGetYClick(v);
      }
    });
    // The bundle chip is wired like the others; its handler additionally scrolls the strip to the
    // chip.
    view = Utils.findRequiredView(source, R.id.ui_view_best_deal_filter_bundle, "field 'filterBundle' and method 'onBundleClick'");
    target.filterBundle = Utils.castView(view, R.id.ui_view_best_deal_filter_bundle, "field 'filterBundle'", TextView.class);
    bundleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBundleClick(v);
      }
    });
    // The scroll view gets no listener, so unbind only has to null its field.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.ui_view_best_deal_filter_scroll_view, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BestDealFilterUiView target = this.target;
    // Guard that makes a second unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterAllText = null;
    target.filterFreeDelivery = null;
    target.filterDiscount = null;
    target.filterBuyXGetY = null;
    target.filterBundle = null;
    target.scrollView = null;

    // All five listeners are removed in turn, so no chip can call a handler on the view after
    // unbinding.
    allButtonView.setOnClickListener(null);
    allButtonView = null;
    freeDeliveryButtonView.setOnClickListener(null);
    freeDeliveryButtonView = null;
    discountButtonView.setOnClickListener(null);
    discountButtonView = null;
    buyXGetYButtonView.setOnClickListener(null);
    buyXGetYButtonView = null;
    bundleButtonView.setOnClickListener(null);
    bundleButtonView = null;
  }
}
