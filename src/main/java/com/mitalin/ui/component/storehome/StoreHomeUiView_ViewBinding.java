/*
 * Butter Knife binding for StoreHomeUiView. The constructor looks up the required RecyclerView and
 * fills the target's spacing and section-title fields from the resources of the source view's
 * context. unbind clears only the view reference.
 */
package com.mitalin.ui.component.storehome;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class StoreHomeUiView_ViewBinding implements Unbinder {
  private StoreHomeUiView target;

  @UiThread
  public StoreHomeUiView_ViewBinding(StoreHomeUiView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_view_store_home_recycler_view, "field 'recyclerView'", RecyclerView.class);

    // Resources come from the source view's context, so sizes follow its display density and
    // strings follow its current locale at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds each dimension to whole pixels, giving at least 1 pixel for any
    // non-zero value.
    target.spacing = res.getDimensionPixelSize(R.dimen.medium);
    target.spacingCompat = res.getDimensionPixelSize(R.dimen.x_micro);
    target.categoryListStoreHomeItemPaddingStartEnd = res.getDimensionPixelSize(R.dimen.category_list_store_home_item_padding_start_end);
    target.categoryListStoreHomeItemPaddingBottom = res.getDimensionPixelSize(R.dimen.category_list_store_home_item_padding_bottom);
    // Titles are read once here, so a later locale change does not reach these fields until a new
    // binding is made.
    target.categoryTitle = res.getString(R.string.products_by_category);
    target.recipeTitle = res.getString(R.string.explore_recipes);
    target.paymentPromotionTitle = res.getString(R.string.bank_e_wallet_promo);
    target.pointBoosterTitle = res.getString(R.string.point_booster);
    target.newsfeedStoreHomeTitle = res.getString(R.string.special_offers_for_you);
    target.recommendationTitle = res.getString(R.string.recommendation_for_you);
    target.seeMoreText = res.getString(R.string.see_more);
    target.discountTitle = res.getString(R.string.top_savers_this_week);
    target.cheaperTitle = res.getString(R.string.always_cheaper);
    target.freshProduceTitle = res.getString(R.string.a_healthy_start);
    target.trendingTitle = res.getString(R.string.inspiration_this_week);
    target.bundleTitle = res.getString(R.string.stock_up_essentials);
    target.buyXGetYTitle = res.getString(R.string.more_free_items);
    target.freeDeliveryTitle = res.getString(R.string.free_delivery);
    target.seeMorePromoText = res.getString(R.string.see_more_promo);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreHomeUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only recyclerView is nulled; the int and String fields keep their values after unbind.
    target.recyclerView = null;
  }
}
