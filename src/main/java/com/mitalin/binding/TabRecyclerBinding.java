/*
 * Binds a layout whose one looked-up child is a tab RecyclerView: bind casts the root to
 * ConstraintLayout, finds the list by ID and keeps both.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class TabRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView tabRecyclerView;

  private TabRecyclerBinding(ConstraintLayout rootView, ConstraintLayout root,
      RecyclerView tabRecyclerView) {
    this.rootView = rootView;
    this.tabRecyclerView = tabRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabRecyclerBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout fails here with ClassCastException before the lookup.
    ConstraintLayout root = (ConstraintLayout) rootView;
    int id = R.id.ui_view_tab_recyclerview;
    RecyclerView tabRecyclerView = rootView.findViewById(id);
    // With a single required view there is no labelled block. A missing list is reported at once,
    // with a message ending in the resource name of ui_view_tab_recyclerview.
    if (tabRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TabRecyclerBinding(root, root, tabRecyclerView);
  }
}
