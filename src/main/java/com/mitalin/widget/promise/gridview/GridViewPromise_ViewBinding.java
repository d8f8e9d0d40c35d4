/*
 * Points GridViewPromise's grid field at the GridView found by id under the given root view, and
 * sets it back to null on unbind; unbinding twice throws IllegalStateException.
 */
package com.mitalin.widget.promise.gridview;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class GridViewPromise_ViewBinding implements Unbinder {
  private GridViewPromise target;

  @UiThread
  public GridViewPromise_ViewBinding(GridViewPromise target, View source) {
    this.target = target;

    // Binding fails here if the id is absent or the view is not a GridView.
    target.gvPromise = Utils.findRequiredViewAsType(source, R.id.gv_promise, "field 'gvPromise'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridViewPromise target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvPromise = null;
  }
}
