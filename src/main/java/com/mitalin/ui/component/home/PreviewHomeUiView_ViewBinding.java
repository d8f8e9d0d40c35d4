/*
 * Extends the parent binding: super binds the inherited fields first. This binding then resolves
 * two dimensions as pixel sizes and looks up three views by id, failing through
 * Utils.findRequiredViewAsType when a view is absent or of the wrong type. unbind clears its own
 * fields before calling the parent's unbind, and a second call throws IllegalStateException.
 */
package com.mitalin.ui.component.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.ui.component.preview.PreviewRecyclerViewUiView_ViewBinding;

public class PreviewHomeUiView_ViewBinding extends PreviewRecyclerViewUiView_ViewBinding {
  private PreviewHomeUiView target;

  @UiThread public PreviewHomeUiView_ViewBinding(PreviewHomeUiView target, View source) {
    super(target, source);

    this.target = target;

    Context context = source.getContext();
    Resources res = context.getResources();

    // getDimensionPixelSize rounds each dimension to whole pixels, matching the int fields.
    target.spacingCompat = res.getDimensionPixelSize(R.dimen.micro);
    target.topSpacingCompat = res.getDimensionPixelSize(R.dimen.xxx_micro);
    target.containerView =
        Utils.findRequiredViewAsType(source, R.id.component_preview, "field 'containerView'",
            ConstraintLayout.class);
    target.backgroundImage =
        Utils.findRequiredViewAsType(source, R.id.ui_view_background_imageview, "field 'backgroundImage'",
            AppCompatImageView.class);
    target.componentPreviewTitle =
        Utils.findRequiredViewAsType(source, R.id.component_preview_title, "field 'componentPreviewTitle'",
            LinearLayout.class);
  }

  @Override public void unbind() {
    PreviewHomeUiView target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.containerView = null;
    target.backgroundImage = null;
    target.componentPreviewTitle = null;

    // The parent clears the inherited fields last, after this binding's fields are nulled.
    super.unbind();
  }
}
