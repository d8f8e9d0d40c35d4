/*
 * Owns the product detail RecyclerView and the one SimpleAdapter behind it, and turns data from
 * ProductDetailComponent into typed rows. The first call to getSimpleAdapter creates the adapter,
 * installs a linear layout manager and registers one view holder class for each row layout. Every
 * show method goes through getSimpleAdapter, so whichever show call comes first sets the list up.
 * Preview rows share one payload type that carries a title, the products, the order with cart
 * state and a section key. They are inserted at the index the component computes and share the
 * list's recycled view pool.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.ProductDetailPayload;
import com.mitalin.model.payload.StoreInfoPayload;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.product.category.ProductCategoriesItemViewHolder;
import com.mitalin.ui.component.productdetail.ProductInfoViewHolder;
import com.mitalin.ui.component.productdetail.ProductPreviewViewHolder;

import java.util.List;

public class ProductDetailUiView extends BaseUiView {
  @BindString(R.string.often_bought_with)
  String titleOftenBought;
  @BindString(R.string.similar_products)
  String titleSimilar;
  @BindView(R.id.ui_view_product_detail_recyler_view)
  RecyclerView uiViewProductDetailRecylerView;
  /**
   * getSimpleAdapter creates this only while it is null.
   */
  SimpleAdapter simpleAdapter;

  public ProductDetailUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  /**
   * Maps each row layout to the view holder class that renders it; the addItem calls below name
   * rows by these same layout ids.
   */
  public void initRecyclerView(SimpleAdapter adapter) {
    LinearLayoutManager layoutManager = getLayoutManager();
    uiViewProductDetailRecylerView.setLayoutManager(layoutManager);
    uiViewProductDetailRecylerView.setAdapter(adapter);
    adapter.addViewHolder(R.layout.component_product_store_info, ProductStoreInfoViewHolder.class);
    adapter.addViewHolder(R.layout.item_product_detail_list_image, ProductDetailImageListViewHolder
        .class);
    adapter.addViewHolder(R.layout.item_product_detail_info, ProductInfoViewHolder.class);
    adapter.addViewHolder(R.layout.component_product_detail_preview, ProductPreviewViewHolder.class);
    adapter.addViewHolder(R.layout.item_product_categories, ProductCategoriesItemViewHolder.class);
  }

  public SimpleAdapter getSimpleAdapter() {
    if (simpleAdapter == null) {
      simpleAdapter = createAdapter();
      setupRecyclerView(simpleAdapter);
    }
    return simpleAdapter;
  }

  /**
   * Factories called by the lazy setup in getSimpleAdapter.
   */
  public SimpleAdapter createAdapter() {
    return new SimpleAdapter(eventObservable);
  }

  public LinearLayoutManager getLayoutManager() {
    return new LinearLayoutManager(getContext());
  }

  public void setupRecyclerView(SimpleAdapter simpleAdapter) {
    initRecyclerView(simpleAdapter);
  }

  /**
   * Appends, so the image row lands after whatever rows already exist; the component calls this
   * before showProductInfo.
   */
  public void showImageListProduct(Variant variant) {
    getSimpleAdapter().addItem(R.layout.item_product_detail_list_image, variant);
  }

  public void showProductInfo(Product product) {
    getSimpleAdapter().addItem(R.layout.item_product_detail_info, product);
  }

  /**
   * Inserts a similar-products preview at the given position with the "similar" key and the order
   * and cart state in its payload. The full refresh afterwards rebinds every row.
   */
  void showProductSimilar(List<Product> productDatas, Order order, EditingCartInProgress
      editingCartInProgress, int position) {
    ProductDetailPayload productDetailPayload = new ProductDetailPayload(titleSimilar,
        productDatas, ProductDetailComponent.class);
    productDetailPayload.setAdditionalItems(order, editingCartInProgress, "similar");
    getSimpleAdapter().addItem(R.layout.component_product_detail_preview, position,
        productDetailPayload , uiViewProductDetailRecylerView.getRecycledViewPool());
    getSimpleAdapter().notifyDataSetChanged();
  }

  /**
   * Works like showProductSimilar, but the title comes from often_bought_with and the key is
   * "often_bought".
   */
  void showProductOftenBought(List<Product> productDatas, Order order, EditingCartInProgress
      editingCartInProgress, int position) {
    ProductDetailPayload productDetailPayload = new ProductDetailPayload(titleOftenBought,
        productDatas, ProductDetailComponent.class);
    productDetailPayload.setAdditionalItems(order, editingCartInProgress, "often_bought");
    getSimpleAdapter().addItem(R.layout.component_product_detail_preview, position,
        productDetailPayload , uiViewProductDetailRecylerView.getRecycledViewPool());
    getSimpleAdapter().notifyDataSetChanged();
  }

  /**
   * The title is built on each call from a format string with the brand name, while the other two
   * preview titles are bound once.
   */
  void showProductDiscover(List<Product> productDatas, String brandName, Order order,
      EditingCartInProgress editingCartInProgress, int position) {
    String title = getContext().getString(R.string.discover_more_x_products, brandName);
    ProductDetailPayload productDetailPayload = new ProductDetailPayload(title,
        productDatas, ProductDetailComponent.class);
    productDetailPayload.setAdditionalItems(order, editingCartInProgress, "discover");
    getSimpleAdapter().addItem(R.layout.component_product_detail_preview, position,
        productDetailPayload , uiViewProductDetailRecylerView.getRecycledViewPool());
    getSimpleAdapter().notifyDataSetChanged();
  }

  public void showProductStoreInfo(StoreInfoPayload payload) {
    // Store info goes to index 0 with an empty extra-argument array in place of the shared view
    // pool, and only that insertion is announced to the adapter.
    getSimpleAdapter().addItem(R.layout.component_product_store_info, 0, payload , new Object[0]);
    getSimpleAdapter().notifyItemInserted(0);
  }

  /**
   * Appends at the current item count, after every existing row. For example, with 5 rows the
   * category row takes index 5. The title comes from the more_categories format string.
   */
  public void showRelatedCategory(List<Taxon> taxonList, String title) {
    String categoryTitle = getContext().getString(R.string.more_categories, title);
    ProductDetailPayload productDetailPayload = new ProductDetailPayload(categoryTitle,
        taxonList);
    int sizeList = getSimpleAdapter().getItemCount();
    getSimpleAdapter().addItem(R.layout.item_product_categories, sizeList,
        productDetailPayload , uiViewProductDetailRecylerView.getRecycledViewPool());
    getSimpleAdapter().notifyDataSetChanged();
  }
}
