/*
 * Binds PopularAreasViewHolder to its row layout. The constructor finds the name and store-count
 * text views and gives the row container a debounced click listener that calls onClick on the
 * holder. The container is kept so unbind() can remove that listener after clearing the text view
 * fields; a second unbind() throws.
 */
package com.mitalin.ui.component.address.outofcoverage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class PopularAreasViewHolder_ViewBinding implements Unbinder {
  private PopularAreasViewHolder target;

  /**
   * Row container holding the click listener until unbind().
   */
  private View view2131362434;

  @UiThread
  public PopularAreasViewHolder_ViewBinding(final PopularAreasViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvPopularAreasName = Utils.findRequiredViewAsType(source, R.id.ui_view_popular_areas_name, "field 'tvPopularAreasName'", TextView.class);
    target.tvStockLocationTotal = Utils.findRequiredViewAsType(source, R.id.ui_view_stock_location_total, "field 'tvStockLocationTotal'", TextView.class);
    // The description names the method, so a missing container id is reported against onClick.
    view = Utils.findRequiredView(source, R.id.container_item_popular, "method 'onClick'");
    view2131362434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularAreasViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopularAreasName = null;
    target.tvStockLocationTotal = null;

    // Detaching the listener stops later clicks from calling onClick on a holder whose text views
    // were cleared.
    view2131362434.setOnClickListener(null);
    view2131362434 = null;
  }
}
