/*
 * Collects the arguments of the change-store log-in screen as extras on the router's intent,
 * through the constructor and the chainable put methods, and create() turns them into a
 * ChangeStoreAuthIdentityFragment through the base router's createV4. The fragment shows the
 * image, title and subtitle and hands choose_store_source on to the log-in router, so those keys
 * must stay spelled exactly as the fragment reads them.
 */
package com.mitalin.ui.module.authentication.changestore;

import android.os.Parcelable;

import androidx.annotation.DrawableRes;

import com.mitalin.ui.module.BaseFragmentRouter;

/**
 * Builds ChangeStoreAuthIdentityFragment. The keys must match the ones the fragment reads from its
 * arguments.
 */
public class ChangeStoreAuthIdentityFragmentRouter extends BaseFragmentRouter {

  /**
   * image is a drawable resource id, which the fragment passes straight to setImageResource.
   */
  public ChangeStoreAuthIdentityFragmentRouter(@DrawableRes int image, String title, String subtitle,
      String type, Parcelable stockLocation) {
    super();
    intent.putExtra("image", image);
    intent.putExtra("title", title);
    intent.putExtra("subtitle", subtitle);
    intent.putExtra("type", type);
    intent.putExtra("stock_location", stockLocation);
  }

  public static ChangeStoreAuthIdentityFragmentRouter newInstance(@DrawableRes int image, String title,
      String subtitle, String type, Parcelable stockLocation) {
    return new ChangeStoreAuthIdentityFragmentRouter(image, title, subtitle, type, stockLocation);
  }

  /**
   * Without this extra, the fragment's getString returns null, and the log-in router is then built
   * with a null source.
   */
  public ChangeStoreAuthIdentityFragmentRouter putChooseStoreSource(String chooseStoreSource) {
    intent.putExtra("choose_store_source", chooseStoreSource);
    return this;
  }

  public ChangeStoreAuthIdentityFragmentRouter putIsFromCampaign(boolean isFromCampaign) {
    intent.putExtra("is_from_campaign", isFromCampaign);
    return this;
  }

  public ChangeStoreAuthIdentityFragmentRouter putVariantId(long variantId) {
    intent.putExtra("variant_id", variantId);
    return this;
  }

  public ChangeStoreAuthIdentityFragmentRouter putPromotionId(long promotionId) {
    intent.putExtra("promotion_id", promotionId);
    return this;
  }

  @Override
  public ChangeStoreAuthIdentityFragment create() {
    return super.createV4(ChangeStoreAuthIdentityFragment.class);
  }
}
