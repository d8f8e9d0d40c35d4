package com.mitalin.events;

/**
 * A product list that was shown, posted on the app tracker bus: which list it was, how many rows
 * it has and whether any product is on promotion.
 */
public class ProductListSource {

  public enum ListSourceType {
    SimilarProducts
  }

  private ListSourceType listSourceType;
  private int itemCount;
  private boolean hasPromo;

  public void setListSourceType(ListSourceType listSourceType) {
    this.listSourceType = listSourceType;
  }

  public void setProductCount(int count) {
    itemCount = count;
  }

  public void setSimilarProductsCount(int count) {
    itemCount = count;
  }

  public int getItemCount() {
    return itemCount;
  }

  /** No rows yet: the list has not loaded. */
  public boolean isInitialLoad() {
    return itemCount == 0;
  }

  public void setHasPromo(boolean hasPromo) {
    this.hasPromo = hasPromo;
  }
}
