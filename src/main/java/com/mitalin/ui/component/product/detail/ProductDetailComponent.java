/*
 * Collects product-detail events and turns them into rows of the list held by ProductDetailUiView.
 * Product, category and store-info events go straight to the view. The discover, similar and
 * often-bought preview lists are kept in fields and only shown once an order is also known,
 * because each preview payload carries the order and cart state. The three load methods work out
 * an insertion index from which previews are already shown and from isFromGlobalSearch, and they
 * share the flags below under the component's lock.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.DiscoverProductLoaded;
import com.mitalin.ui.event.uistateevent.OftenBoughtProductLoaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.ProductLoaded;
import com.mitalin.ui.event.uistateevent.RelatedCategoriesLoaded;
import com.mitalin.ui.event.uistateevent.SimilarProductLoaded;
import com.mitalin.ui.event.uistateevent.StoreInfoLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ProductDetailComponent extends BaseComponent<ProductDetailUiView> {
  public List<Product> productsOftenBought;
  public List<Product> productsSimilar;
  public List<Product> productsDiscover;
  public Order order;
  public EditingCartInProgress editingCartInProgress;
  public String brandName = "";
  /**
   * Set once the discover preview has been inserted; the similar and often-bought loaders read it
   * to place their rows one slot lower.
   */
  boolean hasDiscoverLoaded = false;
  /**
   * Set once the similar preview has been inserted; together with hasDiscoverLoaded it decides the
   * often-bought index.
   */
  boolean hasSimilarLoaded = false;

  /**
   * Becomes true when store info arrives, which puts a row at index 0, so every preview index
   * computed afterwards is one higher.
   */
  boolean isFromGlobalSearch = false;

  public ProductDetailComponent(@NonNull View itemView, @NonNull LifecycleOwner lifecycleOwner) {
    super(itemView, lifecycleOwner);
  }

  @Override @NonNull
  public ProductDetailUiView onCreateView(View itemView, EventObservable eventObservable) {
    return new ProductDetailUiView(itemView, eventObservable);
  }

  /**
   * Shows more products of the same brand once both the order and the discover
   * products are loaded. Does nothing if either is missing.
   */
  public synchronized void loadOrderLoadedWithDiscoverProduct() {
    // Discover goes at index 2, or at 3 when the store-info row occupies index 0.
    int position = (isFromGlobalSearch)? 3 : 2;
    if (productsDiscover != null && order != null) {
      hasDiscoverLoaded = true;
      getUiView().showProductDiscover(productsDiscover, brandName, order, editingCartInProgress, position);
    }
  }

  /**
   * Inserts the often-bought preview below whichever previews are already shown. No flag records
   * this row, so orderLoaded calls it without a guard on the first order.
   */
  public synchronized void loadOrderLoadedWithOftenBought() {
    if (productsOftenBought != null && order != null) {
      if (hasDiscoverLoaded && hasSimilarLoaded) {
        // Both other previews are shown, so often bought goes below them: for example, index 4
        // without store info or 5 with it.
        int position = (isFromGlobalSearch)? 5 : 4;
        getUiView().showProductOftenBought(productsOftenBought, order, editingCartInProgress, position);
      } else if (!hasDiscoverLoaded && !hasSimilarLoaded) {
        int position = (!isFromGlobalSearch)? 2 : 3;
        getUiView().showProductOftenBought(productsOftenBought, order, editingCartInProgress, position);
      } else {
        int position = (!isFromGlobalSearch)? 3 : 4;
        getUiView().showProductOftenBought(productsOftenBought, order, editingCartInProgress, position);
      }
    }
  }

  /**
   * Inserts the similar preview and marks it shown. It sits below discover when discover is
   * already shown (3, or 4 with store info), otherwise in discover's slot (2, or 3).
   */
  public synchronized void loadOrderLoadedWithSimilar() {
    if (productsSimilar != null && order != null) {
      hasSimilarLoaded = true;
      if (hasDiscoverLoaded) {
        int position = (isFromGlobalSearch)? 4 : 3;
        getUiView().showProductSimilar(productsSimilar, order, editingCartInProgress, position);
      } else {
        int position = (!isFromGlobalSearch)? 2 : 3;
        getUiView().showProductSimilar(productsSimilar, order, editingCartInProgress, position);
      }
    }
  }


  /**
   * Appends a related-category row at the end of the list; a null or empty category list adds
   * nothing.
   */
  @Subscribe(ProductDetailComponent.class)
  public void onRelatedCategoriesLoaded(RelatedCategoriesLoaded relatedCategoriesLoaded) {
    List<Taxon> categoryDatas = relatedCategoriesLoaded.getData();
    if (!CollectionUtils.isEmpty(categoryDatas)) {
      String categoryName = relatedCategoriesLoaded.getCategoryName();
      getUiView().showRelatedCategory(categoryDatas, categoryName);
    }
  }

  /**
   * Stores the order and cart state. On the first order it also inserts any preview lists that
   * arrived earlier, since the list handlers skip while the order is null.
   */
  @Subscribe(keepAlive = true, value = UiStateEvent.class)
  public void orderLoaded(OrderLoaded orderLoaded) {
    // Read before the field is overwritten, so the flush below runs only when the order goes from
    // null to non-null; later order events just refresh the list.
    boolean firstOrder = order == null;
    order = orderLoaded.getOrder();
    editingCartInProgress = orderLoaded.getEditingCartInProgress();
    if (firstOrder && order != null) {
      // The flags keep an already inserted preview from being inserted twice. Each loader still
      // does nothing while its own list is null.
      if (!hasDiscoverLoaded) loadOrderLoadedWithDiscoverProduct();
      if (!hasSimilarLoaded) loadOrderLoadedWithSimilar();
      loadOrderLoadedWithOftenBought();
    }
    // Refreshes every row on each order event, including later ones that skip the inserts above.
    getUiView().getSimpleAdapter().notifyDataSetChanged();
  }

  /**
   * Appends the image pager row, but only when the product has a variant, and then the info row; a
   * null product adds nothing.
   */
  @Subscribe(ProductDetailComponent.class)
  public void onSubscribeProductLoaded(ProductLoaded productLoaded) {
    Product data = productLoaded.getData();

    if (data == null) {
      return;
    }
    Variant variant = data.getVariant();
    if (variant != null) getUiView().showImageListProduct(variant);
    getUiView().showProductInfo(data);
  }

  /**
   * Empty or null lists leave the field untouched, so no often-bought row appears.
   */
  @Subscribe(ProductDetailComponent.class)
  public void onOftenBoughtListProductLoaded(OftenBoughtProductLoaded oftenBoughtProductLoaded) {
    if (!CollectionUtils.isEmpty(oftenBoughtProductLoaded.getData())) {
      productsOftenBought = oftenBoughtProductLoaded.getData();
      loadOrderLoadedWithOftenBought();
    }
  }

  @Subscribe(ProductDetailComponent.class)
  public void onSimilarListProductLoaded(SimilarProductLoaded similarProductLoaded) {
    if (!CollectionUtils.isEmpty(similarProductLoaded.getData())) {
      productsSimilar = similarProductLoaded.getData();
      loadOrderLoadedWithSimilar();
    }
  }

  /**
   * Also keeps the brand name, which becomes part of the discover row's title.
   */
  @Subscribe(ProductDetailComponent.class)
  public void onDiscoverListProductLoaded(DiscoverProductLoaded discoverProductLoadeded) {
    if (!CollectionUtils.isEmpty(discoverProductLoadeded.getData())) {
      productsDiscover = discoverProductLoadeded.getData();
      brandName = discoverProductLoadeded.getBrandName();
      loadOrderLoadedWithDiscoverProduct();
    }
  }

  /**
   * Marks later preview indices as shifted by one and places the store-info row at index 0.
   */
  @Subscribe(ProductDetailComponent.class)
  public void onStoreInfoLoaded(StoreInfoLoaded storeInfoLoaded) {
    isFromGlobalSearch = true;
    getUiView().showProductStoreInfo(storeInfoLoaded.getData());
  }
}
