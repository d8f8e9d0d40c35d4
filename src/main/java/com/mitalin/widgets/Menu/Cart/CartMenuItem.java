/*
 * Action view for the cart menu entry that shows an icon and a numeric badge, driven by
 * CartMenuItemPresenter. findInMenu locates this view inside an inflated menu and attaches the
 * menu item and listener. The presenter then calls onEmptyState, followed by onStatusChanged or
 * onViewReady, to set the badge. A PendingOrderLoaded event asks the presenter for a fresh count.
 */
package com.mitalin.widgets.Menu.Cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.base.mvp.BaseLifecycleView;
import com.mitalin.base.mvp.LifecycleView;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.event.uistateevent.PendingOrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

public class CartMenuItem extends BaseLifecycleView<CartMenuItemPresenter> implements LifecycleView {
  /**
   * Optional bindings: the binding class leaves a field null when its id is absent from the
   * inflated layout.
   */
  @BindView(R.id.layout_menu) @Nullable View menuLayout;
  @BindView(R.id.imageview_cart_icon) @Nullable ImageView cartImageView;
  @BindView(R.id.textview_cart_badge) @Nullable TextView cartBadgeTextView;

  /**
   * Returns null when the menu has no cart item or that item has no action view; the action view
   * must be a CartMenuItem, otherwise the cast throws.
   */
  public static @Nullable CartMenuItem findInMenu(Menu menu, MenuItemListener listener) {
    MenuItem menuItem = menu.findItem(R.id.action_open_cart);
    if (menuItem == null) {
      return null;
    }

    CartMenuItem cartMenuItem = (CartMenuItem) menuItem.getActionView();
    if (cartMenuItem == null) {
      return null;
    }

    cartMenuItem.setMenuItem(menuItem, listener);
    return cartMenuItem;
  }

  public CartMenuItem(Context context) {
    super(context);
  }

  public CartMenuItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected int getLayoutRes() {
    return R.layout.widget_cart_actionview;
  }

  /**
   * Restores full icon opacity and installs the click listener again, so a tap forwards the stored
   * menu item; it runs before every badge update.
   */
  @Override public void onEmptyState() {
    cartImageView.setAlpha(1f);
    menuLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        notifyMenuItemSelected(menuItem);
      }
    });
  }

  @Override public void onStatusChanged(int numItem) {
    cartBadgeTextView.setText(String.valueOf(numItem));
    cartBadgeTextView.setVisibility(View.VISIBLE);
  }

  @Override public void onViewReady() {
    cartBadgeTextView.setText(null);
    cartBadgeTextView.setVisibility(View.GONE);
  }

  @Subscribe(keepAlive = true, value = UiStateEvent.class)
  public void onPendingOrderLoaded(PendingOrderLoaded pendingOrderLoaded){
      getPresenter().onViewInflated();
  }

  @Override protected CartMenuItemPresenter createPresenter() {
    return new CartMenuItemPresenter(getContext());
  }
}
