/*
 * Builds the home screen's product sections by starting up to eight fetches at once, one per
 * section, from the product and recommendation services. Each fetch maps to a payload named after
 * its section. When the response has no products or the request fails, it maps to a payload with a
 * null product list. combineLatest waits for one payload from every fetch. SectionCombiner then
 * keeps those with a product list, in source order, and the result is copied into a fresh list and
 * emitted.
 */
package com.mitalin.f.a.product.section;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.model.payload.ProductSectionPayload;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.snowflakes.hoverfly.services.Recommendation.RecommendationService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Loads the home product sections in parallel and keeps the ones that have products.
 */
public class HomeSectionsLoader extends UseCase<List<ProductSectionPayload>> {

  /**
   * Page size for the product-service section fetches. The two recommendation fetches request
   * ProductService.DEFAULT_PER_PAGE items instead.
   */
  private static final Integer pageSize = ProductService.DEFAULT_PER_PAGE_PRODUCT_SECTION;

  private final long userId;

  private final String sessionId;

  /**
   * When false, no always-cheaper source is added, so seven sources are combined instead of eight.
   */
  private boolean includeAlwaysCheaper;

  private String segment;

  public HomeSectionsLoader(long userId, String sessionId, boolean includeAlwaysCheaper, String segment) {
    this.userId = userId;
    this.sessionId = sessionId;
    this.includeAlwaysCheaper = includeAlwaysCheaper;
    this.segment = segment;
  }

  /**
   * Wraps the copied list in a one-item Observable so the flatMap in observe() can emit it.
   */
  private ObservableSource toSectionsObservable(Object combined) throws Exception {
    List<ProductSectionPayload> result = toSectionList(combined);

    return Observable.just(result);
  }

  /**
   * Copies the combiner's output into a separate list from the one SectionCombiner keeps adding
   * to. Input that is not a Collection yields an empty list.
   */
  private List<ProductSectionPayload> toSectionList(Object combined) {
    List<ProductSectionPayload> result = new ArrayList<>();

    if (combined instanceof Collection)
      result = new ArrayList<>((Collection) combined);

    return result;
  }

  private ProductService productService() {
    return ServiceLocator.get(ProductService.class);
  }

  /**
   * Requests page 1 of the special products of the given type, sorted by popularity, with pageSize
   * items. The null and false arguments are passed through unchanged.
   */
  private Observable<ProductResponse> fetchPopularSpecialProducts(String type) {
    return productService().fetchSpecialProducts(userId, null, ProductService.SortCriteria.Popularity, 1, null,
      false, type, pageSize);
  }

  private RecommendationService recommendationService() {
    return ServiceLocator.get(RecommendationService.class);
  }

  @NonNull
  @Override
  public Observable<List<ProductSectionPayload>> observe() {
    // Shared with SectionCombiner, which appends the kept payloads to this list.
    ArrayList<ProductSectionPayload> result = new ArrayList<>();

    // The order in which sources are added is the order of sections in the output. combineLatest
    // hands the combiner one latest value per source, in list order.
    List<Observable<ProductSectionPayload>> sources = new ArrayList<>();

    // ALWAYS CHEAPER
    if (includeAlwaysCheaper) {
      Observable alwaysCheaper;

      // Calling equalsIgnoreCase on the literal also handles a null segment. A match gives the
      // always-cheaper slot a null-list placeholder without making any request, so the section is
      // later dropped.
      if ("speciality".equalsIgnoreCase(segment))
        alwaysCheaper = Observable.just(new ProductSectionPayload(null));
      else
        alwaysCheaper = productService()
          .fetchProductsBySubcategory(userId, 3527L, ProductService.SortCriteria.Popularity, 1,
          pageSize, null)
          .map(productResponse -> {
            if (CollectionUtils.isNotEmpty(productResponse.products)) {
              ProductSectionPayload productSectionPayload =
                new ProductSectionPayload(productResponse.products);
              // TaxonSectionsLoader looks for this exact section name to attach the always-cheaper
              // taxon.
              productSectionPayload.setSectionName("always_cheaper");
              productSectionPayload.setTotalCount(productResponse.totalCount);
              return productSectionPayload;
            }
            // Empty responses, and failed requests through onErrorReturnItem, both become a
            // payload with a null product list. Catching the error keeps one failed request from
            // ending the combined stream, and SectionCombiner skips the placeholder.
            return new ProductSectionPayload(null);
          })
          .onErrorReturnItem(new ProductSectionPayload(null));

      sources.add(alwaysCheaper);
    }

    // PROMO
    Observable<ProductSectionPayload> discountProducts = fetchPopularSpecialProducts("discount").map(
      productResponse -> {
        if (CollectionUtils.isNotEmpty(productResponse.products)) {
          ProductSectionPayload productSectionPayload =
            new ProductSectionPayload(productResponse.products);
          productSectionPayload.setSectionName("discount");
          productSectionPayload.setTotalCount(productResponse.totalCount);
          return productSectionPayload;
        }
        return new ProductSectionPayload(null);
      })
      .onErrorReturnItem(new ProductSectionPayload(null));

    sources.add(discountProducts);

    // FOR YOU
    Observable<ProductSectionPayload> personalizedProducts =
     recommendationService().fetchPersonalizedProducts(userId, sessionId,
       ProductService.DEFAULT_PER_PAGE.intValue())
       .map(recommendedProductResponse -> {
         if (CollectionUtils.isNotEmpty(recommendedProductResponse.products)) {
           ProductSectionPayload productSectionPayload =
             new ProductSectionPayload(recommendedProductResponse.products);
           productSectionPayload.setSectionName("for_you");
           productSectionPayload.setRecommendationType(
             recommendedProductResponse.recommendationType);
           return productSectionPayload;
         }
         return new ProductSectionPayload(null);
       })
       .onErrorReturnItem(new ProductSectionPayload(null));

    sources.add(personalizedProducts);

    // FRESH PRODUCTS
    Observable<ProductSectionPayload> freshProducts =
      productService().fetchProductsBySubcategory(userId, 2L,
        ProductService.SortCriteria.Popularity, 1, pageSize, null)
        .map(productResponse -> {
          if (CollectionUtils.isNotEmpty(productResponse.products)) {
            ProductSectionPayload productSectionPayload =
              new ProductSectionPayload(productResponse.products);
            productSectionPayload.setSectionName("fresh_produce");
            productSectionPayload.setTotalCount(productResponse.totalCount);
            return productSectionPayload;
          }
          return new ProductSectionPayload(null);
        })
        .onErrorReturnItem(new ProductSectionPayload(null));

    sources.add(freshProducts);

    // BESTSELLER
    Observable<ProductSectionPayload> bestSeller =
      recommendationService().fetchTrendingProducts(userId, sessionId,
        ProductService.DEFAULT_PER_PAGE.intValue())
        .map(recommendedProductResponse -> {
          if (CollectionUtils.isNotEmpty(recommendedProductResponse.products)) {
            ProductSectionPayload productSectionPayload =
              new ProductSectionPayload(recommendedProductResponse.products);
            productSectionPayload.setSectionName("best_seller");
            productSectionPayload
              .setRecommendationType(recommendedProductResponse.recommendationType);
            return productSectionPayload;
          }
          return new ProductSectionPayload(null);
        })
        .onErrorReturnItem(new ProductSectionPayload(null));


    sources.add(bestSeller);

    //BUNDLE
    Observable<ProductSectionPayload> bundledProducts = fetchPopularSpecialProducts("bundle")
      .map(productResponse -> {
        if (CollectionUtils.isNotEmpty(productResponse.products)) {
          ProductSectionPayload productSectionPayload =
            new ProductSectionPayload(productResponse.products);
          productSectionPayload.setSectionName("bundle");
          productSectionPayload.setTotalCount(productResponse.totalCount);
          return productSectionPayload;
        }
        return new ProductSectionPayload(null);
      })
      .onErrorReturnItem(new ProductSectionPayload(null));


    sources.add(bundledProducts);

    //BUYXGETY
    Observable<ProductSectionPayload> buyXGetYProducts = fetchPopularSpecialProducts
      ("buy_x_get_y")
      .map(productResponse -> {
        if (CollectionUtils.isNotEmpty(productResponse.products)) {
          ProductSectionPayload productSectionPayload =
            new ProductSectionPayload(productResponse.products);
          productSectionPayload.setSectionName("buy_x_get_y");
          productSectionPayload.setTotalCount(productResponse.totalCount);
          return productSectionPayload;
        }
        return new ProductSectionPayload(null);
      })
      .onErrorReturnItem(new ProductSectionPayload(null));

    sources.add(buyXGetYProducts);

    // FREE SHIPPING
    Observable<ProductSectionPayload> freeShippingProducts =
      fetchPopularSpecialProducts("free_shipping").map(productResponse -> {
        if (CollectionUtils.isNotEmpty(productResponse.products)) {
          ProductSectionPayload productSectionPayload =
            new ProductSectionPayload(productResponse.products);
          productSectionPayload.setSectionName("free_shipping");
          productSectionPayload.setTotalCount(productResponse.totalCount);
          return productSectionPayload;
        }
        return new ProductSectionPayload(null);
      })
      .onErrorReturnItem(new ProductSectionPayload(null));

    sources.add(freeShippingProducts);

    // combineLatest emits once every source has emitted at least once, and again whenever any
    // source emits later. Each emission runs SectionCombiner on the array of latest payloads. If a
    // source completes without emitting, the stream completes with no list. subscribeOn(io)
    // subscribes the sources off the caller's thread.
    return Observable
      .combineLatest(sources, new SectionCombiner(sources, result))
      .subscribeOn(Schedulers.io())
      .flatMap(combined -> {
        return toSectionsObservable(combined);
      });

  }

}
