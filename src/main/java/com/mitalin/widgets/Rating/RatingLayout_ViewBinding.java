/*
 * Links RatingLayout's five ImageView fields to the views with the matching ids inside a source
 * view, and later drops those links. The constructor must finish before any setRate method touches
 * an image, and unbind may be called only once.
 */
package com.mitalin.widgets.Rating;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class RatingLayout_ViewBinding implements Unbinder {
  private RatingLayout target;

  @UiThread
  public RatingLayout_ViewBinding(RatingLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view is not an ImageView. A layout
    // missing any of the five ids therefore stops binding at that field.
    target.rate1ImageView = Utils.findRequiredViewAsType(source, R.id.rate_1_image, "field 'rate1ImageView'", ImageView.class);
    target.rate2ImageView = Utils.findRequiredViewAsType(source, R.id.rate_2_image, "field 'rate2ImageView'", ImageView.class);
    target.rate3ImageView = Utils.findRequiredViewAsType(source, R.id.rate_3_image, "field 'rate3ImageView'", ImageView.class);
    target.rate4ImageView = Utils.findRequiredViewAsType(source, R.id.rate_4_image, "field 'rate4ImageView'", ImageView.class);
    target.rate5ImageView = Utils.findRequiredViewAsType(source, R.id.rate_5_image, "field 'rate5ImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingLayout target = this.target;
    // After a first unbind the target is null, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rate1ImageView = null;
    target.rate2ImageView = null;
    target.rate3ImageView = null;
    target.rate4ImageView = null;
    target.rate5ImageView = null;
  }
}
