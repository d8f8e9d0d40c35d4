/*
 * Looks up the rating recycler view by id inside the given root, checks its type and stores it in
 * RatingUiView's field; unbind clears that field and the stored target.
 */
package com.mitalin.ui.component.rating;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class RatingUiView_ViewBinding implements Unbinder {
  private RatingUiView target;

  @UiThread
  public RatingUiView_ViewBinding(RatingUiView target, View source) {
    this.target = target;

    target.uiViewRatingItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.ui_view_rating_item_recycler_view, "field 'uiViewRatingItemRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    RatingUiView target = this.target;
    // Target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiViewRatingItemRecyclerView = null;
  }
}
