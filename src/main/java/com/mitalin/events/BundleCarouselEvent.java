package com.mitalin.events;

import com.mitalin.snowflakes.hoverfly.models.Product;

import java.util.List;

/**
 * A change in the bundle carousel, posted on the bundle bus. The type says what changed (1 a
 * product picked, 3 the bundles loaded, 99 no bundles); setState sets it.
 */
public class BundleCarouselEvent {
  private int type;
  private Product product;
  private List<Product> products;
  private List<Integer> itemCounts;

  public int getType() {
    return type;
  }

  public void setState(int type) {
    this.type = type;
  }

  /** The product picked, for type 1 (unpicked, for type 2). */
  public Product getProduct() {
    return product;
  }

  public void setProduct(Product product) {
    this.product = product;
  }

  public List<Product> getProducts() {
    return products;
  }

  public void setProducts(List<Product> products) {
    this.products = products;
  }

  /** How many items each bundle takes, in bundle order. */
  public List<Integer> getItemCounts() {
    return itemCounts;
  }

  public void setQuantities(List<Integer> quantities) {
    this.itemCounts = quantities;
  }
}
