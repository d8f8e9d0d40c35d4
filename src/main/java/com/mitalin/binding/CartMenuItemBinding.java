/*
 * Binds a cart menu item laid out under a RelativeLayout root. bind checks for a badge, a count
 * view and an icon, and a missing one aborts with a NullPointerException naming its resource. A
 * root of any other class fails the cast first with ClassCastException.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

/**
 * Binding for the cart menu item. Of its three required child views, only cartCountText is exposed.
 */
public final class CartMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the view found at ui_view_cart_menu_dot; the view at ui_view_cart_menu_badge is only
   * checked for presence.
   */
  @NonNull
  public final AppCompatTextView cartCountText;

  private CartMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cartMenuItemContainer, @NonNull AppCompatTextView cartMenuBadge,
      @NonNull AppCompatTextView cartCountText, @NonNull AppCompatImageView cartMenuIcon) {
    this.rootView = rootView;
    this.cartCountText = cartCountText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartMenuItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      RelativeLayout cartMenuItemContainer = (RelativeLayout) rootView;

      // Lookups run badge, dot, icon, and the first null one decides which id the error reports.
      // If both badge and icon are missing, the message names ui_view_cart_menu_badge.
      id = R.id.ui_view_cart_menu_badge;
      AppCompatTextView cartMenuBadge = rootView.findViewById(id);
      if (cartMenuBadge == null) {
        break missingId;
      }

      id = R.id.ui_view_cart_menu_dot;
      AppCompatTextView cartCountText = rootView.findViewById(id);
      if (cartCountText == null) {
        break missingId;
      }

      id = R.id.ui_view_cart_menu_icon;
      AppCompatImageView cartMenuIcon = rootView.findViewById(id);
      if (cartMenuIcon == null) {
        break missingId;
      }

      return new CartMenuItemBinding((RelativeLayout) rootView, cartMenuItemContainer, cartMenuBadge,
          cartCountText, cartMenuIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
