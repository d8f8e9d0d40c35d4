/*
 * Fills a NewsfeedPositionStackViewHolder's fields from its layout and resources: the nested
 * RecyclerView by id, and the two spacing dimensions as pixel sizes read through the source view's
 * context. unbind clears only the view field, the two int dimensions keep their values, and a
 * second unbind throws.
 */
package com.mitalin.ui.component.newsfeed.displaybyposition;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class NewsfeedPositionStackViewHolder_ViewBinding implements Unbinder {
  private NewsfeedPositionStackViewHolder target;

  @UiThread
  public NewsfeedPositionStackViewHolder_ViewBinding(NewsfeedPositionStackViewHolder target,
      View source) {
    this.target = target;

    target.stackedBannerList = Utils.findRequiredViewAsType(source, R.id.ui_view_newsfeed_position_stacked_banner, "field 'stackedBannerList'", RecyclerView.class);

    Resources resources = source.getContext().getResources();

    // getDimensionPixelSize rounds to whole pixels and gives at least one pixel for any nonzero
    // size, so the spacing cannot drop to zero on low-density screens.
    target.sidePadding = resources.getDimensionPixelSize(com.mitalin.android.R.dimen.xx_tiny);
    target.rowPadding = resources.getDimensionPixelSize(com.mitalin.android.R.dimen.xxx_micro);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsfeedPositionStackViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stackedBannerList = null;
  }
}
