/*
 * Binds a layout with a ConstraintLayout root and one required child looked up by id. bind returns
 * the binding when the child exists and otherwise throws naming its id.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class LoadingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View loadingView;

  private LoadingItemBinding(@NonNull ConstraintLayout rootView, @NonNull View loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Here id is set only on the failure branch, which is enough because it is read only after
      // the break.
      View loadingView = rootView.findViewById(R.id.ui_view_item_loading_view);
      if (loadingView == null) {
        id = R.id.ui_view_item_loading_view;
        break missingId;
      }

      // The root cast comes after the lookup, so a missing child is reported before a wrong root
      // type would be.
      return new LoadingItemBinding((ConstraintLayout) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
