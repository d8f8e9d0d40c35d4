/*
 * Serves categories for a store. fetchByStore emits cached taxons first when any exist, then
 * downloads the taxonomy, saves it through TaxonResponse.saveAll and emits the reloaded list; the
 * other methods read CategoryStorage directly. Each download replaces a static SingleSubject that
 * later receives the saved taxons, and a static flag records whether a save is running.
 */
package com.mitalin.snowflakes.hoverfly.services.Category;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.exceptions.CategoryNotFoundException;
import com.mitalin.snowflakes.hoverfly.models.RelatedCategoriesPayload;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.response.TaxonResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;

import io.reactivex.subjects.SingleSubject;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CategoryService extends BaseService<CategoryAPI, CategoryStorage> {

  /**
   * Static, so all instances share it; fetchCategoryByStore replaces it, and a SingleSubject
   * delivers only its first success to subscribers.
   */
  private static SingleSubject<List<Taxon>> lastTaxonsSubject =
      SingleSubject.create();

  /**
   * Static flag shared by all instances. It is set before the request and cleared when saved
   * taxons are emitted or the request fails.
   */
  private static boolean onProgressSaveTaxon = false;

  public static boolean isOnProgressSaveTaxon() {
    return onProgressSaveTaxon;
  }

  @Override
  protected Class<CategoryAPI> serviceClass() {
    return CategoryAPI.class;
  }

  @Override
  protected CategoryStorage provideStorage() {
    return ServiceLocator.getStorage(CategoryStorage.class);
  }

  /**
   * The subject is swapped before the request, so subscribers to the previous subject never see
   * this result; if the stream errors, the new subject is left without a value.
   */
  protected Observable<List<Taxon>> fetchCategoryByStore(Long selectedStoreId) {
    lastTaxonsSubject = SingleSubject.create();
    onProgressSaveTaxon = true;
    return observe(
        api(false)
            .fetchCategories(1l, selectedStoreId)
    ).concatMap(taxonResponse -> taxonResponse.saveAll(selectedStoreId))
        .doOnNext(taxons -> {
          lastTaxonsSubject.onSuccess(taxons);
          onProgressSaveTaxon = false;
        })
        .doOnError(e -> onProgressSaveTaxon = false);
  }

  public Observable<TaxonResponse> fetchByStore(Long selectedStoreId) {
    // A negative store id returns an empty response without touching storage or the network; the
    // id must be non-null because it is unboxed here.
    if (selectedStoreId < 0) {
      TaxonResponse result = new TaxonResponse();
      result.taxons = new ArrayList<>();
      return observe(Observable.just(result));
    }
    List<Taxon> listTaxons = storage().getAllCategoriesByStore(selectedStoreId);
    // With cached rows, concat first emits the cached list flagged fromCache and subscribes to the
    // download only after that completes; without rows, only the download is emitted.
    if (listTaxons.size() > 0) {
      return Observable.concat(
          observe(
              Observable.just(listTaxons)
                  .map(i -> {
                    TaxonResponse result = new TaxonResponse();
                    result.taxons = i;
                    result.fromCache = true;
                    return result;
                  })
          ),
          fetchCategoryByStore(selectedStoreId)
              .map(taxonResponse -> {
                TaxonResponse result = new TaxonResponse();
                result.taxons = taxonResponse;
                return result;
              })
      );
    } else {
      return fetchCategoryByStore(selectedStoreId)
          .map(taxonResponse -> {
            TaxonResponse result = new TaxonResponse();
            result.taxons = taxonResponse;
            return result;
          });
    }
  }

  /**
   * Binds to the subject that is current at call time, so call it after the fetch it should follow
   * has started.
   */
  public Observable<List<Taxon>> fetchByStoreSubject() {
    return observe(lastTaxonsSubject.toObservable());
  }

  public void clearCategory() {
    storage().deleteCategories();
  }

  public Observable<Taxon> fetchCategoryById(Long id) {
    Taxon taxon = storage().findCategoryById(id);
    if (taxon == null) {
      return observe(
          Observable.error(new CategoryNotFoundException())
      );
    }
    return observe(
        Observable.just(taxon)
    );
  }

  public Observable<Taxon> fetchCategoryByIdInStock(Long categoryId, Long stockId) {
    Taxon taxon = storage().findCategoryByIdInStock(categoryId, stockId);
    if (taxon == null) {
      return observe(
        Observable.error(new CategoryNotFoundException())
      );
    }
    return observe(
      Observable.just(taxon)
    );
  }

  /**
   * The query runs at call time, not on subscription, and its result does not pass through
   * observe.
   */
  public Observable<List<Taxon>> fetchRootCategories(Long stockLocationId) {
    return Observable.just(storage().findRootCategories(stockLocationId));
  }

  public Observable<List<Taxon>> subCategoriesFromId(Long id, long stockLocationId) {
    return Observable.just(storage().findAllSubCategoriesFromId(id, stockLocationId));
  }

  public Observable<List<Taxon>> bypassFetchByStore(Long selectedStoreId) {
    if (selectedStoreId < 0) {
      return observe(Observable.just(new ArrayList<>()));
    }

    return fetchCategoryByStore(selectedStoreId);
  }

  public Observable<List<Taxon>> fetchCategoriesFromTaxonIds(
    List<Long> taxonIds, boolean filterByStoreId, boolean filterByLanguage
  ){
    return Observable.just(
      storage().findCategoriesFromTaxonIds(taxonIds, filterByStoreId, filterByLanguage)
    );
  }

  public Observable<RelatedCategoriesPayload> fetchCategoriesByStockLocation(
    long stockLocationId,
    List<Long> categoryIds,
    Taxon selectedCategory
  ) {
    // Also sets the storage field, which the branches below read directly.
    List<Taxon> allCategories = this.storage().findParentCategoriesWithSubCategoryIds(categoryIds);
    if (allCategories == null || allCategories.isEmpty()) {
      return Observable.just(new RelatedCategoriesPayload());
    }
    // Only the first parent returned is used, both for the sibling query and for the payload
    // title.
    Taxon parentCategory = allCategories.get(0);
    List<Taxon> categories;

    // Sub-categories of the root itself, or of the parent of a non-root category
    if (parentCategory.isRoot) {
      categories = storage.findAllSubCategoriesFromId(parentCategory.remoteId, stockLocationId);
    } else {
      categories = storage.findAllSubCategoriesFromId(parentCategory.parentId, stockLocationId);
    }

    // The selected category is removed by equals and reinserted at index 0, so it appears once and
    // first; if it was absent, it is simply prepended.
    if (selectedCategory != null) {
      categories.remove(selectedCategory);
      categories.add(0, selectedCategory);
    }

    return Observable.just(new RelatedCategoriesPayload(categories, parentCategory.name));
  }

  public List<Taxon> categoriesFromSubCategoryIds(List<Long> subCategoryIds) {
    return storage().findAllCategoriesWithSubCategoryIds(subCategoryIds);
  }


  public List<Taxon> subCategoriesWithIds(List<Long> categoryIds, Long selectedCategoryId) {
    return storage().findAllSubCategoriesWithIds(categoryIds, selectedCategoryId);
  }
}
