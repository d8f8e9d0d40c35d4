/*
 * Holds typed references to the views of a mission card layout, which pairs placeholder shimmer
 * views with the real title, subtitle, status image and progress indicator views. The static bind
 * method takes a root that is already inflated and looks up each child by id in a fixed order. It
 * then hands the results to the private constructor, which only stores them. Callers use getRoot
 * to attach or show the layout and the public final fields to update single views. A root that is
 * not a LinearLayoutCompat, or that lacks any looked-up child, makes bind throw instead of
 * returning a partial object.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;

public final class MyMissionShimmerBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayoutCompat, so getRoot returns that type and callers need no
   * cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The four shimmer fields are plain View references, so only View methods can be called on them
   * without a cast.
   */
  @NonNull
  public final View shimmerImage;

  @NonNull
  public final View shimmerIndicator;

  @NonNull
  public final View shimmerSubtitle;

  @NonNull
  public final View shimmerTitle;

  @NonNull
  public final CardView uiViewContainer;

  @NonNull
  public final ContentLoadingProgressBar uiViewMyMissionIndicatorProgressBar;

  @NonNull
  public final AppCompatTextView uiViewMyMissionIndicatorTextView;

  @NonNull
  public final AppCompatImageView uiViewMyMissionStatusImageView;

  @NonNull
  public final AppCompatTextView uiViewMyMissionSubtitleTextView;

  @NonNull
  public final AppCompatTextView uiViewMyMissionTitleTextView;

  @NonNull
  public final ShimmerFrameLayout uiViewShimmerLayout;

  /**
   * Called only from bind, so every argument has already passed a null check there.
   */
  private MyMissionShimmerBinding(@NonNull LinearLayoutCompat rootView, @NonNull View shimmerImage,
      @NonNull View shimmerIndicator, @NonNull View shimmerSubtitle, @NonNull View shimmerTitle,
      @NonNull CardView uiViewContainer, @NonNull AppCompatTextView uiViewMissionTextView,
      @NonNull ContentLoadingProgressBar uiViewMyMissionIndicatorProgressBar,
      @NonNull AppCompatTextView uiViewMyMissionIndicatorTextView,
      @NonNull AppCompatImageView uiViewMyMissionStatusImageView,
      @NonNull AppCompatTextView uiViewMyMissionSubtitleTextView,
      @NonNull AppCompatTextView uiViewMyMissionTitleTextView,
      @NonNull ShimmerFrameLayout uiViewShimmerLayout) {
    this.rootView = rootView;
    this.shimmerImage = shimmerImage;
    this.shimmerIndicator = shimmerIndicator;
    this.shimmerSubtitle = shimmerSubtitle;
    this.shimmerTitle = shimmerTitle;
    this.uiViewContainer = uiViewContainer;
    this.uiViewMyMissionIndicatorProgressBar = uiViewMyMissionIndicatorProgressBar;
    this.uiViewMyMissionIndicatorTextView = uiViewMyMissionIndicatorTextView;
    this.uiViewMyMissionStatusImageView = uiViewMyMissionStatusImageView;
    this.uiViewMyMissionSubtitleTextView = uiViewMyMissionSubtitleTextView;
    this.uiViewMyMissionTitleTextView = uiViewMyMissionTitleTextView;
    this.uiViewShimmerLayout = uiViewShimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Each findViewById call searches rootView and its descendants. The result is assigned to a
   * typed local, so a view with the right id but of another class fails with ClassCastException
   * instead of reaching the null check.
   */
  @NonNull
  public static MyMissionShimmerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the return and goes to the
    // error path with id still set to the lookup that failed. Because ids are checked in this
    // order, only the first missing one is reported; if shimmer_indicator and shimmer_title are
    // both absent, the message names shimmer_indicator.
    missingId: {
      id = R.id.shimmer_image;
      View shimmerImage = rootView.findViewById(id);
      if (shimmerImage == null) {
        break missingId;
      }

      id = R.id.shimmer_indicator;
      View shimmerIndicator = rootView.findViewById(id);
      if (shimmerIndicator == null) {
        break missingId;
      }

      id = R.id.shimmer_subtitle;
      View shimmerSubtitle = rootView.findViewById(id);
      if (shimmerSubtitle == null) {
        break missingId;
      }

      id = R.id.shimmer_title;
      View shimmerTitle = rootView.findViewById(id);
      if (shimmerTitle == null) {
        break missingId;
      }

      id = R.id.ui_view_container;
      CardView uiViewContainer = rootView.findViewById(id);
      if (uiViewContainer == null) {
        break missingId;
      }

      id = R.id.ui_view_mission_text_view;
      AppCompatTextView uiViewMissionTextView = rootView.findViewById(id);
      if (uiViewMissionTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_my_mission_indicator_progress_bar;
      ContentLoadingProgressBar uiViewMyMissionIndicatorProgressBar = rootView.findViewById(id);
      if (uiViewMyMissionIndicatorProgressBar == null) {
        break missingId;
      }

      id = R.id.ui_view_my_mission_indicator_text_view;
      AppCompatTextView uiViewMyMissionIndicatorTextView = rootView.findViewById(id);
      if (uiViewMyMissionIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_my_mission_status_image_view;
      AppCompatImageView uiViewMyMissionStatusImageView = rootView.findViewById(id);
      if (uiViewMyMissionStatusImageView == null) {
        break missingId;
      }

      id = R.id.ui_view_my_mission_subtitle_text_view;
      AppCompatTextView uiViewMyMissionSubtitleTextView = rootView.findViewById(id);
      if (uiViewMyMissionSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_my_mission_title_text_view;
      AppCompatTextView uiViewMyMissionTitleTextView = rootView.findViewById(id);
      if (uiViewMyMissionTitleTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_shimmer_layout;
      ShimmerFrameLayout uiViewShimmerLayout = rootView.findViewById(id);
      if (uiViewShimmerLayout == null) {
        break missingId;
      }

      // The root cast runs only after all twelve lookups succeed. A missing child is therefore
      // reported before a wrong root class, which fails here with ClassCastException.
      return new MyMissionShimmerBinding((LinearLayoutCompat) rootView, shimmerImage, shimmerIndicator,
          shimmerSubtitle, shimmerTitle, uiViewContainer, uiViewMissionTextView,
          uiViewMyMissionIndicatorProgressBar, uiViewMyMissionIndicatorTextView,
          uiViewMyMissionStatusImageView, uiViewMyMissionSubtitleTextView,
          uiViewMyMissionTitleTextView, uiViewShimmerLayout);
    }
    // Reached only through a break, so id is the resource findViewById could not find.
    // getResourceName turns it into a package:type/entry string for the message, and it throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
