/*
 * Exposes a ConstraintLayout root and a FrameLayout container child for a supplier view-more
 * layout. bind looks up three ids: it takes the first from the R class imported at the top of the
 * file and the next two from com.mitalin.android.R. It throws a NullPointerException naming the
 * first id that does not resolve. Only the root and the container are kept as fields.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.instabug.all.R;

public final class SupplierViewMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  private SupplierViewMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container,
      @NonNull AppCompatTextView uiViewRectangleRightTextview,
      @NonNull LinearLayoutCompat uiViewSupplierViewMoreContainer) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupplierViewMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This R is the class imported by this file, not the fully qualified com.mitalin.android.R
      // used below, so the container is matched by that resource class's id value.
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.mitalin.android.R.id.ui_view_rectangle_right_textview;
      AppCompatTextView uiViewRectangleRightTextview = rootView.findViewById(id);
      if (uiViewRectangleRightTextview == null) {
        break missingId;
      }

      id = com.mitalin.android.R.id.ui_view_supplier_view_more_container;
      LinearLayoutCompat uiViewSupplierViewMoreContainer = rootView.findViewById(id);
      if (uiViewSupplierViewMoreContainer == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a missing view is
      // reported before a root of the wrong type would cause a ClassCastException.
      return new SupplierViewMoreBinding((ConstraintLayout) rootView, container,
          uiViewRectangleRightTextview, uiViewSupplierViewMoreContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
