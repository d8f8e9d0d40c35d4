/*
 * Connects a ReplacementContactAndShopperPickUiView to its layout: it looks up the list and the
 * confirm button, routes button clicks to onSubmit, and reads the two spacing dimensions as pixel
 * sizes. unbind reverses this and may run only once per binding.
 */
package com.mitalin.ui.component.replacementcontactandshopperpick;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ReplacementContactAndShopperPickUiView_ViewBinding implements Unbinder {
  private ReplacementContactAndShopperPickUiView target;

  /**
   * Kept so unbind can detach the click listener from the confirm button.
   */
  private View view7f0a0be9;

  @UiThread
  public ReplacementContactAndShopperPickUiView_ViewBinding(
      final ReplacementContactAndShopperPickUiView target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent, and the typed lookup also throws if the view has
    // another type. A layout missing either view therefore fails here rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source,
        R.id.ui_view_replacement_contact_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_replacement_contact_confirm,
        "method 'onSubmit'");
    view7f0a0be9 = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap leads to one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmit();
      }
    });
    Resources res = source.getContext().getResources();
    // getDimensionPixelSize rounds to whole pixels, and a non-zero dimension never becomes 0.
    target.spacingRow = res.getDimensionPixelSize(R.dimen.xxx_micro);
    target.spacingTopBottom = res.getDimensionPixelSize(R.dimen.xx_tiny);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplacementContactAndShopperPickUiView target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0a0be9.setOnClickListener(null);
    view7f0a0be9 = null;
  }
}
