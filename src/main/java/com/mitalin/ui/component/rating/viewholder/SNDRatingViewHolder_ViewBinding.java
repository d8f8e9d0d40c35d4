/*
 * Assigns SNDRatingViewHolder's five view fields from views found by id in the item view, after
 * the base binding has bound its own fields. Each lookup throws with the quoted field name if the
 * view is missing or has another type. unbind clears these fields and then the base's, and may run
 * only once.
 */
package com.mitalin.ui.component.rating.viewholder;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.mitalin.android.R;

public class SNDRatingViewHolder_ViewBinding extends BaseRatingViewHolder_ViewBinding {
  /**
   * Holder being bound; nulled by unbind so a second call is detected.
   */
  private SNDRatingViewHolder target;

  @UiThread
  public SNDRatingViewHolder_ViewBinding(SNDRatingViewHolder target, View source) {
    // The base constructor runs first and binds the fields declared in BaseRatingViewHolder.
    super(target, source);

    this.target = target;

    target.sndTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_item_rating_snd_title, "field 'sndTitle'", AppCompatTextView.class);
    target.sndImage = Utils.findRequiredViewAsType(source, R.id.ui_view_item_rating_snd_image, "field 'sndImage'", AppCompatImageView.class);
    target.sndName = Utils.findRequiredViewAsType(source, R.id.ui_view_item_rating_snd_name, "field 'sndName'", AppCompatTextView.class);
    target.sndDescription = Utils.findRequiredViewAsType(source, R.id.ui_view_item_rating_snd_description, "field 'sndDescription'", AppCompatTextView.class);
    target.sndRatingBar = Utils.findRequiredViewAsType(source, R.id.ui_view_item_rating_snd_bar, "field 'sndRatingBar'", AppCompatRatingBar.class);
  }

  @Override
  public void unbind() {
    SNDRatingViewHolder target = this.target;
    // The first unbind nulled target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sndTitle = null;
    target.sndImage = null;
    target.sndName = null;
    target.sndDescription = null;
    target.sndRatingBar = null;

    // This class's fields are cleared before the base binding releases its own.
    super.unbind();
  }
}
