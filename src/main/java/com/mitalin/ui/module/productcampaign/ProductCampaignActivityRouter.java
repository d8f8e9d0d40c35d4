package com.mitalin.ui.module.productcampaign;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Builds the intent of ProductCampaignActivity. The keys must match those read in
 * ProductCampaignActivity_ExtrasBinding.
 */
public class ProductCampaignActivityRouter extends BaseActivityRouter {

  public ProductCampaignActivityRouter(Long productId, Long promotionId) {
    super();
    this.intent.putExtra("product_id", productId);
    this.intent.putExtra("promotion_id", promotionId);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, ProductCampaignActivity.class);
  }
}
