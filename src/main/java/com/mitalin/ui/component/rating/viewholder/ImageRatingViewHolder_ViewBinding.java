/*
 * Binds ImageRatingViewHolder's image view by id inside the given root, failing if it is absent or
 * of another type; unbind clears it and the target.
 */
package com.mitalin.ui.component.rating.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ImageRatingViewHolder_ViewBinding implements Unbinder {
  private ImageRatingViewHolder target;

  @UiThread
  public ImageRatingViewHolder_ViewBinding(ImageRatingViewHolder target, View source) {
    this.target = target;

    target.uiViewImageRating = Utils.findRequiredViewAsType(source, R.id.ui_view_image_rating, "field 'uiViewImageRating'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    ImageRatingViewHolder target = this.target;
    // After the first unbind the target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiViewImageRating = null;
  }
}
