/*
 * Opens the inspiration detail screen through navigate. It also starts the cart activity for a
 * given order number, or the product search activity, from the stored context.
 */
package com.mitalin.modules.Inspiration.Detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.search.SearchProductsActivityRouter;

public class InspirationDetailRouter extends BaseRouter {
  public InspirationDetailRouter(Context context) {
    super(context);
  }

  @Override
  public Class<? extends BaseActivity> getActivityClass() {
    return InspirationDetailActivity.class;
  }

  /**
   * Opens this router's screen with the given extras.
   */
  public void open(Bundle extras) {
    navigate(extras);
  }

  public void openCart(String orderNumber) {
    // The order number is handed to the cart router, which builds the intent.
    CartActivityRouter cartActivityRouter = new CartActivityRouter(orderNumber);
    context.startActivity(cartActivityRouter.create(context));
  }

  public void openSearch() {
    Intent intent = new SearchProductsActivityRouter().create(context);
    this.context.startActivity(intent);
  }
}
