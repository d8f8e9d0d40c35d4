/*
 * Renders one LocationGuides entry as a row with the area name and a store count. A click on the
 * row emits an OnSelectItem carrying that entry under PopularAreasComponent.class.
 */
package com.mitalin.ui.component.address.outofcoverage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.LocationGuides;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

public class PopularAreasViewHolder extends SimpleAdapter.ViewHolder<LocationGuides> {

  @BindView(R.id.ui_view_popular_areas_name) TextView tvPopularAreasName;
  @BindView(R.id.ui_view_stock_location_total) TextView tvStockLocationTotal;

  public PopularAreasViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class viewHolderClass) {
    super(itemView, eventObservable, viewHolderClass);
  }

  @Override public void onBind(@NonNull LocationGuides item) {
    // onClick sends the inherited item field, not the argument passed here.
    super.onBind(item);

    tvPopularAreasName.setText(item.name);
    // storeCount is turned into a string and fills the placeholder of R.string.store; a count of
    // 12 puts "12" into that text.
    tvStockLocationTotal.setText(
        getContext().getString(R.string.store, String.valueOf(item.storeCount)));
  }

  @OnClick(R.id.container_item_popular)
  public void onClick() {
    eventObservable.emit(PopularAreasComponent.class, new OnSelectItem<>(item));
  }
}
