/*
 * Binds a voucher list screen. bind casts the root to ConstraintLayout and finds, in order, the
 * apply button with its card container and progress bar, the empty-state views and the voucher
 * RecyclerView. It then passes them all to the private constructor. The first lookup that returns
 * null aborts binding with a NullPointerException naming that ID. Callers pass an already-inflated
 * root, as no inflate method is defined here.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public final class VoucherListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final CardView applyButtonContainer;

  @NonNull
  public final CircularProgressBar applyButtonProgressBar;

  @NonNull
  public final LinearLayoutCompat voucherEmptyStateContainer;

  @NonNull
  public final RecyclerView voucherListRecyclerView;

  /**
   * Argument order must match the call in bind. The two AppCompatTextView parameters sit next to
   * each other, so swapping them would still compile.
   */
  private VoucherListBinding(ConstraintLayout rootView, ConstraintLayout root,
      AppCompatButton applyButton, CardView applyButtonContainer,
      CircularProgressBar applyButtonProgressBar, AppCompatTextView deliveryEmptyStateMessageTextView,
      AppCompatTextView deliveryEmptyStateTitleTextView,
      LinearLayoutCompat voucherEmptyStateContainer, RecyclerView voucherListRecyclerView) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.applyButtonContainer = applyButtonContainer;
    this.applyButtonProgressBar = applyButtonProgressBar;
    this.voucherEmptyStateContainer = voucherEmptyStateContainer;
    this.voucherListRecyclerView = voucherListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherListBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so after a break id names the first view that was
    // not found.
    missingId: {
      // The cast comes first, so a root of another type fails with ClassCastException before any
      // view is looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.ui_view_apply_button;
      AppCompatButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.ui_view_apply_button_container;
      CardView applyButtonContainer = rootView.findViewById(id);
      if (applyButtonContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_apply_button_progress_bar;
      // The result is cast to CircularProgressBar on assignment, so a view with this ID of a
      // different class fails with ClassCastException rather than a missing-view error.
      CircularProgressBar applyButtonProgressBar = rootView.findViewById(id);
      if (applyButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_empty_state_message_textview;
      AppCompatTextView deliveryEmptyStateMessageTextView = rootView.findViewById(id);
      if (deliveryEmptyStateMessageTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_delivery_empty_state_title_textview;
      AppCompatTextView deliveryEmptyStateTitleTextView = rootView.findViewById(id);
      if (deliveryEmptyStateTitleTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_empty_state_container;
      LinearLayoutCompat voucherEmptyStateContainer = rootView.findViewById(id);
      if (voucherEmptyStateContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_list_recyler_view;
      RecyclerView voucherListRecyclerView = rootView.findViewById(id);
      if (voucherListRecyclerView == null) {
        break missingId;
      }

      return new VoucherListBinding(root, root, applyButton,
          applyButtonContainer, applyButtonProgressBar, deliveryEmptyStateMessageTextView,
          deliveryEmptyStateTitleTextView, voucherEmptyStateContainer, voucherListRecyclerView);
    }
    // Example: if the apply button, its container and its progress bar are found but
    // ui_view_delivery_empty_state_message_textview is not, id holds that ID here. The remaining
    // empty-state views and the list are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
