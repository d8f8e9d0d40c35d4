/*
 * Connects OutOfCoverageInfoUiView to its layout. The constructor binds the image and address text
 * views, then attaches debounced click listeners that call changeLocationOnClick and
 * requestStoreOnClick on the target. The clickable views are kept in fields so unbind() can detach
 * their listeners and drop each reference it set.
 */
package com.mitalin.ui.component.address.outofcoverage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class OutOfCoverageInfoUiView_ViewBinding implements Unbinder {
  private OutOfCoverageInfoUiView target;

  /**
   * Clickable view for requestStoreOnClick, held until unbind() removes its listener.
   */
  private View view2131364855;

  /**
   * Clickable view for changeLocationOnClick, held until unbind() removes its listener.
   */
  private View view2131364193;

  @UiThread
  public OutOfCoverageInfoUiView_ViewBinding(final OutOfCoverageInfoUiView target, View source) {
    this.target = target;

    View view;
    target.ivInfoAreaRange = Utils.findRequiredViewAsType(source, R.id.ui_view_info_area_range_imageview, "field 'ivInfoAreaRange'", ImageView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.ui_view_address_info_textview, "field 'tvAddressInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_change_location_textview, "method 'changeLocationOnClick'");
    view2131364193 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLocationOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_request_store_textview, "method 'requestStoreOnClick'");
    view2131364855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestStoreOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutOfCoverageInfoUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInfoAreaRange = null;
    target.tvAddressInfo = null;

    // Listeners are removed before the fields are cleared, so the views no longer hold callbacks
    // into the unbound target.
    view2131364193.setOnClickListener(null);
    view2131364193 = null;
    view2131364855.setOnClickListener(null);
    view2131364855 = null;
  }
}
