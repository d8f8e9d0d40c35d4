/*
 * Copies the extras put by ProductDetailActivityRouter into the matching fields of a
 * ProductDetailActivity. The base class receives the saved state and extra bundles first, then
 * each field is looked up by its key through the inherited get, given the field's current value
 * and expected class, and cast to the field's type. Every lookup sits in its own try block, so one
 * failing key is logged and skipped while the remaining fields are still bound.
 */
package com.mitalin.ui.module.productdetail;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class ProductDetailActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public ProductDetailActivity_ExtrasBinding(ProductDetailActivity target, Bundle savedInstanceState, Bundle... bundles) {
    // The super call runs before any lookup, as Java requires, so the base already holds
    // savedInstanceState and the bundles when get is first used.
    super(target, savedInstanceState, bundles);
    try {
      // If the cast throws, it does so before the assignment, so the field keeps the value it had;
      // a recommendationType already set on the activity stays unchanged.
      target.recommendationType = (java.lang.String) get("recommendationType", target.recommendationType, java.lang.String.class);
    } catch (Exception e) {
      // The exception is only printed and never rethrown, so a bad extra does not stop the
      // activity from binding its other fields.
      e.printStackTrace();
    }
    try {
      target.plpPosition = (java.lang.Integer) get("plpPosition", target.plpPosition, java.lang.Integer.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.sourceSection = (java.lang.String) get("sourceSection", target.sourceSection, java.lang.String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // The key is store_position while the field is storePosition, matching the router's
      // putStorePosition.
      target.storePosition = (java.lang.Integer) get("store_position", target.storePosition, java.lang.Integer.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // The router accepts any Parcelable under product, but this cast requires a Product;
      // anything else is caught below and leaves target.product as it was.
      target.product = (com.mitalin.snowflakes.hoverfly.models.Product) get("product", target.product, com.mitalin.snowflakes.hoverfly.models.Product.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.fromUrl = (java.lang.Boolean) get("fromUrl", target.fromUrl, java.lang.Boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.isLastVisitedStore = (java.lang.Boolean) get("isLastVisitedStore", target.isLastVisitedStore, java.lang.Boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // Reads the product_id key into productId, the same spelling putProductId writes.
      target.productId = (java.lang.Long) get("product_id", target.productId, java.lang.Long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.isOnlyShowFavorite = (java.lang.Boolean) get("isOnlyShowFavorite", target.isOnlyShowFavorite, java.lang.Boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.searchId = (java.lang.Long) get("searchId", target.searchId, java.lang.Long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.isFromGlobalCategory = (java.lang.Boolean) get("is_from_global_category", target.isFromGlobalCategory, java.lang.Boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.shoppingListId = (java.lang.Long) get("shoppingListId", target.shoppingListId, java.lang.Long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // Lookups run in an order unrelated to the router's put methods; each is independent, so
      // reordering the blocks changes nothing.
      target.page = (java.lang.Integer) get("page", target.page, java.lang.Integer.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.orderNumber = (java.lang.String) get("orderNumber", target.orderNumber, java.lang.String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.stockLocationName = (java.lang.String) get("stock_location_name", target.stockLocationName, java.lang.String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.isFromGlobalSearch = (java.lang.Boolean) get("is_from_global_search", target.isFromGlobalSearch, java.lang.Boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.stockLocationImage = (java.lang.String) get("stock_location_image", target.stockLocationImage, java.lang.String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.stockLocationId = (java.lang.Long) get("stockLocationId", target.stockLocationId, java.lang.Long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.productSKU = (java.lang.String) get("productSKU", target.productSKU, java.lang.String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.itemPosition = (java.lang.Integer) get("itemPosition", target.itemPosition, java.lang.Integer.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.normalizedQuery = (java.lang.String) get("normalizedQuery", target.normalizedQuery, java.lang.String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.source = (java.lang.String) get("source", target.source, java.lang.String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // Adding an extra means one more block like this and a router put method that uses the
      // identical key.
      target.isFromFavoritesList = (java.lang.Boolean) get("isFromFavoritesList", target.isFromFavoritesList, java.lang.Boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
