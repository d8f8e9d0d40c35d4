/*
 * Holds the single text view for the stock location and fills it with the location's name field;
 * setStockLocation reads that field directly, so the StockLocation passed to it must be non-null.
 */
package com.mitalin.ui.component.stocklocation.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.component.BaseUiView;

public class StockLocationInfoUiView extends BaseUiView {
  @BindView(R.id.ui_view_stock_location_info_name) TextView nameTextView;

  public StockLocationInfoUiView(@NonNull View root,
      @NonNull EventObservable eventObservable) {
    super(root, eventObservable);
  }

  public void setStockLocation(StockLocation stockLocation) {
    nameTextView.setText(stockLocation.name);
  }
}
