/*
 * Binds a layout whose RelativeLayout root contains a RecyclerView, exposing that list and the
 * root. bind casts the root and requires the single child id to resolve; otherwise it throws a
 * NullPointerException naming that id.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class ReplacementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView replacementRecyclerView;

  private ReplacementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llReplacementView,
      @NonNull RecyclerView replacementRecyclerView) {
    this.rootView = rootView;
    this.replacementRecyclerView = replacementRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplacementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before the lookup, so a root of another type throws ClassCastException
      // first. The result is the same object that is later passed as rootView.
      RelativeLayout llReplacementView = (RelativeLayout) rootView;

      id = R.id.ui_view_replacement_recyclerview;
      RecyclerView replacementRecyclerView = rootView.findViewById(id);
      if (replacementRecyclerView == null) {
        break missingId;
      }

      return new ReplacementBinding((RelativeLayout) rootView, llReplacementView,
          replacementRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
