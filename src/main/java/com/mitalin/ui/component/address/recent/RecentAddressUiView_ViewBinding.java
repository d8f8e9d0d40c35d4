/*
 * A Butter Knife binding that fills RecentAddressUiView's two view fields from the source view
 * when constructed and sets them to null on unbind. Both lookups are required, so a layout missing
 * either id fails here. The quoted description names the field in that failure.
 */
package com.mitalin.ui.component.address.recent;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class RecentAddressUiView_ViewBinding implements Unbinder {
  private RecentAddressUiView target;

  @UiThread
  public RecentAddressUiView_ViewBinding(RecentAddressUiView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_view_recent_address_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressView = Utils.findRequiredView(source, R.id.ui_view_recent_address_progress_view, "field 'progressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentAddressUiView target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressView = null;
  }
}
