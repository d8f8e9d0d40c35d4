/*
 * Event opening a product, built in one of four shapes: product with stock location, product with
 * position and section, product with location and position, or a line item alone. Each constructor
 * leaves the fields it does not take null.
 */
package com.mitalin.ui.event;

import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenProductDetail implements UserInteractionEvent {
  private Product product;
  private StockLocation stockLocation;
  /**
   * Boxed Integer, null unless one of the two position-taking constructors set it.
   */
  private Integer itemPosition;
  private String productSection;
  private LineItem lineItem;

  public IntentOpenProductDetail(Product product, StockLocation stockLocation) {
    this.product = product;
    this.stockLocation = stockLocation;
  }

  public IntentOpenProductDetail(Product product, Integer itemPosition, String productSection) {
    this.product = product;
    this.itemPosition = itemPosition;
    this.productSection = productSection;
  }

  public IntentOpenProductDetail(Product product, StockLocation stockLocation, Integer itemPosition) {
    this.product = product;
    this.stockLocation = stockLocation;
    this.itemPosition = itemPosition;
  }

  /**
   * Leaves product null too, so handlers must check getLineItem before relying on getProduct.
   */
  public IntentOpenProductDetail(LineItem lineItem) {
    this.lineItem = lineItem;
  }

  public Product getProduct() {
    return product;
  }

  public StockLocation getStockLocation() {
    return stockLocation;
  }

  public Integer getItemPosition() {
    return itemPosition;
  }

  public String getProductSection() {
    return productSection;
  }

  public LineItem getLineItem() {
    return lineItem;
  }
}
