/*
 * Points GridViewPromiseViewHolder's image and description fields at views found by id under the
 * given root view, and sets them back to null on unbind.
 */
package com.mitalin.widget.promise.gridview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class GridViewPromiseViewHolder_ViewBinding implements Unbinder {
  private GridViewPromiseViewHolder target;

  @UiThread
  public GridViewPromiseViewHolder_ViewBinding(GridViewPromiseViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridViewPromiseViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvDescription = null;
  }
}
