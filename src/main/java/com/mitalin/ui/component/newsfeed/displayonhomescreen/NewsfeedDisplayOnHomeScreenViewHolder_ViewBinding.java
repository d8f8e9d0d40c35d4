/*
 * Connects the holder's banner field and click handler to its view, and undoes that connection in
 * unbind. The constructor finds the required banner view, casts it to ImageView and routes
 * debounced clicks to onClickPromotionBanner. The view is kept in bannerView so unbind can remove
 * the listener.
 */
package com.mitalin.ui.component.newsfeed.displayonhomescreen;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class NewsfeedDisplayOnHomeScreenViewHolder_ViewBinding implements Unbinder {
  private NewsfeedDisplayOnHomeScreenViewHolder target;

  private View bannerView;

  @UiThread
  public NewsfeedDisplayOnHomeScreenViewHolder_ViewBinding(
      final NewsfeedDisplayOnHomeScreenViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ui_view_newsfeed_banner_imageview, "field 'newsfeedBannerImageView' and method 'onClickPromotionBanner'");
    target.newsfeedBannerImageView = Utils.castView(view, R.id.ui_view_newsfeed_banner_imageview, "field 'newsfeedBannerImageView'", ImageView.class);
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPromotionBanner();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsfeedDisplayOnHomeScreenViewHolder target = this.target;
    // A second unbind is rejected: the first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsfeedBannerImageView = null;

    bannerView.setOnClickListener(null);
    bannerView = null;
  }
}
