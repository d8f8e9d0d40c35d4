package com.mitalin.ui.module.productreplacement;

import android.os.Parcelable;

import com.mitalin.ui.module.BaseFragmentRouter;

/**
 * The keys must match the ones ReplacementProductDialogFragment reads from its arguments. A line
 * item is put when the replacement of an ordered item is chosen; a product when a low-stock
 * product is added to the cart.
 */
public class ReplacementProductDialogFragmentRouter extends BaseFragmentRouter {

  public ReplacementProductDialogFragmentRouter(String from, String orderNumber, int position, String source) {
    super();
    intent.putExtra("from", from);
    intent.putExtra("order_number", orderNumber);
    intent.putExtra("position", position);
    intent.putExtra("source", source);
  }

  public static ReplacementProductDialogFragmentRouter newInstance(String from, String orderNumber, int position, String source) {
    return new ReplacementProductDialogFragmentRouter(from, orderNumber, position, source);
  }

  public ReplacementProductDialogFragmentRouter putLineItem(Parcelable lineItem) {
    intent.putExtra("line_item", lineItem);
    return this;
  }

  public ReplacementProductDialogFragmentRouter putProduct(Parcelable product) {
    intent.putExtra("product", product);
    return this;
  }

  public ReplacementProductDialogFragmentRouter putStockLocationId(long stockLocationId) {
    intent.putExtra("stock_location_id", stockLocationId);
    return this;
  }

  public ReplacementProductDialogFragmentRouter putSupplierId(Long supplierId) {
    intent.putExtra("supplier_id", supplierId);
    return this;
  }

  @Override public ReplacementProductDialogFragment create() {
    return super.createV4(ReplacementProductDialogFragment.class);
  }
}
