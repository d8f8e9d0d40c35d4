/*
 * Horizontal strip of best-deal filter chips. Clicking a chip runs setSelected, which unselects
 * and restyles the previous chip, highlights the clicked one and asks for the empty state to be
 * hidden. The click then emits an IntentChangeBestDealFilter tagged with the component class,
 * carrying "free_shipping", "discount", "buy_x_get_y", "bundle" or null for all.
 * setDefaultSelected applies an initial key without emitting anything. previousView links these
 * two paths.
 */
package com.mitalin.ui.component.product.bestdeal;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.uistateevent.HideEmptyState;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentChangeBestDealFilter;

import org.apache.commons.lang3.StringUtils;

public class BestDealFilterUiView extends BaseUiView {
  @VisibleForTesting
  public View previousView;

  @BindView(R.id.ui_view_best_deal_filter_all)
  TextView filterAllText;
  @BindView(R.id.ui_view_best_deal_filter_freedelivery)
  TextView filterFreeDelivery;
  @BindView(R.id.ui_view_best_deal_filter_discount)
  TextView filterDiscount;
  @BindView(R.id.ui_view_best_deal_filter_buy_x_get_y)
  TextView filterBuyXGetY;
  @BindView(R.id.ui_view_best_deal_filter_bundle)
  TextView filterBundle;
  @BindView(R.id.ui_view_best_deal_filter_scroll_view)
  HorizontalScrollView scrollView;

  public BestDealFilterUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  @OnClick(R.id.ui_view_best_deal_filter_all)
  public void onAllClick(View v) {
    setSelected(v);

    // Null stands for no filter, matching the component, which turns a null Loaded value back into
    // the "all" chip.
    eventObservable.emit(BestDealFilterComponent.class, new IntentChangeBestDealFilter(null));
  }

  @OnClick(R.id.ui_view_best_deal_filter_freedelivery)
  public void onFreeDeliveryClick(View v) {
    setSelected(v);

    eventObservable.emit(BestDealFilterComponent.class, new IntentChangeBestDealFilter("free_shipping"));
  }

  @OnClick(R.id.ui_view_best_deal_filter_discount)
  public void onDiscountClick(View v) {
    setSelected(v);

    eventObservable.emit(BestDealFilterComponent.class, new IntentChangeBestDealFilter("discount"));
  }

  @OnClick(R.id.ui_view_best_deal_filter_buy_x_get_y)
  public void onBuyXGetYClick(View v) {
    setSelected(v);

    eventObservable.emit(BestDealFilterComponent.class, new IntentChangeBestDealFilter("buy_x_get_y"));
  }

  @OnClick(R.id.ui_view_best_deal_filter_bundle)
  public void onBundleClick(View v) {
    setSelected(v);

    // Scrolls the strip to the bundle chip's offset within its parent so that chip is brought into
    // view when chosen.
    int left = (int) filterBundle.getLeft();
    int top = (int) filterBundle.getTop();
    scrollView.scrollTo(left,top);

    eventObservable.emit(BestDealFilterComponent.class, new IntentChangeBestDealFilter("bundle"));
  }

  public void setDefaultSelected(String defaultFilter) {
    // A null or empty key changes nothing, and so does an unknown key through the default branch.
    if (!StringUtils.isEmpty(defaultFilter)) {
      switch (defaultFilter) {
        case "free_shipping":
          filterFreeDelivery.setSelected(true);
          previousView = filterFreeDelivery;
          // Unlike setSelected, these branches neither unselect an earlier chip nor emit events.
          // Example: Loaded "discount" selects the discount chip with white text and sets
          // previousView to it; a later bundle click then restores the discount chip to the border
          // colour.
          filterFreeDelivery.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_white));

          break;
        case "discount":
          filterDiscount.setSelected(true);
          previousView = filterDiscount;
          filterDiscount.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_white));

          break;
        case "buy_x_get_y":
          filterBuyXGetY.setSelected(true);
          previousView = filterBuyXGetY;
          filterBuyXGetY.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_white));

          break;
        case "bundle":
          filterBundle.setSelected(true);
          previousView = filterBundle;
          // Before the strip is laid out, getLeft and getTop are still 0, so an early call leaves
          // the scroll at the start.
          int left = (int) filterBundle.getLeft();
          int top = (int) filterBundle.getTop();
          scrollView.scrollTo(left,top);
          filterBundle.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_white));

          break;
        case "all":
          filterAllText.setSelected(true);
          previousView = filterAllText;
          filterAllText.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_white));

          break;
        default:
          break;
      }
    }
  }

  @VisibleForTesting
  public void setSelected(View view) {

    // Throws ClassCastException unless the view is a TextView, which holds for every chip bound in
    // this view.
    TextView clickedView = (TextView) view;
    TextView prev = (TextView) previousView;
    if (prev != null) {
      // Only a previous chip that is still selected is restyled. Clicking the current chip
      // unselects it here and reselects it just below, leaving it selected.
      if (prev.isSelected()) {
        prev.setSelected(false);
        prev.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_chips_border));
      }
    }

    clickedView.setSelected(true);
    clickedView.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_white));

    previousView = view;
    // Emitted on every selection, including a re-click of the current chip, and tagged with
    // UiStateEvent.class rather than the component class.
    eventObservable.emit(UiStateEvent.class, new HideEmptyState());
  }
}
