/*
 * Binds PopularAreasUiView to its layout. The constructor looks up the RecyclerView and the
 * shimmer view in the source view and reads the xx_tiny dimension as pixels into sidePadding.
 * unbind() nulls the two views and leaves the int untouched.
 */
package com.mitalin.ui.component.address.outofcoverage;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class PopularAreasUiView_ViewBinding implements Unbinder {
  private PopularAreasUiView target;

  @UiThread
  public PopularAreasUiView_ViewBinding(PopularAreasUiView target, View source) {
    this.target = target;

    target.rvPopularAreas = Utils.findRequiredViewAsType(source, R.id.ui_view_popular_areas_recylerview, "field 'rvPopularAreas'", RecyclerView.class);
    target.viewPopularAreasLoadingProgress = Utils.findRequiredView(source, R.id.ui_view_popular_areas_loading_progress_shimmer, "field 'viewPopularAreasLoadingProgress'");
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds to whole pixels, and any non-zero dimension gives at least one
    // pixel.
    target.sidePadding = res.getDimensionPixelSize(R.dimen.xx_tiny);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularAreasUiView target = this.target;
    // Calling unbind() a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPopularAreas = null;
    target.viewPopularAreasLoadingProgress = null;
  }
}
