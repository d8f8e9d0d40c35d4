/*
 * Holds typed references to the views of a newsfeed list layout whose root is a FrameLayout: an
 * empty-state container, a shimmer placeholder and a RecyclerView. The static bind method is the
 * only way to build an instance. It casts the root, looks up six child views by id in a fixed
 * order, and hands them to the private constructor, which keeps four of them plus the root as
 * fields. If any lookup returns null, bind throws a NullPointerException that names the first
 * missing id.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;

public final class NewsfeedListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both arguments, so
   * frameLayout and getRoot() return one view.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final ShimmerFrameLayout progressView;

  @NonNull
  public final RecyclerView recyclerView;

  private NewsfeedListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout emptyStateLayout,
      @NonNull AppCompatImageView uiViewIconImageview,
      @NonNull ShimmerFrameLayout progressView,
      @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView uiViewSubtitle1Textview,
      @NonNull AppCompatTextView uiViewTitleTextview) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than with the missing-view error.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.component_newsfeed_list_emptystate;
      LinearLayout emptyStateLayout = rootView.findViewById(id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.ui_view_icon_imageview;
      AppCompatImageView uiViewIconImageview = rootView.findViewById(id);
      if (uiViewIconImageview == null) {
        break missingId;
      }

      id = R.id.ui_view_newsfeed_list_progress_view;
      ShimmerFrameLayout progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.ui_view_newsfeed_list_recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ui_view_subtitle1_textview;
      AppCompatTextView uiViewSubtitle1Textview = rootView.findViewById(id);
      if (uiViewSubtitle1Textview == null) {
        break missingId;
      }

      id = R.id.ui_view_title_textview;
      AppCompatTextView uiViewTitleTextview = rootView.findViewById(id);
      if (uiViewTitleTextview == null) {
        break missingId;
      }

      return new NewsfeedListBinding((FrameLayout) rootView, frameLayout,
          emptyStateLayout, uiViewIconImageview, progressView,
          recyclerView, uiViewSubtitle1Textview, uiViewTitleTextview);
    }
    // Control reaches here only through a break, so id still holds the id whose lookup returned
    // null. getResourceName turns that id into a package:type/entry string, and the message then
    // ends with, for example, id/ui_view_title_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
