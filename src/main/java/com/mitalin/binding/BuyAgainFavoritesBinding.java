/*
 * Wraps a layout whose root is a ConstraintLayout holding a divider and two text views, and gives
 * typed access to them. The static bind method is the only way to get an instance. It looks each
 * child up by resource id under the given root. It either returns a fully populated binding or
 * throws, naming the first id it could not find.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.instabug.all.R;

public final class BuyAgainFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView buyItAgainTextView;

  @NonNull
  public final AppCompatTextView favoritesTextView;

  private BuyAgainFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View divider,
      @NonNull AppCompatTextView buyItAgainTextView,
      @NonNull AppCompatTextView favoritesTextView) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.buyItAgainTextView = buyItAgainTextView;
    this.favoritesTextView = favoritesTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyAgainFavoritesBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Lookups run in a fixed order and id always holds the one being tried. When several views are
    // absent, the error names the earliest of them, for example the divider before either text
    // view.
    missingId: {
      // The root is cast before any lookup, so a root of another type fails here with
      // ClassCastException rather than with the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = com.mitalin.android.R.id.ui_view_buy_it_again_textview;
      AppCompatTextView buyItAgainTextView = (AppCompatTextView) rootView.findViewById(id);
      if (buyItAgainTextView == null) {
        break missingId;
      }

      id = com.mitalin.android.R.id.ui_view_favorites_textview;
      AppCompatTextView favoritesTextView = (AppCompatTextView) rootView.findViewById(id);
      if (favoritesTextView == null) {
        break missingId;
      }

      return new BuyAgainFavoritesBinding((ConstraintLayout) rootView, container, divider,
          buyItAgainTextView, favoritesTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
