/*
 * Starts asynchronous use cases for a product detail screen and turns each result into an event on
 * an EventObservable, keyed by the listener class: ProductDetailComponent,
 * ProductFavoriteComponent, ProductShareComponent or UiStateEvent. Each method that starts a use
 * case first disposes the Disposable it stored on the previous run, so a late answer from an older
 * request cannot emit. The use cases are built by public factory methods that pass each new
 * instance through NewInstanceProvider.create. Adding or removing a favorite broadcasts the new
 * state and clears the application's cached favorite list, which fetchFavoriteList checks before
 * loading. Pure helpers count low-stock products and list taxon names.
 */
package com.mitalin.ui.module.productdetail;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.f.a.product.FetchProductByIdUseCase;
import com.mitalin.f.a.product.ProductShareText;
import com.mitalin.f.a.product.shoppinglist.AddToFavorite;
import com.mitalin.f.a.product.shoppinglist.RemoveFromFavorite;
import com.mitalin.f.a.product.shoppinglist.FavoriteListRefresh;
import com.mitalin.f.a.product.shoppinglist.FavoriteListItems;
import com.mitalin.search.usecase.catalog.DiscoverProductsRequest;
import com.mitalin.search.usecase.catalog.RelatedCategoriesRequest;
import com.mitalin.search.usecase.catalog.SimilarProductsRequest;
import com.mitalin.fragments.AgeVerificationDialogFragment;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.ShoppingListItem;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.ui.component.product.detail.ProductDetailComponent;
import com.mitalin.ui.component.product.detail.ProductFavoriteComponent;
import com.mitalin.ui.component.product.detail.ProductShareComponent;
import com.mitalin.ui.event.uistateevent.DiscoverProductLoaded;
import com.mitalin.ui.event.uistateevent.FavoriteProduct;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OftenBoughtProductLoaded;
import com.mitalin.ui.event.uistateevent.ProductLoaded;
import com.mitalin.ui.event.uistateevent.RelatedCategoriesLoaded;
import com.mitalin.ui.event.uistateevent.SimilarProductLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.viewmodel.BaseViewModel;
import com.mitalin.util.NullSafeUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductDetailViewModel extends BaseViewModel {
  /**
   * One subscription per request kind; each field is overwritten by its own method and disposed
   * again on the next call or in onCleared.
   */
  private Disposable addProductToFavoriteDisposable;
  private Disposable deleteProductFromFavoriteDisposable;
  private Disposable fetchProductByIdDisposable;
  private Disposable fetchSimilarProductDisposable;
  private Disposable fetchBrandDisposable;
  private Disposable fetchOftenBoughtDisposable;
  private Disposable fetchFavoriteProductListDisposable;
  private Disposable fetchIsFavoriteProductDisposable;
  private Disposable fetchProductShareDisposable;
  private Disposable fetchRelatedCategoriesDisposable;

  public ProductDetailViewModel(@NonNull Application application) {
    super(application);
  }

  public void fetchProductById(EventObservable emitter, long stockLocationId,
      long productId) {
    // Disposing first means opening a second product quickly drops the first product's pending
    // result instead of letting it overwrite the screen.
    DisposableUtils.dispose(fetchProductByIdDisposable);
    // Loading and failures go to UiStateEvent listeners, while the loaded product goes to
    // ProductDetailComponent listeners.
    emitter.emit(UiStateEvent.class, new Loading());
    fetchProductByIdDisposable = createGetProductByIdUseCase(productId, stockLocationId)
        .subscribeWithError(product -> emitter.emit(ProductDetailComponent.class, new ProductLoaded(product)),
            e -> emitter.emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(e)));
  }

  public void fetchSimilarProduct(EventObservable emitter, long stockLocationId,
      long productId) {
    DisposableUtils.dispose(fetchSimilarProductDisposable);
    emitter.emit(UiStateEvent.class, new Loading());
    // A failure is reported as an empty SimilarProductLoaded rather than an Error, so the section
    // renders empty instead of showing a failure state.
    fetchSimilarProductDisposable = createGetSimilarProductUseCase(stockLocationId, productId)
        .subscribeWithError(similarProductResponse -> emitter
                .emit(ProductDetailComponent.class, new SimilarProductLoaded(similarProductResponse.products)),
            e -> emitter.emit(ProductDetailComponent.class, new SimilarProductLoaded(Collections.emptyList())));
  }

  public void fetchBrandProduct(EventObservable emitter, long stockLocationId, Product product) {
    DisposableUtils.dispose(fetchBrandDisposable);
    emitter.emit(UiStateEvent.class, new Loading());
    // The product's variant id is passed in the factory's productId position.
    fetchBrandDisposable = createGetProductListByBrandUseCase(stockLocationId, product.getVariantId())
        .subscribeWithError(discoverProductsResponse -> {
              // The product's own brand wins; only an empty brand falls back to the response's
              // first item. Example: product brand "" and first item brand " Foo " emits "Foo",
              // since the result is trimmed.
              String brandName = product.getBrandName().isEmpty() ?
                  discoverProductsResponse.getFirstItemBrandName() :
                  product.getBrandName();
              emitter.emit(ProductDetailComponent.class,
                  new DiscoverProductLoaded(discoverProductsResponse.products, brandName.trim()));
            },
            e -> emitter.emit(ProductDetailComponent.class, new DiscoverProductLoaded(Collections.emptyList(),
                product.getBrandName())));
  }

  public void fetchOftenBoughtProduct(EventObservable emitter, long remoteId,
      List<Long> variantIds) {
    DisposableUtils.dispose(fetchOftenBoughtDisposable);
    emitter.emit(UiStateEvent.class, new Loading());
    // Failures become an empty OftenBoughtProductLoaded, the same pattern as the similar-products
    // fetch.
    fetchOftenBoughtDisposable = createGetOftenBoughtWithByVariantIdUseCase(remoteId, variantIds)
        .subscribeWithError(oftenBoughtWithResponse -> emitter.emit(
            ProductDetailComponent.class, new OftenBoughtProductLoaded(oftenBoughtWithResponse.products)),
            e -> emitter.emit(ProductDetailComponent.class, new OftenBoughtProductLoaded(Collections.emptyList())));
  }

  /**
   * No Loading is emitted here; success is broadcast through addFavoriteSucceeded with
   * EventObservable.emitAll rather than the given emitter, and only errors use the emitter.
   */
  public void addToFavoriteProduct(EventObservable emitter, long variantId) {
    DisposableUtils.dispose(addProductToFavoriteDisposable);
    addProductToFavoriteDisposable = createAddToFavoriteUseCase(variantId)
        .subscribeWithError(shoppingListItem -> addFavoriteSucceeded(shoppingListItem),
            e -> emitter.emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(e)));
  }

  /**
   * Mirrors addToFavoriteProduct; success goes through deleteFavoriteSucceeded, which receives the
   * raw retrofit2.Response.
   */
  public void deleteFromFavoriteProduct(EventObservable emitter, long variantId) {
    DisposableUtils.dispose(deleteProductFromFavoriteDisposable);
    deleteProductFromFavoriteDisposable = createDeleteFromFavoriteUseCase(variantId)
        .subscribeWithError(shoppingListItem -> deleteFavoriteSucceeded(shoppingListItem),
            e -> emitter.emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(e)));
  }

  /**
   * The use case is given the application and is only started while no favorite list exists; the
   * stored list it fills is announced to ProductFavoriteComponent listeners.
   */
  public void fetchFavoriteList(EventObservable emitter, long stockLocationId) {
    // Only fetch when the application has no favorite list yet
    if (getApplication().getFavoriteList() == null) {
      DisposableUtils.dispose(fetchFavoriteProductListDisposable);
      fetchFavoriteProductListDisposable = createGetFavoriteListUseCase(stockLocationId)
          .subscribeNext(response -> emitter.emit(ProductFavoriteComponent.class, new Loaded<>(response)));
    }
  }

  /**
   * Compares variant.remoteId with each item's variant_id and stops at the first match. Example:
   * remoteId 42 against items with variant_id 7 and 42 gives true on the second item. A null list
   * or null variant gives false, and so does any failure.
   */
  public void isFavoriteProduct(final EventObservable emitter, Variant variant) {
    DisposableUtils.dispose(fetchIsFavoriteProductDisposable);
    fetchIsFavoriteProductDisposable = createGetFavoriteProductListUseCase()
        .subscribeWithError(shoppingListItems -> {
              boolean isFavorite = false;
              if (shoppingListItems != null && variant != null) {
                for (ShoppingListItem item : shoppingListItems) {
                  if (variant.remoteId == item.variant_id) {
                    isFavorite = true;
                    break;
                  }
                }
              }
              emitter.emit(ProductFavoriteComponent.class, new Loaded<>(isFavorite));
            },
            e -> emitter.emit(ProductFavoriteComponent.class, new Loaded<>(false)));
  }

  /**
   * Returns the indexes of low-stock products in list order. Example: [normal, low, low] gives [1,
   * 2]. A null or empty list gives a new empty list.
   */
  public List<Integer> getOosPosition(List<Product> products) {
    if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(products)) {
      List<Integer> oosPositions = new ArrayList<>();
      for (int i = 0; i < products.size(); i++) {
        if (products.get(i).isLowStock()) {
          oosPositions.add(i);
        }
      }
      return oosPositions;
    } else {
      return new ArrayList<>();
    }
  }

  /**
   * Uses the same scan as getOosPosition but returns only the size, so [normal, low, low] gives 2.
   * A null or empty list gives 0.
   */
  public Integer getOosCount(List<Product> products) {
    if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(products)) {
      List<Integer> oosPositions = new ArrayList<>();
      for (int i = 0; i < products.size(); i++) {
        if (products.get(i).isLowStock()) {
          oosPositions.add(i);
        }
      }
      return oosPositions.size();
    } else {
      return 0;
    }
  }

  /**
   * Loading and the loaded share text go to ProductShareComponent, but a failure goes to
   * UiStateEvent. The variant id fills the factory's remoteId argument.
   */
  public void fetchProductShare(final EventObservable emitter, long stockLocationId, long variantId) {
    DisposableUtils.dispose(fetchProductShareDisposable);
    emitter.emit(ProductShareComponent.class, new Loading());
    fetchProductShareDisposable = createGetSharingTextProductUseCase(variantId, stockLocationId)
        .subscribeWithError(strings -> emitter.emit(ProductShareComponent.class, new Loaded<>(strings)),
            e -> emitter.emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(e)));
  }

  public void fetchRelatedCategories(EventObservable emitter, long stockLocationId, Product product) {
    // Without taxonIds, the product's main taxon id is the only id sent. Example: taxon remoteId 5
    // sends [5].
    List<Long> consignmentSubCatIds = product.taxonIds;
    if (consignmentSubCatIds == null) {
      consignmentSubCatIds = new ArrayList<>();
      consignmentSubCatIds.add(product.getTaxon().remoteId);
    }
    Taxon taxon = product.getTaxon();
    // The parent category depends on the same null check: getSubCat() when taxonIds exist,
    // otherwise the main taxon, matching the single id built above.
    Taxon subCategory = product.taxonIds != null ? product.getSubCat() : taxon;
    NullSafeUtils.consumeIfPresent(consignmentSubCatIds, subcatIds ->
        loadRelatedCategories(emitter, stockLocationId, subCategory, subcatIds)
    );
  }

  /**
   * Yields one name per taxon, in input order.
   */
  public List<String> getRelatedCategoriesName(List<Taxon> taxons) {
    List<String> relatedCategoriesTitle = new ArrayList<>();
    for (Taxon taxon : taxons) {
      relatedCategoriesTitle.add(taxon.name);
    }
    return relatedCategoriesTitle;
  }

  public boolean isShowAgeRestriction(Product product){
    Taxon taxon = product.getTaxon();
    // A product without a taxon is never age-restricted, and isAgeRestricted is not called for it.
    return taxon != null && AgeVerificationDialogFragment.isAgeRestricted(taxon);
  }

  /**
   * Shares fetchRelatedCategoriesDisposable, so a new call from fetchRelatedCategories cancels the
   * previous one.
   */
  private void loadRelatedCategories(EventObservable emitter,
      long stockLocationId, Taxon categoryParent, List<Long> remoteIds) {
    DisposableUtils.dispose(fetchRelatedCategoriesDisposable);
    emitter.emit(UiStateEvent.class, new Loading());
    fetchRelatedCategoriesDisposable =
        createGetRelatedCategoriesUsecase(stockLocationId, remoteIds, categoryParent)
            .subscribeWithError(response -> emitter.emit(ProductDetailComponent.class,
                new RelatedCategoriesLoaded(response.getTaxons(),
                    response.categoryName)),
                e -> emitter.emit(ProductDetailComponent.class, new RelatedCategoriesLoaded(Collections.emptyList(), "")));
  }

  /**
   * Broadcasts to every ProductFavoriteComponent listener, then clears the application's favorite
   * list so the next fetchFavoriteList call can load it again.
   */
  private void deleteFavoriteSucceeded(retrofit2.Response response) throws Exception {
    EventObservable.emitAll(ProductFavoriteComponent.class, new FavoriteProduct(false));
    getApplication().clearFavoriteList();
  }

  /**
   * Same order as deleteFavoriteSucceeded, with the favorite flag set to true.
   */
  private void addFavoriteSucceeded(ShoppingListItem shoppingListItem) throws Exception {
    EventObservable.emitAll(ProductFavoriteComponent.class, new FavoriteProduct(true));
    getApplication().clearFavoriteList();
  }

  /**
   * Each factory builds a new use case and returns whatever NewInstanceProvider.create gives for
   * that class. Callers above depend only on the returned use case.
   */
  public ProductShareText createGetSharingTextProductUseCase(long remoteId, long stockLocationId) {
    return NewInstanceProvider.create(ProductShareText.class, new ProductShareText(remoteId, stockLocationId));
  }

  public FetchProductByIdUseCase createGetProductByIdUseCase(long skuId, long stockLocationId) {
    // The stock location is boxed with Long.valueOf for this constructor.
    return NewInstanceProvider.create(FetchProductByIdUseCase.class, new FetchProductByIdUseCase(skuId, Long.valueOf(stockLocationId)));
  }

  public DiscoverProductsRequest createGetProductListByBrandUseCase(long stockLocationId, long productId) {
    return NewInstanceProvider.create(DiscoverProductsRequest.class, new DiscoverProductsRequest(stockLocationId, productId));
  }

  public SimilarProductsRequest createGetSimilarProductUseCase(long stockLocationId, long skuId) {
    return NewInstanceProvider.create(SimilarProductsRequest.class, new SimilarProductsRequest(stockLocationId, skuId));
  }

  public AddToFavorite createAddToFavoriteUseCase(long variantId) {
    return NewInstanceProvider.create(AddToFavorite.class, new AddToFavorite(variantId));
  }

  public RemoveFromFavorite createDeleteFromFavoriteUseCase(long variantId) {
    return NewInstanceProvider.create(RemoveFromFavorite.class, new RemoveFromFavorite(variantId));
  }

  public FavoriteListRefresh createGetFavoriteListUseCase(long stockLocationId) {
    // The only factory that hands the use case the application, which fetchFavoriteList reads for
    // its cached list.
    return NewInstanceProvider.create(FavoriteListRefresh.class, new FavoriteListRefresh(getApplication(), stockLocationId));
  }

  public com.mitalin.search.usecase.catalog.OftenBoughtWithRequest createGetOftenBoughtWithByVariantIdUseCase(long remoteId, List<Long> variantIds) {
    return NewInstanceProvider.create(com.mitalin.search.usecase.catalog.OftenBoughtWithRequest.class, new com.mitalin.search.usecase.catalog.OftenBoughtWithRequest(remoteId, variantIds));
  }

  public FavoriteListItems createGetFavoriteProductListUseCase() {
    return NewInstanceProvider.create(FavoriteListItems.class, new FavoriteListItems());
  }

  public RelatedCategoriesRequest createGetRelatedCategoriesUsecase(long stockLocationId, List<Long> taxonIds, Taxon subCategory) {
    return NewInstanceProvider.create(RelatedCategoriesRequest.class, new RelatedCategoriesRequest(stockLocationId, taxonIds, subCategory));
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // Runs after the base cleanup and hands this view model to DisposableUtils.disposeAll, so the
    // subscriptions stored in the fields above are released with it.
    DisposableUtils.disposeAll(this);
  }
}
