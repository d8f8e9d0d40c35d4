/*
 * Binds and unbinds the five view fields of GeneralDialogLayout. The constructor looks each one up
 * by id under the given root view and assigns it straight into the target's package-visible field,
 * and unbind clears them all.
 */
package com.mitalin.widgets.GeneralDialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class GeneralDialogLayout_ViewBinding implements Unbinder {
  private GeneralDialogLayout target;

  @UiThread
  public GeneralDialogLayout_ViewBinding(GeneralDialogLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'titleTextView'", TextView.class);
    target.featureImageView = Utils.findRequiredViewAsType(source, R.id.imageview_feature, "field 'featureImageView'", ImageView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.textview_content, "field 'contentTextView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'contentView'", FrameLayout.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralDialogLayout target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.featureImageView = null;
    target.contentTextView = null;
    target.contentView = null;
    target.buttonContainer = null;
  }
}
