/*
 * Writes a shopper notes popup's arguments into the inherited intent and creates the dialog
 * through the base router's createV4. The five values every caller needs come in through the
 * constructor; optional ones are chained put methods that return this.
 */
package com.mitalin.ui.module.shoppernotes;

import android.os.Parcelable;

import com.mitalin.ui.module.BaseFragmentRouter;

/**
 * The keys must match those ShopperNotesPopupDialog reads from its arguments.
 */
public class ShopperNotesPopupDialogRouter extends BaseFragmentRouter {
  public ShopperNotesPopupDialogRouter(Parcelable lineItem, String orderNumber, Integer position,
      Long stockLocationId, Long supplierId) {
    super();
    intent.putExtra("line_item", lineItem);
    intent.putExtra("order_number", orderNumber);
    // Boxed values go in as Serializable extras, which the dialog's getInt and getLong still read.
    // A null value makes them read 0.
    intent.putExtra("position", position);
    intent.putExtra("stock_location_id", stockLocationId);
    intent.putExtra("supplier_id", supplierId);
  }

  public static ShopperNotesPopupDialogRouter newInstance(Parcelable lineItem, String orderNumber,
      Integer position, Long stockLocationId, Long supplierId) {
    return new ShopperNotesPopupDialogRouter(lineItem, orderNumber, position, stockLocationId,
        supplierId);
  }

  public ShopperNotesPopupDialogRouter putIsShowReplacement(Boolean isShowReplacement) {
    // A null or absent value is read as true by the dialog.
    intent.putExtra("is_show_replacement", isShowReplacement);
    return this;
  }

  public ShopperNotesPopupDialogRouter putScreen(String screen) {
    intent.putExtra("screen", screen);
    return this;
  }

  public ShopperNotesPopupDialogRouter putIsFromPdp(Boolean isFromPdp) {
    intent.putExtra("is_from_pdp", isFromPdp);
    return this;
  }

  @Override public ShopperNotesPopupDialog create() {
    return super.createV4(ShopperNotesPopupDialog.class);
  }
}
