/*
 * Binds a RelativeLayout holding a RecyclerView and a progress bar nested in its own container.
 * bind requires layout_progress_bar, ui_view_categorystore_recyclerview and
 * ui_view_progress_bar_global_home under the root, checked in that order. It throws a
 * NullPointerException naming the first one missing.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public final class ProgressRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only the root and the RecyclerView are stored. The progress container and the
   * CircularProgressBar must exist for bind to succeed, but callers cannot reach them through this
   * binding.
   */
  private ProgressRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootContainer, @NonNull RelativeLayout layoutProgressBar,
      @NonNull RecyclerView recyclerView, @NonNull CircularProgressBar progressBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRecyclerViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when every child exists.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.layout_progress_bar;
      RelativeLayout layoutProgressBar = rootView.findViewById(id);
      if (layoutProgressBar == null) {
        break missingId;
      }

      id = R.id.ui_view_categorystore_recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ui_view_progress_bar_global_home;
      CircularProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ProgressRecyclerViewBinding((RelativeLayout) rootView, rootContainer,
          layoutProgressBar, recyclerView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
