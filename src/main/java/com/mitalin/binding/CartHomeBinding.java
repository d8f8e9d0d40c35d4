/*
 * Binds a ConstraintLayout root to its child views by resource ID and keeps direct references to
 * them, so callers reach each view without searching again. A caller passes an already inflated
 * root to bind, which looks the views up in a fixed order. Two of the found views are handed to
 * nested bindings, so this object holds CartMenuItemBinding and ProductInputBinding instances for
 * those spots rather than raw views. Each reference is set once in the private constructor and is
 * final.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class CartHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view carrying the cart container ID, not a View itself.
   */
  @NonNull
  public final CartMenuItemBinding cartContainer;

  @NonNull
  public final LinearLayout homeCartContainer;

  @NonNull
  public final AppCompatImageView hamburgerImage;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ProductInputBinding productInput;

  private CartHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
      @NonNull CartMenuItemBinding cartContainer, @NonNull LinearLayout homeCartContainer,
      @NonNull AppCompatImageView hamburgerImage, @NonNull AppCompatImageView logoImage,
      @NonNull ProductInputBinding productInput) {
    this.rootView = rootView;
    this.cartContainer = cartContainer;
    this.homeCartContainer = homeCartContainer;
    this.hamburgerImage = hamburgerImage;
    this.logoImage = logoImage;
    this.productInput = productInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartHomeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.ui_view_component_cart_container;
      // Looked up as a plain View because it is handed to CartMenuItemBinding.bind rather than
      // stored directly.
      View cartContainerView = rootView.findViewById(id);
      if (cartContainerView == null) {
        break missingId;
      }
      CartMenuItemBinding cartContainer = CartMenuItemBinding.bind(cartContainerView);

      id = R.id.ui_view_global_home_cart_container;
      LinearLayout homeCartContainer = rootView.findViewById(id);
      if (homeCartContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_hamburger_imageview;
      AppCompatImageView hamburgerImage = rootView.findViewById(id);
      if (hamburgerImage == null) {
        break missingId;
      }

      id = R.id.ui_view_mitalin_logo_imageview;
      AppCompatImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.ui_view_input_product_container;
      View productInputView = rootView.findViewById(id);
      if (productInputView == null) {
        break missingId;
      }
      // ProductInputBinding.bind runs its own checks and casts this view to RelativeLayout. A
      // missing inner view makes its NullPointerException, naming that inner ID, pass straight out
      // of this method.
      ProductInputBinding productInput = ProductInputBinding.bind(productInputView);

      return new CartHomeBinding((ConstraintLayout) rootView, rootLayout, cartContainer,
          homeCartContainer, hamburgerImage, logoImage, productInput);
    }
    // Only reached through a break, so id holds the first ID whose lookup returned null. For
    // example, with the hamburger image missing, the message ends with a name of the form
    // package:id/ui_view_hamburger_imageview, and the logo and product input are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
