/*
 * Tops up a section list that the caller passes in and that is mutated in place, adding one
 * section per store taxon. Each round fetches the taxon list and attaches the fresh-produce and
 * always-cheaper taxons to matching sections. It then fetches products for as many remaining
 * taxons as sections are missing and appends the non-empty results. repeatUntil resubscribes to
 * the whole chain, fetching taxons again, until isDone holds. remainingCount and the two match
 * flags are fields, so their values carry over between rounds.
 */
package com.mitalin.f.a.product.section;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.model.payload.ProductSectionPayload;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.services.Category.CategoryService;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Fills the given section list with product sections of the store's taxons until it holds
 * {@code maxSections} sections or no taxons are left.
 */
public class TaxonSectionsLoader extends UseCase<List<ProductSectionPayload>> {

  private final long userId;

  private final List<ProductSectionPayload> sections;

  private List<Taxon> taxons;

  /**
   * Set once a fresh-produce taxon has been matched. Together with hasAlwaysCheaper it stops
   * matchSpecialTaxons early and is never reset.
   */
  private boolean hasFreshProduce;

  private boolean hasAlwaysCheaper;

  /**
   * Number of sections still missing after the last merge; 0 before the first one.
   */
  private int remainingCount = 0;

  /**
   * Number of sections to fill.
   */
  private int maxSections = 7;

  /**
   * Copied from the constructor's isEmpty argument. When true, observe() raises maxSections to 8.
   */
  private boolean extendedLimit;

  public TaxonSectionsLoader(long userId, List<ProductSectionPayload> sections,
                             boolean isEmpty) {
    this.userId = userId;
    this.sections = sections;
    extendedLimit = isEmpty;
  }

  private ObservableSource<List<ProductSectionPayload>> toSectionsObservable(Object combined) throws Exception {
    List<ProductSectionPayload> result = toSectionList(combined);
    return Observable.just(result);
  }

  private CategoryService categoryService() {
    return ServiceLocator.get(CategoryService.class);
  }

  private ProductService productService() {
    return ServiceLocator.get(ProductService.class);
  }

  /**
   * repeatUntil calls this after each round completes, reading the taxon list as trimmed by
   * matchSpecialTaxons and mergeSections. For example, with remainingCount 2 and one taxon left,
   * the round ends the loop.
   */
  private boolean isDone() throws Exception {
    if (taxons.isEmpty())
      return true;

    if (taxons.size() < remainingCount)
      return true;

    return sections.size() == maxSections;
  }

  /**
   * Fetches the store's taxons again until {@link #isDone()} holds.
   */
  @NonNull
  @Override
  public Observable<List<ProductSectionPayload>> observe() {
    if (extendedLimit)
      maxSections = 8;

    // The chain is taxon fetch, then handleTaxons, then the repeat check. concatMap keeps a
    // round's sections fetch in order behind its taxon list.
    return categoryService().fetchByStoreSubject()
      .concatMap(taxonList -> handleTaxons(taxonList))
      .repeatUntil(() -> isDone());
  }

  /**
   * The taxon list is replaced with the freshly fetched one on every round. If matching alone
   * leaves sections full, no product request is made.
   */
  private ObservableSource<List<ProductSectionPayload>> handleTaxons(List taxonList) throws Exception {
    this.taxons = taxonList;
    matchSpecialTaxons();
    if (sections.size() == maxSections)
      return Observable.just(sections);

    return fetchRemainingSections();
  }

  /**
   * @return the section list after the sections of the next taxons have been added to it
   */
  private Observable<List<ProductSectionPayload>> fetchRemainingSections() {
    List<Observable<ProductSectionPayload>> sources = new ArrayList<>();

    // Before any merge, remainingCount is 0, so count is the gap to maxSections. For example, with
    // 7 wanted and 4 present, count is 3, and with 2 taxons left, min is 2.
    int count = remainingCount == 0 ? maxSections - sections.size() : remainingCount;
    int min = Math.min(taxons.size(), count);

    if (CollectionUtils.isEmpty(taxons))
      return Observable.just(sections);

    addSectionFetches(sources, min);

    // Empty when the first taxon is null, since the loop then adds nothing.
    if (CollectionUtils.isEmpty(sources))
      return Observable.just(sections);

    // combineLatest waits for every taxon fetch. mergeSections then writes into sections, and the
    // list is copied into a new one before it is emitted.
    return Observable
      .combineLatest(sources, combinedArray -> mergeSections(sources, combinedArray))
      .subscribeOn(Schedulers.computation())
      .concatMap(combined -> toSectionsObservable(combined));
  }

  private void addSectionFetches(List<Observable<ProductSectionPayload>> sources, int min) {
    // stops at the first missing taxon
    for (int i = 0; i < min && taxons.get(i) != null; i++) {
      // Captured for the lambda so the payload records which taxon it came from.
      Taxon taxon = taxons.get(i);
      sources.add(
        productService()
          .fetchProductsBySubcategory(userId, taxons.get(i).remoteId,
          ProductService.SortCriteria.Popularity, 1,
          ProductService.DEFAULT_PER_PAGE_PRODUCT_SECTION.intValue(), null)
          .map(productResponse -> {
            ProductSectionPayload productSectionPayload;
            if (CollectionUtils.isNotEmpty(productResponse.products)) {
              productSectionPayload =
                new ProductSectionPayload(productResponse.products);
              productSectionPayload.setTotalCount(productResponse.totalCount);
            } else {
              productSectionPayload = new ProductSectionPayload(null);
            }
            // Set for empty results too, so mergeSections removes this taxon from the list either
            // way. The error placeholder set by onErrorReturnItem has no taxon set.
            productSectionPayload.setTaxon(taxon);
            return productSectionPayload;
          })
          .onErrorReturnItem(new ProductSectionPayload(null))
      );
    }
  }

  /**
   * Copies the merged list so the emitted value is not the shared sections object. Input that is
   * not a Collection yields an empty list.
   */
  private List<ProductSectionPayload> toSectionList(Object combined) {
    List<ProductSectionPayload> result = new ArrayList<>();

    if (combined instanceof Collection)
      result = new ArrayList<>((Collection) combined);

    return result;
  }

  /**
   * Attaches the fresh produce and always cheaper taxons to their existing sections and drops
   * them from the taxon list.
   */
  public void matchSpecialTaxons() {
    // After a removal, i-- re-reads the index that the next taxon shifted into. Because the flags
    // persist, once both taxons are matched, a later round checks only the first taxon before
    // breaking.
    for (int i = 0; i < taxons.size(); i++) {
      Taxon taxon = taxons.get(i);
      Taxon matched = null;
      // The inner loop breaks on the first matching section, so each taxon attaches to at most one
      // section.
      for (ProductSectionPayload section : sections) {
        if ("categories/fresh-produce".equalsIgnoreCase(taxon.permalink) &&
            "fresh_produce".equalsIgnoreCase(section.getSectionName())) {
          section.setTaxon(taxon);
          matched = taxon;
          hasFreshProduce = true;
          break;
        }

        if ("categories/always-cheaper".equalsIgnoreCase(taxon.permalink) &&
            "always_cheaper".equalsIgnoreCase(section.getSectionName())) {
          section.setTaxon(taxon);
          matched = taxon;
          hasAlwaysCheaper = true;
          break;
        }
      }
      if (matched != null) {
        taxons.remove(matched);
        i--;
      }
      if (hasAlwaysCheaper && hasFreshProduce)
        break;
    }
  }

  /**
   * Example: with maxSections 7, four sections and three fetches of which one has no products,
   * sections grows to 6 and remainingCount becomes 1, so the next round requests one taxon. Once
   * sections is full, remainingCount keeps its previous value.
   */
  private Object mergeSections(List sources, Object[] combinedArray) throws Exception {
    for (int i = 0; i < sources.size(); i++) {
      ProductSectionPayload production = (ProductSectionPayload) combinedArray[i];
      if (production.getProductList() != null)
        sections.add(production);
      taxons.remove(production.getTaxon());
    }
    if (sections.size() < maxSections)
      remainingCount = maxSections - sections.size();

    return sections;
  }
}
