/*
 * Connects HomeLoyaltyTierViewHolder's annotated fields and click methods to the views of one item
 * layout, and undoes that on unbind. The constructor looks up each required view by id and casts
 * it to the field's type. It also installs debouncing click listeners that call the holder's click
 * methods. The three clickable views are kept so that unbind can detach their listeners, and
 * unbind clears the target first so that a second call fails.
 */
package com.mitalin.ui.component.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;

public class HomeLoyaltyTierViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and doubles as the already-cleared marker.
   */
  private HomeLoyaltyTierViewHolder target;

  private View nonLoginClickable;

  private View errorClickable;

  /**
   * The tier card view has no field on the holder; it is kept here only so unbind can remove its
   * listener.
   */
  private View tierClickable;

  @UiThread
  public HomeLoyaltyTierViewHolder_ViewBinding(final HomeLoyaltyTierViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text describes the field in that error.
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.ui_view_shimmerlayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.imgViewTier = Utils.findRequiredViewAsType(source, R.id.ui_view_tier_member_imageview, "field 'imgViewTier'", AppCompatImageView.class);
    target.tierView = Utils.findRequiredViewAsType(source, R.id.ui_view_loyalty_tier_view, "field 'tierView'", RelativeLayout.class);
    // The logged-out panel is both a field and a click target, so it is found once, cast into the
    // field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.ui_view_non_login_view, "field 'nonLoginView' and method 'clickNonLoginView'");
    target.nonLoginView = Utils.castView(view, R.id.ui_view_non_login_view, "field 'nonLoginView'", RelativeLayout.class);
    nonLoginClickable = view;
    // A DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap does not emit two login events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNonLoginView();
      }
    });
    target.tvTier = Utils.findRequiredViewAsType(source, R.id.ui_view_tier_member_textview, "field 'tvTier'", AppCompatTextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.ui_view_points_textview, "field 'tvPoints'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_failed_load_tier_view, "field 'errorView' and method 'clickErrorView'");
    target.errorView = Utils.castView(view, R.id.ui_view_failed_load_tier_view, "field 'errorView'", RelativeLayout.class);
    errorClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickErrorView();
      }
    });
    // Only a click method binds to this id, so the view is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.component_loyalty_tier, "method 'clickTierView'");
    tierClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTierView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLoyaltyTierViewHolder target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shimmerFrameLayout = null;
    target.imgViewTier = null;
    target.tierView = null;
    target.nonLoginView = null;
    target.tvTier = null;
    target.tvPoints = null;
    target.errorView = null;

    // Removing the listeners stops the views from referencing the holder through the anonymous
    // listeners after unbind.
    nonLoginClickable.setOnClickListener(null);
    nonLoginClickable = null;
    errorClickable.setOnClickListener(null);
    errorClickable = null;
    tierClickable.setOnClickListener(null);
    tierClickable = null;
  }
}
