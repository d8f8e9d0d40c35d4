/*
 * Connects a NewsfeedPositionGridViewHolder to its layout. The constructor looks up the banner
 * image, the title and the container by id, failing if any is missing or of the wrong type, and
 * wires the container's click to onGridClick. The container is also kept in a field of this class
 * so unbind can remove that listener. unbind nulls every bound field and throws if it is called a
 * second time.
 */
package com.mitalin.ui.component.newsfeed.displaybyposition;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class NewsfeedPositionGridViewHolder_ViewBinding implements Unbinder {
  private NewsfeedPositionGridViewHolder target;

  private View gridBannerContainerView;

  @UiThread
  public NewsfeedPositionGridViewHolder_ViewBinding(NewsfeedPositionGridViewHolder target,
      View source) {
    this.target = target;

    target.gridBannerImageView = Utils.findRequiredViewAsType(source, R.id.ui_view_item_newsfeed_position_grid_banner, "field 'gridBannerImageView'", AppCompatImageView.class);
    target.gridBannerTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_item_newsfeed_position_grid_title, "field 'gridBannerTitle'", AppCompatTextView.class);
    // The container is fetched as a plain View first, so one reference serves both the typed field
    // and the click listener; the description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.ui_view_item_newsfeed_position_grid_banner_container, "field 'gridBannerContainer' and method 'onGridClick'");
    target.gridBannerContainer = Utils.castView(view, R.id.ui_view_item_newsfeed_position_grid_banner_container, "field 'gridBannerContainer'", CardView.class);
    gridBannerContainerView = view;
    // Clicks pass through ButterKnife's debouncing listener, which suppresses repeat clicks in
    // quick succession, before reaching onGridClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGridClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsfeedPositionGridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind fail the null check above.
    this.target = null;

    target.gridBannerImageView = null;
    target.gridBannerTitle = null;
    target.gridBannerContainer = null;

    // The listener captures the holder, so removing it drops the view's reference to it.
    gridBannerContainerView.setOnClickListener(null);
    gridBannerContainerView = null;
  }
}
