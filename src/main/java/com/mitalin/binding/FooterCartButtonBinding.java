/*
 * Binds a layout whose root is a ConstraintLayout and exposes the single button found under it.
 * bind returns a binding holding that button, or throws naming the button's resource id when it is
 * absent.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class FooterCartButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton footerButton;

  private FooterCartButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatButton footerButton) {
    this.rootView = rootView;
    this.footerButton = footerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterCartButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast happens before the lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if the button exists.
      ConstraintLayout container = (ConstraintLayout) rootView;
      id = R.id.ui_view_cart_footer_button;
      AppCompatButton footerButton = (AppCompatButton) rootView.findViewById(id);
      if (footerButton == null) {
        break missingId;
      }

      return new FooterCartButtonBinding((ConstraintLayout) rootView, container, footerButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
