/*
 * Binds the banner image view of NewsfeedDisplayOnStoreHomeViewHolder and sends its clicks to
 * onClickPromotionBanner through a debouncing listener; unbind removes both.
 */
package com.mitalin.ui.component.newsfeed.displayonstorehome;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class NewsfeedDisplayOnStoreHomeViewHolder_ViewBinding implements Unbinder {
  private NewsfeedDisplayOnStoreHomeViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view;

  @UiThread
  public NewsfeedDisplayOnStoreHomeViewHolder_ViewBinding(final NewsfeedDisplayOnStoreHomeViewHolder target, View source) {
    this.target = target;

    // One lookup serves both the field and the click handler; castView then checks that the view
    // is an AppCompatImageView.
    View view = Utils.findRequiredView(source, R.id.ui_view_newsfeed_imageview, "field 'newsfeedBannerImageView' and method 'onClickPromotionBanner'");
    target.newsfeedBannerImageView = Utils.castView(view, R.id.ui_view_newsfeed_imageview, "field 'newsfeedBannerImageView'", AppCompatImageView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPromotionBanner();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsfeedDisplayOnStoreHomeViewHolder target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsfeedBannerImageView = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    view.setOnClickListener(null);
    view = null;
  }
}
