/*
 * Builds the Intent that opens ProductDetailActivity, carrying a product plus optional context
 * extras such as list positions, search ids and store details. Each put method writes one extra
 * into the inherited intent and returns this router, so calls can be chained before create is
 * called with a Context. The key strings must match the ones ProductDetailActivity_ExtrasBinding
 * reads, including the snake_case keys such as product_id and store_position.
 */
package com.mitalin.ui.module.productdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mitalin.ui.module.BaseActivityRouter;

public class ProductDetailActivityRouter extends BaseActivityRouter {

    /**
     * The product is always stored under the product key, and the binding casts what it reads back
     * there to Product.
     */
    public ProductDetailActivityRouter(Parcelable product) {
        intent.putExtra("product", product);
    }

    public static ProductDetailActivityRouter newInstance(Parcelable product) {
        return new ProductDetailActivityRouter(product);
    }
    /**
     * Pairs the accumulated extras with ProductDetailActivity as the destination through the base
     * router.
     */
    @Override
    public Intent create(Context context) {
        return super.create(context, ProductDetailActivity.class);
    }
    /**
     * A Boolean argument matches Intent's Serializable overload rather than the primitive one, so
     * a null value is stored as a null extra instead of failing on unboxing; the Integer and Long
     * setters behave the same way.
     */
    public ProductDetailActivityRouter putFromUrl(Boolean value) {
        intent.putExtra("fromUrl", value);
        return this;
    }
    public ProductDetailActivityRouter putIsFromFavoritesList(Boolean value) {
        intent.putExtra("isFromFavoritesList", value);
        return this;
    }
    public ProductDetailActivityRouter putIsFromGlobalCategory(Boolean value) {
        // Uses a snake_case key, unlike most of its neighbours; the binding looks up exactly the
        // same spelling.
        intent.putExtra("is_from_global_category", value);
        return this;
    }
    public ProductDetailActivityRouter putIsFromGlobalSearch(Boolean value) {
        intent.putExtra("is_from_global_search", value);
        return this;
    }
    public ProductDetailActivityRouter putIsLastVisitedStore(Boolean value) {
        intent.putExtra("isLastVisitedStore", value);
        return this;
    }
    public ProductDetailActivityRouter putIsOnlyShowFavorite(Boolean value) {
        intent.putExtra("isOnlyShowFavorite", value);
        return this;
    }
    public ProductDetailActivityRouter putItemPosition(Integer value) {
        intent.putExtra("itemPosition", value);
        return this;
    }
    public ProductDetailActivityRouter putNormalizedQuery(String value) {
        intent.putExtra("normalizedQuery", value);
        return this;
    }
    public ProductDetailActivityRouter putOrderNumber(String value) {
        intent.putExtra("orderNumber", value);
        return this;
    }
    public ProductDetailActivityRouter putPage(Integer value) {
        intent.putExtra("page", value);
        return this;
    }
    public ProductDetailActivityRouter putPlpPosition(Integer value) {
        intent.putExtra("plpPosition", value);
        return this;
    }
    public ProductDetailActivityRouter putProductId(Long value) {
        // Stored under product_id rather than productId, to match the key the binding reads into
        // productId.
        intent.putExtra("product_id", value);
        return this;
    }
    public ProductDetailActivityRouter putProductSKU(String value) {
        intent.putExtra("productSKU", value);
        return this;
    }
    public ProductDetailActivityRouter putRecommendationType(String value) {
        intent.putExtra("recommendationType", value);
        return this;
    }
    public ProductDetailActivityRouter putSearchId(Long value) {
        intent.putExtra("searchId", value);
        return this;
    }
    public ProductDetailActivityRouter putShoppingListId(Long value) {
        intent.putExtra("shoppingListId", value);
        return this;
    }
    public ProductDetailActivityRouter putSource(String value) {
        intent.putExtra("source", value);
        return this;
    }
    public ProductDetailActivityRouter putSourceSection(String value) {
        intent.putExtra("sourceSection", value);
        return this;
    }
    public ProductDetailActivityRouter putStockLocationId(Long value) {
        intent.putExtra("stockLocationId", value);
        return this;
    }
    public ProductDetailActivityRouter putStockLocationImage(String value) {
        // The stock location image and name keys are snake_case; renaming either one here without
        // changing the binding leaves that field unset.
        intent.putExtra("stock_location_image", value);
        return this;
    }
    public ProductDetailActivityRouter putStockLocationName(String value) {
        intent.putExtra("stock_location_name", value);
        return this;
    }
    public ProductDetailActivityRouter putStorePosition(Integer value) {
        // Key store_position pairs with the binding's read into storePosition.
        intent.putExtra("store_position", value);
        return this;
    }
}
