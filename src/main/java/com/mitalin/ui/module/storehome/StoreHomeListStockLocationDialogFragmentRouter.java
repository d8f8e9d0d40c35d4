/*
 * Builds the dialog fragment that lists stock locations: the constructor stores the given
 * locations in the router's intent under "stock_locations", and create() builds the fragment
 * through the base router's createV4.
 */
package com.mitalin.ui.module.storehome;

import android.os.Parcelable;

import com.mitalin.ui.module.BaseFragmentRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds StoreHomeListStockLocationDialogFragment with the stock locations it lists.
 */
public class StoreHomeListStockLocationDialogFragmentRouter extends BaseFragmentRouter {

  public StoreHomeListStockLocationDialogFragmentRouter(List<Parcelable> stockLocations) {
    super();
    // putParcelableArrayListExtra takes only an ArrayList, so any List is copied first; a null
    // list throws NullPointerException in the ArrayList constructor.
    intent.putParcelableArrayListExtra("stock_locations", new ArrayList<>(stockLocations));
  }

  public static StoreHomeListStockLocationDialogFragmentRouter newInstance(List<Parcelable> stockLocations) {
    return new StoreHomeListStockLocationDialogFragmentRouter(stockLocations);
  }

  @Override public StoreHomeListStockLocationDialogFragment create() {
    return super.createV4(StoreHomeListStockLocationDialogFragment.class);
  }
}
