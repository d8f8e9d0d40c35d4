/*
 * Gives typed access to a block holding a ViewPager, its CirclePageIndicator, a shimmer progress
 * view and a see-all button inside a ConstraintLayout root. bind casts the root, finds the four
 * children by id in order and builds the object through the private constructor. Any missing child
 * stops bind with a NullPointerException that names its id.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class NewsfeedHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, so callers can use constraint-specific methods on
   * it directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ShimmerFrameLayout progressView;

  @NonNull
  public final AppCompatButton seeAllButton;

  @NonNull
  public final ViewPager viewPager;

  private NewsfeedHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull CirclePageIndicator pageIndicator,
      @NonNull ShimmerFrameLayout progressView,
      @NonNull AppCompatButton seeAllButton,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.progressView = progressView;
    this.seeAllButton = seeAllButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedHomeBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when all four children exist.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Order decides which id is reported. If both the button and the pager are missing, id ends at
    // the button's id: the button is looked up first, and its break leaves the block before the
    // pager is tried.
    missingId: {
      id = R.id.ui_view_newsfeed_display_on_home_screen_page_indicator;
      CirclePageIndicator pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.ui_view_newsfeed_display_on_home_screen_progress_view;
      ShimmerFrameLayout progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.ui_view_newsfeed_display_on_home_screen_see_all_button;
      AppCompatButton seeAllButton = rootView.findViewById(id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.ui_view_newsfeed_display_on_home_screen_view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new NewsfeedHomeBinding(rootLayout, rootLayout,
          pageIndicator, progressView,
          seeAllButton, viewPager);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
