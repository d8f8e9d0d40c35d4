/*
 * Connects the cart action view to CartBadgePresenter: attaching the view subscribes to order
 * changes, detaching unsubscribes, and inflation asks for an immediate count.
 */
package com.mitalin.widgets.Menu.Cart;

import android.content.Context;

import com.mitalin.base.mvp.BaseMvpView;
import com.mitalin.base.mvp.LifecycleView;

public class CartMenuItemPresenter extends BaseMvpView<CartBadgePresenter, LifecycleView> {

  public CartMenuItemPresenter(Context context) {
    super(context);
  }

  /**
   * A count of 0 or less hides the badge; e.g. 4 shows "4" and 0 clears it.
   */
  @Override public void onTabSelected(int numItem) {
    view.onEmptyState();
    if (numItem > 0) {
      view.onStatusChanged(numItem);
    } else {
      view.onViewReady();
    }
  }

  @Override protected void onViewAttached() {
    getInteractor().registerListener();
  }

  @Override protected void onViewDetached() {
    getInteractor().unregisterListener();
  }

  @Override protected void onViewInflated() {
    getInteractor().refreshBadge();
  }

  @Override protected CartBadgePresenter createInteractor() {
    return new CartBadgePresenter();
  }
}
