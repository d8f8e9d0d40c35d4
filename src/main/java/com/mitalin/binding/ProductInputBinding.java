/*
 * Binds a RelativeLayout-rooted product input layout, whose views include an edit text, a search
 * icon, a clear image and a CircularProgressBar, to final fields. bind checks five IDs in order
 * and throws on the first missing one. CartHomeBinding.bind also calls it on a view found inside
 * the cart home layout, so a failure here aborts that outer bind too.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public final class ProductInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as the private root, because bind passes the cast root for both.
   * container and getRoot() therefore refer to one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView clearKeywordImage;

  @NonNull
  public final AppCompatEditText findProductEditText;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final ImageView searchIcon;

  private ProductInputBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull CardView cardView, @NonNull ImageView clearKeywordImage,
      @NonNull AppCompatEditText findProductEditText, @NonNull CircularProgressBar progressBar,
      @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.container = container;
    this.clearKeywordImage = clearKeywordImage;
    this.findProductEditText = findProductEditText;
    this.progressBar = progressBar;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductInputBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // Cast before the lookups. When called from CartHomeBinding, this means the view with the
      // product input container ID must be a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      id = R.id.ui_view_cardview;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ui_view_input_product_clear_keyword;
      ImageView clearKeywordImage = rootView.findViewById(id);
      if (clearKeywordImage == null) {
        break missingId;
      }

      id = R.id.ui_view_input_product_find_product_edittext;
      AppCompatEditText findProductEditText = rootView.findViewById(id);
      if (findProductEditText == null) {
        break missingId;
      }

      id = R.id.ui_view_input_product_progress;
      // The typed lookup throws ClassCastException if the view with this ID is not a
      // CircularProgressBar.
      CircularProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ui_view_input_product_search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      return new ProductInputBinding((RelativeLayout) rootView, rootLayout, cardView,
          clearKeywordImage, findProductEditText, progressBar, searchIcon);
    }
    // For example, if only the search icon is missing, all four earlier lookups pass and the
    // message names ui_view_input_product_search_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
