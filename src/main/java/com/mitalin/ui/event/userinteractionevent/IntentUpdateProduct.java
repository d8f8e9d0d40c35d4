/*
 * Event describing a change to one product's quantity in an order. The action type, the new and
 * previous totals, the order and the list position are fixed at construction, while the section,
 * batch id and shopper-notes flag can be changed afterwards. equals and hashCode cover all nine
 * fields, including the mutable ones, so calling a setter on an instance that is already in a hash
 * set or map changes its hash. IntentRemoveLineItem builds on this class.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import java.util.Objects;

public class IntentUpdateProduct implements UserInteractionEvent {
  private final Product product;
  /**
   * Int code for the kind of update; the ActionType annotation below lists the values.
   */
  private final int actionType;
  /**
   * Quantity after the change, for example 0 when IntentRemoveLineItem removes a line.
   */
  private final int totalItems;
  private final Order order;
  private final int position;
  /**
   * Quantity before the change, paired with totalItems as the quantity after it.
   * IntentRemoveLineItem passes the line's quantity here.
   */
  private final int prevTotalItems;
  /**
   * Not final, and the six-argument constructor never sets it, so it stays null unless the
   * seven-argument constructor or setProductSection supplies it.
   */
  private String productSection;
  /**
   * Stays 0 until setBatchId is called.
   */
  private long batchId;
  /**
   * Stays false until setShopperNotesEnabled is called.
   */
  private boolean shopperNotesEnabled;

  public IntentUpdateProduct(Product product, int actionType, int totalItems, Order order, int position, int prevTotalItems) {
    this.product = product;
    this.actionType = actionType;
    this.totalItems = totalItems;
    this.order = order;
    this.position = position;
    this.prevTotalItems = prevTotalItems;
  }

  /**
   * Does the same work as the six-argument constructor plus the section, but does not delegate to
   * it, so a field added to one constructor must also be assigned in the other.
   */
  public IntentUpdateProduct(Product product, int actionType, int totalItems, Order order, int position, int prevTotalItems, String productSection) {
    this.product = product;
    this.actionType = actionType;
    this.totalItems = totalItems;
    this.order = order;
    this.position = position;
    this.prevTotalItems = prevTotalItems;
    this.productSection = productSection;
  }

  public Product getProduct() {
    return product;
  }

  public int getActionType() {
    return actionType;
  }

  public int getTotalItems() {
    return totalItems;
  }

  public Order getOrder() {
    return order;
  }

  public int getPosition() {
    return position;
  }

  public int getPrevTotalItems() {
    return prevTotalItems;
  }

  public String getProductSection() {
    return productSection;
  }

  public void setProductSection(String productSection) {
    this.productSection = productSection;
  }

  public long getBatchId() {
    return batchId;
  }

  public void setBatchId(long batchId) {
    this.batchId = batchId;
  }

  public boolean isShopperNotesEnabled() {
    return shopperNotesEnabled;
  }

  public void setShopperNotesEnabled(boolean shopperNotesEnabled) {
    this.shopperNotesEnabled = shopperNotesEnabled;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Uses getClass rather than instanceof, so an IntentRemoveLineItem never equals a plain
    // IntentUpdateProduct with the same values. Two IntentRemoveLineItem instances compare only on
    // these base fields, because that subclass defines no equals of its own.
    if (o == null || getClass() != o.getClass()) return false;
    IntentUpdateProduct that = (IntentUpdateProduct) o;
    // Compares product, order and productSection with Objects.equals, so null matches null, and
    // the result for product and order depends on those classes' own equals.
    return Objects.equals(product, that.product) && actionType == that.actionType && totalItems == that.totalItems && Objects.equals(order, that.order) && position == that.position && prevTotalItems == that.prevTotalItems && Objects.equals(productSection, that.productSection) && batchId == that.batchId && shopperNotesEnabled == that.shopperNotesEnabled;
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, so equal objects always get equal hashes.
    return Objects.hash(product, actionType, totalItems, order, position, prevTotalItems, productSection, batchId, shopperNotesEnabled);
  }

  /** The int kinds of update: 0 adds an item, 2 removes one. */
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
  public @interface ActionType {
  }
}
