/*
 * Builds product requests on a Retrofit ProductAPI and returns each call through
 * BaseService.observe. Along the way it turns a SortCriteria into its sort_by slug and fills in
 * DEFAULT_PER_PAGE where a wrapper takes no page size. Several wrappers take their arguments in a
 * different order from the API method they call, so changing either signature means keeping that
 * mapping right. Storage is a SharedPrefsStorage looked up from ServiceLocator, whose preferences
 * hold a string set of dismissed product ids; the last three public methods read, change and write
 * that set back. DEFAULT_PER_PAGE is a mutable static shared by every instance.
 */
package com.mitalin.snowflakes.hoverfly.services.Product;

import com.google.gson.annotations.SerializedName;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.AutoSuggestionResponse;
import com.mitalin.snowflakes.hoverfly.models.BundledProductResponse;
import com.mitalin.snowflakes.hoverfly.models.CampaignProduct;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.RecommendedProductResponse;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.response.ReplacementProductResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.SharedPrefsStorage;

import io.reactivex.Observable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The catalogue of a store: product lists by category, type, promotion and search, single
 * products, suggestions and recommendations. The products the user dismissed (bundle carousel)
 * are kept on the device.
 */
public class ProductService extends BaseService<ProductService.ProductAPI, SharedPrefsStorage> {

  /** Set at start from the A/B variable default_per_page_pagination, whose default is 15. */
  public static Integer DEFAULT_PER_PAGE = 15;
  /**
   * Fixed at 10, unlike DEFAULT_PER_PAGE, which setDefaultPerPage can replace.
   */
  public static final Integer DEFAULT_PER_PAGE_PRODUCT_SECTION = 10;

  /**
   * The preferences key under which the dismissed product ids are stored as a set of decimal
   * strings.
   */
  private static final String DISMISSED_PRODUCTS = "dismissed_products";

  /** The product orders the lists offer; slug is the API's sort_by value. */
  public enum SortCriteria {
    /**
     * None has a null slug, so passing it sends no sort_by, because Retrofit leaves out null query
     * values. Its numValue of -1 lies outside the 0 to 8 range of the others, yet fromInt(-1)
     * still returns None.
     */
    None(-1, null),
    Popularity(0, "popularity"),
    LowestPrice(1, "lowest_price"),
    HighestPrice(2, "highest_price"),
    AlphabetAsc(3, "alphabet_asc"),
    AlphabetDesc(4, "alphabet_desc"),
    PromotionFirst(5, "promotion_first"),
    Relevance(6, "relevance"),
    LowestUnitPrice(7, "lowest_unit_price"),
    HighestUnitPrice(8, "highest_unit_price");

    private final int numValue;
    private final String slug;

    SortCriteria(int numValue, String slug) {
      this.numValue = numValue;
      this.slug = slug;
    }

    public int numValue() {
      return numValue;
    }

    public String slug() {
      return slug;
    }

    /** Unknown values give Popularity, the lists' default order. */
    public static SortCriteria fromInt(int value) {
      // A linear scan over all ten constants: fromInt(3) gives AlphabetAsc, and fromInt(42)
      // matches none and falls through to Popularity.
      for (SortCriteria criteria : values()) {
        if (criteria.numValue == value) return criteria;
      }
      return Popularity;
    }

    /** An unknown or missing slug gives None. */
    public static SortCriteria fromSlug(String slug) {
      for (SortCriteria criteria : values()) {
        // The null check skips None, so fromSlug(null) reaches the None fallback. Matching is
        // exact and case-sensitive: fromSlug("lowest_price") gives LowestPrice, while a
        // differently cased slug gives None.
        if (criteria.slug != null && criteria.slug.equals(slug)) return criteria;
      }
      return None;
    }
  }

  /**
   * The body of the share endpoint: one sharing_text string.
   */
  public static class ShareText {
    @SerializedName("sharing_text")
    public String sharingText;
  }

  public interface ProductAPI {
    /**
     * Serves both fetchProductsBySubcategory and fetchProductsByProductType; brand_ids receives
     * the filter argument of the former.
     */
    @GET("stock_locations/{stock_location_id}/taxons/{taxon_id}/products")
    Observable<ProductResponse> fetchProductsBySubcategory(@Path("stock_location_id") Long stockLocationId,
        @Path("taxon_id") Long taxonId, @Query("sort_by") String sortBy, @Query("page") Integer page,
        @Query("per_page") Integer perPage, @Query("brand_ids") String brandIds,
        @Query("product_type") String productType);

    /**
     * When called from the Taxon overload of fetchSpecialProducts, filter carries the brand ids.
     */
    @GET("stock_locations/{stock_location_id}/products/specials")
    Observable<ProductResponse> fetchSpecialProducts(@Path("stock_location_id") Long stockLocationId,
        @Query("taxon_id") Long taxonId, @Query("sort_by") String sortBy, @Query("page") Integer page,
        @Query("q") String query, @Query("in_stock") Boolean inStock, @Query("filter") String filter,
        @Query("per_page") Integer perPage);

    /**
     * per_page is a Long here, while the other list endpoints take an Integer.
     */
    @GET("stock_locations/{stock_location_id}/promotions/{promotion_id}/products")
    Observable<ProductResponse> fetchPromotionProducts(@Path("stock_location_id") Long stockLocationId,
        @Path("promotion_id") Long promotionId, @Query("page") Integer page,
        @Query("per_page") Long perPage, @Query("sort_by") String sortBy, @Query("filter") String filter);

    /**
     * This route has no per_page parameter, so the request never sets a page size.
     */
    @GET("stock_locations/{stock_location_id}/products/search")
    Observable<ProductResponse> searchProducts(@Path("stock_location_id") Long stockLocationId,
        @Query("taxon_id") Long taxonId, @Query("q") String query, @Query("page") Integer page,
        @Query("sort_by") String sortBy, @Query("in_stock") Boolean inStock,
        @Query("product_type") String productType, @Query("brand_ids") String brandIds,
        @Query("search_variant") String searchVariant);

    @GET("stock_locations/{stock_location_id}/products/{product_id}")
    Observable<Product> fetchProductById(@Path("stock_location_id") Long stockLocationId,
        @Path("product_id") Long productId);

    @GET("stock_locations/{stock_location_id}/variants/{variant_id}/products")
    Observable<ProductResponse> fetchProductByVariantId(@Path("stock_location_id") Long stockLocationId,
        @Path("variant_id") Long variantId);

    /**
     * productId is a String in this route, unlike the Long ids used elsewhere.
     */
    @GET("stock_locations/{stock_location_id}/products/{product_id}/recommendations")
    Observable<RecommendedProductResponse> fetchRecommendedProducts(
        @Path("stock_location_id") Long stockLocationId, @Path("product_id") String productId,
        @Query("limit") int limit);

    @GET("stock_locations/{stock_location_id}/products/replacement_search")
    Observable<ReplacementProductResponse> replacementSearchProduct(
        @Path("stock_location_id") Long stockLocationId, @Query("q") String query,
        @Query("in_stock") boolean inStock);

    /**
     * The stock location goes in the query here, not in the path.
     */
    @GET("campaigns/{campaign_id}/products")
    Observable<CampaignProduct> fetchSearchProductsCampaign(@Path("campaign_id") Long campaignId,
        @Query("min_price") Double minPrice, @Query("max_price") Double maxPrice,
        @Query("stock_location_id") Long stockLocationId);

    @GET("stock_locations/{stock_location_id}/products/suggestions")
    Observable<AutoSuggestionResponse> fetchSearchSuggestions(@Path("stock_location_id") Long stockLocationId,
        @Query("q") String query, @Query("taxon_id") Long taxonId);

    @GET("products/{product_id}/similar")
    Observable<ProductResponse> fetchSimilarProducts(@Path("product_id") Long productId,
        @Query("limit") Long limit);

    /**
     * Retrofit adds one variant_ids[] parameter for each element of the list.
     */
    @GET("variants/{variant_id}/often_bought_with")
    Observable<ProductResponse> fetchOftenBoughtWith(@Path("variant_id") Long variantId,
        @Query("variant_ids[]") List<Long> variantIds);

    @GET("taxons/{taxon_id}/discover")
    Observable<ProductResponse> fetchDiscoverProducts(@Path("taxon_id") Long taxonId, @Query("page") Long page);

    @GET("stock_locations/{stock_location_id}/products/{product_id}/share")
    Observable<ShareText> fetchProductShareText(@Path("stock_location_id") Long stockLocationId,
        @Path("product_id") Long productId);

    @GET("promotions/{promotion_id}/bundled_products")
    Observable<BundledProductResponse> fetchBundledProducts(@Path("promotion_id") Long promotionId,
        @Query("stock_location_id") Long stockLocationId, @Query("order_number") String orderNumber);
  }

  @Override
  protected Class<ProductAPI> serviceClass() {
    return ProductAPI.class;
  }

  @Override
  protected SharedPrefsStorage provideStorage() {
    // Looked up from ServiceLocator by class; the dismissed-product methods reach the preferences
    // through it.
    return ServiceLocator.getStorage(SharedPrefsStorage.class);
  }

  /**
   * Writes the static field, so the new size applies to every later call on any instance. A null
   * leaves per_page out of fetchProductsByProductType and the Taxon overload of
   * fetchSpecialProducts.
   */
  public static void setDefaultPerPage(Integer perPage) {
    DEFAULT_PER_PAGE = perPage;
  }

  /**
   * Both a null criteria and None map to null, which drops sort_by from the request.
   */
  private static String slug(SortCriteria sortCriteria) {
    return sortCriteria == null ? null : sortCriteria.slug();
  }

  public Observable<ProductResponse> fetchProductsBySubcategory(Long stockLocationId, Long taxonId,
      SortCriteria sortCriteria, Integer page, Integer perPage, String filter) {
    // filter is sent as brand_ids, and product_type is left out.
    return observe(api().fetchProductsBySubcategory(stockLocationId, taxonId, slug(sortCriteria),
        page, perPage, filter, null));
  }

  public Observable<ProductResponse> fetchProductsByProductType(Long stockLocationId, Long taxonId,
      String productType, SortCriteria sortCriteria, Integer page) {
    // Uses the same endpoint as fetchProductsBySubcategory, with DEFAULT_PER_PAGE as the page
    // size, no brand filter, and the product type set.
    return observe(api().fetchProductsBySubcategory(stockLocationId, taxonId, slug(sortCriteria),
        page, DEFAULT_PER_PAGE, null, productType));
  }

  public Observable<ProductResponse> fetchSpecialProducts(Long stockLocationId, Long taxonId,
      SortCriteria sortCriteria, Integer page, String query, Boolean inStock, String filter,
      Integer perPage) {
    return observe(api().fetchSpecialProducts(stockLocationId, taxonId, slug(sortCriteria), page,
        query, inStock, filter, perPage));
  }

  /** Specials of a category, filtered by brand. */
  public Observable<ProductResponse> fetchSpecialProducts(Long stockLocationId, Taxon category,
      SortCriteria sortCriteria, Integer page, String brandIds, String query, Boolean inStock) {
    // brandIds goes into the API's filter parameter and the page size is DEFAULT_PER_PAGE; a null
    // category sends no taxon_id.
    return fetchSpecialProducts(stockLocationId, category == null ? null : category.remoteId,
        sortCriteria, page, query, inStock, brandIds, DEFAULT_PER_PAGE);
  }

  public Observable<ProductResponse> fetchPromotionProducts(Long stockLocationId, Long promotionId,
      Integer page, Long perPage, SortCriteria sortCriteria, String filter) {
    // perPage stays a Long all the way to the request.
    return observe(api().fetchPromotionProducts(stockLocationId, promotionId, page, perPage,
        slug(sortCriteria), filter));
  }

  public Observable<ProductResponse> searchProducts(Long taxonId, String query, Long stockLocationId,
      Integer page, SortCriteria sortCriteria, Boolean inStock, String productType, String brandIds,
      String searchVariant) {
    // The caller passes taxonId first and stockLocationId third; they are swapped here into the
    // route's order.
    return observe(api().searchProducts(stockLocationId, taxonId, query, page, slug(sortCriteria),
        inStock, productType, brandIds, searchVariant));
  }

  public Observable<Product> fetchProductById(Long stockLocationId, Long productId) {
    return observe(api().fetchProductById(stockLocationId, productId));
  }

  public Observable<ProductResponse> fetchProductByVariantId(Long stockLocationId, Long variantId) {
    return observe(api().fetchProductByVariantId(stockLocationId, variantId));
  }

  public Observable<RecommendedProductResponse> fetchRecommendedProducts(Long stockLocationId,
      String productId, int limit) {
    // limit is a primitive int, so it is always sent, even when it is 0.
    return observe(api().fetchRecommendedProducts(stockLocationId, productId, limit));
  }

  public Observable<ReplacementProductResponse> replacementSearchProduct(Long stockLocationId, String query,
      boolean inStock) {
    // inStock is a primitive boolean, so in_stock is always sent, as true or false.
    return observe(api().replacementSearchProduct(stockLocationId, query, inStock));
  }

  public Observable<CampaignProduct> fetchSearchProductsCampaign(Double minPrice, Double maxPrice,
      Long campaignId, Long stockLocationId) {
    // campaignId is the wrapper's third argument but the API's first parameter; the prices follow
    // it.
    return observe(api().fetchSearchProductsCampaign(campaignId, minPrice, maxPrice, stockLocationId));
  }

  public Observable<AutoSuggestionResponse> fetchSearchSuggestions(Long stockLocationId, String query,
      Long taxonId) {
    return observe(api().fetchSearchSuggestions(stockLocationId, query, taxonId));
  }

  public Observable<ProductResponse> fetchSimilarProductsByProductId(Long productId, Long limit) {
    // A null limit leaves the limit parameter out.
    return observe(api().fetchSimilarProducts(productId, limit));
  }

  public Observable<ProductResponse> fetchOftenBoughtWithByVariantId(Long variantId, List<Long> variantIds) {
    return observe(api().fetchOftenBoughtWith(variantId, variantIds));
  }

  public Observable<ProductResponse> fetchDiscoverProducts(Long taxonId, Long page) {
    return observe(api().fetchDiscoverProducts(taxonId, page));
  }

  public Observable<ShareText> fetchProductShareText(Long productId, Long stockLocationId) {
    // The arguments are reversed: productId comes first here, while the API takes stockLocationId
    // first.
    return observe(api().fetchProductShareText(stockLocationId, productId));
  }

  public Observable<BundledProductResponse> fetchBundledProductsByPromotionId(Long promotionId,
      Long stockLocationId, String orderNumber) {
    return observe(api().fetchBundledProducts(promotionId, stockLocationId, orderNumber));
  }

  // == dismissed products (on the device) ====================================================

  private Set<String> dismissedProducts() {
    // Copies the stored set, because Android's SharedPreferences says the set returned by
    // getStringSet must not be modified; the copy can then be edited and written back. A missing
    // key gives an empty set.
    return new HashSet<>(storage().sharedPrefs().getStringSet(DISMISSED_PRODUCTS, new HashSet<>()));
  }

  public boolean isProductDismissed(Long productId) {
    // A null id counts as not dismissed. Ids are compared as decimal strings, so 42L matches the
    // stored "42".
    return productId != null && dismissedProducts().contains(String.valueOf(productId));
  }

  public void setDismissedProduct(Long productId) {
    // Because this is a set, adding an id that is already present leaves it unchanged.
    Set<String> dismissed = dismissedProducts();
    dismissed.add(String.valueOf(productId));
    // apply updates the in-memory preferences at once and writes to disk in the background, so an
    // isProductDismissed call right after already sees the id.
    storage().sharedPrefs().edit().putStringSet(DISMISSED_PRODUCTS, dismissed).apply();
  }

  public void removeDismissedProduct(Long productId) {
    Set<String> dismissed = dismissedProducts();
    // Removing an id that was never dismissed still rewrites the same set.
    dismissed.remove(String.valueOf(productId));
    storage().sharedPrefs().edit().putStringSet(DISMISSED_PRODUCTS, dismissed).apply();
  }
}
