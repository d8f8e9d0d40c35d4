/*
 * Connects a NewsfeedPositionStackItemViewHolder to its layout. It binds the stacked banner image
 * by id and puts a debouncing click listener on the banner container that calls onItemClick. The
 * container is stored only here, not on the holder, so unbind can detach the listener. unbind also
 * nulls the image field and throws if called twice.
 */
package com.mitalin.ui.component.newsfeed.displaybyposition;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class NewsfeedPositionStackItemViewHolder_ViewBinding implements Unbinder {

  private NewsfeedPositionStackItemViewHolder target;

  private View stackedBannerContainerView;

  @UiThread
  public NewsfeedPositionStackItemViewHolder_ViewBinding(NewsfeedPositionStackItemViewHolder target,
      View source) {
    super();

    this.target = target;
    target.stackedImageView = Utils.findRequiredViewAsType(source, R.id.ui_view_item_newsfeed_position_stacked_banner,
        "field 'stackedImageView'", AppCompatImageView.class);

    // The container is looked up only for its click, yet it must still exist in the layout, or the
    // lookup fails.
    View view = Utils.findRequiredView(source, R.id.ui_view_item_newsfeed_position_stacked_banner_container, "method 'onItemClick'");
    stackedBannerContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsfeedPositionStackItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling target first, above, is what makes a repeated unbind throw instead of reaching these
    // lines.
    target.stackedImageView = null;

    stackedBannerContainerView.setOnClickListener(null);
    stackedBannerContainerView = null;
  }
}
