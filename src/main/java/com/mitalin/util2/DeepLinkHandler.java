/*
 * Turns an incoming deep link, given as a Uri, a string map or a JSON object, into a navigation
 * decision that a DeepLinkNavigator carries out. The constructors read the same query keys into
 * public fields. withUri also checks web links against the app's hosts and pulls store, category
 * and product slugs from the path, or keeps a foreign link as a web fallback. route is the entry
 * point: it first resolves a store slug asynchronously and re-enters itself, then derives the type
 * from the slugs. It then picks the introduction, the home screen, payment completion or
 * routeToStore, which may ask the navigator to switch store before openScreen opens the target.
 * Static fields share the pending handler, the last routed type and an ignore flag across the app.
 */
package com.mitalin.util2;

import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.util.CollectionUtils;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.stocklocation.StockLocationById;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class DeepLinkHandler {
    private ICartApplication app = ICartApplication.getInstance();
    private SharedPreferencesManager preferences = app.getPreferences();

    public static String lastUrl;
    /**
     * Set only via setForceIntroduction on the current handler; when true, isStoreHandlingSkipped
     * returns true whatever the type or ids.
     */
    private boolean forceIntroduction;
    /**
     * Shared by all handlers; while true, route hands every link to navigator.onIgnore.
     */
    private static boolean ignored;

    /**
     * Non-null only after withUri accepted a web link; route then defers to resolveStore, which
     * clears it before routing again so the lookup runs once.
     */
    public @VisibleForTesting Uri httpUri;
    public static String lastType;
    /**
     * Set by withUri for rejected links outside the app's own scheme; route opens it in a web view
     * for Unknown types when no introduction is due.
     */
    public Uri fallbackUri;
    /**
     * Starts from the deeplink_type key; route overrides it with Detail, Category or Store when a
     * path slug was parsed.
     */
    public @VisibleForTesting DeepLinkType type;
    public @VisibleForTesting String storeSlug;
    public @VisibleForTesting String productSlug;
    public @VisibleForTesting String categorySlug;
    /**
     * Any entry equal to the app's current stock location means no store change is needed;
     * resolveStore replaces the list with the looked-up store.
     */
    public @VisibleForTesting List<Long> stockLocationIds;
    public @VisibleForTesting List<Long> supplierIds;
    public @VisibleForTesting Long productId;
    public @VisibleForTesting Long promotionId;
    public @VisibleForTesting String newsfeedId;
    public @VisibleForTesting Long shoppingListId;
    public @VisibleForTesting Long categoryId;
    public @VisibleForTesting Integer sortValue;
    public @VisibleForTesting String loginToken;
    public @VisibleForTesting String orderNumber;
    public String source;
    public String platform;
    /**
     * Handler whose navigation is pending; set by setCurrent, cleared by openScreen for most
     * types, by a cancelled store change and by route for Unknown links.
     */
    public @VisibleForTesting static DeepLinkHandler current;

    /**
     * Subscription of the running store lookup, kept so a later resolveStore call can dispose it
     * first.
     */
    private Disposable disposable;

    public static DeepLinkHandler fromUri(Uri uri) {
        return new DeepLinkHandler(uri);
    }

    public static DeepLinkHandler fromUrl(String url) {
        return fromUri(Uri.parse(url));
    }

    public static DeepLinkHandler fromMap(Map<String, String> params) {
        return new DeepLinkHandler(params);
    }

    public static DeepLinkHandler fromJson(JSONObject json) {
        return new DeepLinkHandler(json);
    }

    /**
     * Handling last type
     */
    public static String getLastType() {
        return lastType;
    }

    /**
     * Current Deeplink
     */
    public static DeepLinkHandler getCurrent() {
        return current;
    }

    public static boolean hasCurrent() {
        return current != null;
    }

    public static boolean isIgnored() {
        return ignored;
    }

    /**
     * Null or empty gives null, a number gives its value and anything unparsable gives 0, e.g. 42
     * gives 42 and abc gives 0, so absent and malformed ids differ.
     */
    private Long parseId(String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }

        try {
            return Long.parseLong(value);
        } catch (Exception ParamException) {
            return 0L;
        }
    }

    /**
     * Splits on commas and parses each piece with parseId, so 3,9 gives [3, 9] and 3,x gives [3,
     * 0]; null or empty input gives null rather than an empty list.
     */
    private List<Long> parseIds(String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }

        List<Long> ids = new ArrayList<>();
        try {
            String[] segments = value.split(",");
            for (int i = 0; i< segments.length; i++){
                ids.add(parseId(segments[i]));
            }
        } catch (Exception ParamException) {

        }

        return ids;
    }

    /**
     * Does nothing when no link is current.
     */
    public static void setForceIntroduction(boolean forceIntroduction) {
        if (current == null) return;

        current.forceIntroduction = forceIntroduction;
    }

    /**
     * Expects exactly two segments with a dash in the second; e.g. [fresh-mart, fruit-veg-42] sets
     * categorySlug to fruit-veg-42 and categoryId to 42.
     */
    private void parseCategory(List<String> segments) {
        if (segments.size() != 2) return;
        if (!segments.get(1).contains("-")) return;

        categorySlug = segments.get(1);
        String[] parts = categorySlug.split("-");

        // A non-numeric tail keeps the slug but not the id, and the slug alone still makes route
        // choose Category.
        if (!StringUtils.isNumeric(parts[parts.length - 1])) return;
        categoryId = parseId(parts[parts.length - 1]);
    }

    /**
     * Expects store/products/slug, with products in any case; e.g. [fresh-mart, products,
     * red-apple-1001] sets productSlug and productId 1001.
     */
    private void parseProduct(List<String> segments) {
        if (segments.size() != 3) return;
        if (!segments.get(1).equalsIgnoreCase("products")) return;
        if (!segments.get(2).contains("-")) return;

        productSlug = segments.get(2);
        String[] parts = productSlug.split("-");

        if (!StringUtils.isNumeric(parts[parts.length - 1])) return;
        productId = parseId(parts[parts.length - 1]);
    }

    /**
     * Callers pass a non-empty list. Any dashed first segment becomes the store slug, so category
     * and product paths set it too; route ranks it last.
     */
    private void parseStore(List<String> segments) {
        if (!segments.get(0).contains("-")) return;
        storeSlug = segments.get(0);
    }

    /**
     * The lookup is asynchronous, so routing resumes from the observer callbacks rather than on
     * return.
     */
    private void resolveStore(final DeepLinkNavigator navigator) {
        // No slug means nothing to look up: the link becomes Popular and routing continues at once
        // with httpUri cleared.
        if (storeSlug == null) {
            httpUri = null;
            type = DeepLinkType.Popular;
            route(navigator);

            return;
        }

        // Replaces any ids read from the query, so only the looked-up store or the fallback below
        // decides whether a store change is needed.
        stockLocationIds = new ArrayList<>();
        DisposableUtils.dispose(disposable);
        fetchStockLocation(storeSlug).subscribeObserver(new Observer<StockLocation>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(StockLocation stockLocation) {
                // httpUri must be cleared before re-entering route, or route would start another
                // lookup.
                stockLocationIds.add(stockLocation.remoteId);
                httpUri = null;
                route(navigator);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the app's current stock location stands in when it is nonzero, so
                // isStoreChangeNeeded returns false; otherwise the list stays empty.
                if (app.getStockLocationId() != 0) {
                    stockLocationIds.add(app.getStockLocationId());
                }

                httpUri = null;
                route(navigator);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void clearCurrent() {
        current = null;
    }

    /**
     * Drops a leading segment that ApiEndpoints accepts as a language, so slug positions match
     * with or without one; if en is supported, [en, shop-1, fruit-5] becomes [shop-1, fruit-5].
     */
    private void removeLocaleSegment(List<String> segments) {
        if (segments.isEmpty()) return;
        if (!ApiEndpoints.isSupportedLanguage(segments.get(0))) { return; }
        segments.remove(segments.get(0));
    }

    public static void clearLastType() {
        lastType = "";
    }

    public static void setIgnored(boolean ignored) {
        DeepLinkHandler.ignored = ignored;
    }

    public static void ignoreUri(Uri uri) {
        // No-op
    }

    public static void ignoreMap(Map<String, String> params) {
        // No-op
    }

    public void setCurrent() {
        if (type.equals(DeepLinkType.Unknown)) return;
        current = this;
    }

    /**
     * When true, route opens the introduction screen instead of the target, for both known and
     * Unknown types.
     */
    @VisibleForTesting
    public boolean shouldShowLanguageDialog() {
        return preferences.shouldShowChooseLanguageDialog();
    }

    public StockLocationById fetchStockLocation(String slug) {
        return new StockLocationById(slug);
    }

    public String getLoginToken() {
        return loginToken;
    }

    public List<Long> getStockLocationIds() {
        return stockLocationIds;
    }

    public List<Long> getSupplierIds() {
        return supplierIds;
    }

    /**
     * False when the link names no stores or suppliers, or when any listed location equals the
     * app's current one or any listed supplier equals the saved one; e.g. ids [3, 7] with location
     * 7 give false, and [3, 9] with location 7 and no suppliers give true.
     */
    @VisibleForTesting
    public boolean isStoreChangeNeeded() {
        if (stockLocationIds == null && supplierIds == null) return false;

        final long LOCATION = app.getStockLocationId();
        final long SUPPLIER = preferences.getSupplierId();
        if (stockLocationIds != null) {
            for (Long s : stockLocationIds){
                if (s == LOCATION) {
                    return false;
                }
            }
        }

        if (supplierIds != null) {
            for (Long s : supplierIds) {
                if (s == SUPPLIER) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * && binds tighter than ||, so forceIntroduction alone skips; otherwise the type must ignore
     * the store handler and both id lists must be null or empty.
     */
    @VisibleForTesting
    public boolean isStoreHandlingSkipped() {
        return forceIntroduction || type.ignoresStoreHandler()
                && CollectionUtils.isEmpty(stockLocationIds)
                && CollectionUtils.isEmpty(supplierIds);
    }

    /**
     * storeRequired defaults to true, so most known types satisfy this and route sends them to the
     * home screen.
     */
    public boolean requiresStore() {
        return hasType() && type.isStoreRequired();
    }

    public boolean hasType() {
        return type != null && type != DeepLinkType.Unknown;
    }

    /**
     * During the launch flow the home screen opens and current stays set. Otherwise, unless store
     * handling is skipped, a needed store change goes through the navigator first.
     */
    public void routeToStore(final DeepLinkNavigator navigator) {
        if (ActivityTracker.isLaunchFlow()) {
            navigator.openHomeScreen();
            return;
        }

        if (!isStoreHandlingSkipped() && isStoreChangeNeeded()) {
            // Confirming continues to openScreen with this handler; cancelling drops the pending
            // link.
            StoreChangeCallback callback = new StoreChangeCallback() {
                @Override public void onConfirm() { openScreen(navigator);  }
                @Override public void onCancel() { clearCurrent();          }
            };

            navigator.prepareChangeStore(stockLocationIds, supplierIds, callback);
            return;
        }

        openScreen(navigator);
    }

    /**
     * Re-entered by resolveStore once httpUri is cleared; a null navigator ends routing without
     * any call.
     */
    public void route(final DeepLinkNavigator navigator) {
        if (navigator == null) return;

        if (isIgnored()) {
            navigator.onIgnore();
            return;
        }

        boolean showIntroduction = shouldShowLanguageDialog();

        /**
         * Resolve given uri before routing
         */
        if (httpUri != null) {
            resolveStore(navigator);
            return; // Exit early, will call this method again after stores resolved
        }

        // Path slugs override deeplink_type, product first, then category, then store.
        if (productSlug != null) {
            this.type = DeepLinkType.Detail;
        } else if (categorySlug != null) {
            this.type = DeepLinkType.Category;
        } else if (storeSlug != null) {
            this.type = DeepLinkType.Store;
        }

        // Written before the Unknown check, so links that open no target also record their slug.
        DeepLinkHandler.lastType = type.toString();
        if (type == null || type.equals(DeepLinkType.Unknown)) {
            if (showIntroduction) {
                navigator.openIntroductionScreen();
            } else if (fallbackUri != null) {
                navigator.openWebView(fallbackUri);
            } else {
                navigator.openHomeScreen();
            }
            clearCurrent();
            return;
        }

        // Stored as current before the introduction opens, so the link stays pending while that
        // screen shows.
        setCurrent();
        if (showIntroduction) {
            navigator.openIntroductionScreen();
            return;
        }

        /**
         * Types that require a store open the home screen directly
         */
        if (requiresStore()) {
            // Known types keeping the default storeRequired end here with current set; only
            // Popular, Newsfeed, Campaign, Refer, Auth, PaymentComplete, CheckoutDelivery,
            // Loyalty, OrderStatus and OrderDetail go on.
            navigator.openHomeScreen();
            return;
        }

        if (type.equals(DeepLinkType.PaymentComplete)) {
            navigator.doCompletePayment(orderNumber);
            return;
        }

        routeToStore(navigator);
    }

    /**
     * Opens the screen for type with the parsed ids, then clears current unless the matching case
     * set the flag to false.
     */
    @VisibleForTesting
    public void openScreen(DeepLinkNavigator navigator) {
        boolean clearCurrent = true;
        switch (type) {
            case LastOrder:
                navigator.openLastOrderScreen();
                break;
            case PastItems:
                navigator.openPastItemsScreen();
                break;
            case Specials:
                navigator.openSpecialsScreen(sortValue);
                break;
            case Store:
                navigator.openStoreScreen();
                break;
            case Detail:
                navigator.openProductDetailScreen(productId);
                break;
            case Category:
            case SubCategory:
                navigator.openCategoryScreen(categoryId, sortValue);
                break;
            case InspirationDetail:
                navigator.openInspirationDetailScreen(shoppingListId);
                break;
            case Recommended:
                navigator.openInspirationScreen();
                break;
            case Cart:
                navigator.openCartScreen();
                break;
            case Promotion:
                // Promotion, Loyalty, OrderStatus and OrderDetail keep current set after opening;
                // the rest clear it.
                clearCurrent = false;
                navigator.openPromotionScreen(promotionId);
                break;
            case Campaign:
                navigator.openProductCampaignScreen(productId, promotionId);
                break;
            case Auth:
                clearCurrent = true;
                navigator.doLogin(getLoginToken());
                break;
            case MyAccount:
                // Opens nothing but still clears current.
                break;
            case Newsfeed:
                clearCurrent = true;
                // A missing or empty id opens the list instead of a detail screen.
                if (StringUtils.isEmpty(newsfeedId)) {
                    navigator.openNotificationListScreen();
                    break;
                }
                navigator.openNotificationDetailScreen(newsfeedId);
                break;
            case Refer:
                navigator.openReferScreen();
                break;
            case Loyalty:
                clearCurrent = false;
                navigator.openLoyaltyMembershipPage();
                break;
            case OrderStatus:
                clearCurrent = false;
                navigator.openOrderStatus(orderNumber);
                break;
            case OrderDetail:
                clearCurrent = false;
                navigator.openOrderDetail(orderNumber);
                break;
            case Delivery:
            case CheckoutDelivery:
                // With a login token and a signed-in user, true is passed and the method returns
                // without clearing current; otherwise false is passed and current is cleared.
                if (StringUtils.isNotEmpty(getLoginToken()) && app.getCurrentUser() != null) {
                    navigator.openCheckoutDeliveryScreen(orderNumber, true, this.source, this.platform);
                    return;
                } else {
                    navigator.openCheckoutDeliveryScreen(orderNumber, false, this.source, this.platform);
                    break;
                }
            default:
                // Types with no case here, such as Popular and PaymentComplete, fall back to home.
                navigator.openHomeScreen();
                break;
        }

        if (clearCurrent) {
            this.clearCurrent();
        }
    }

    /**
     * Accepts hosts that ApiEndpoints recognises, or https links on the fixed web host, and
     * returns the Uri; anything else gives null. Parsing works on a copy of the path, so removing
     * the locale leaves the Uri untouched.
     */
    @VisibleForTesting
    public Uri validateUri(Uri uri) {

        if (ApiEndpoints.isMitaLinUrl(uri.getHost()) ||
                ("https".equalsIgnoreCase(uri.getScheme()) && "www.mitalin.com".equalsIgnoreCase(uri.getHost()))) {

            List<String> segments = new ArrayList<>(uri.getPathSegments());
            this.removeLocaleSegment(segments);

            if (!segments.isEmpty()) {
                this.parseStore(segments);
                this.parseCategory(segments);
                this.parseProduct(segments);
            }

            return uri;
        }

        return null;
    }

    /**
     * Adds path parsing to the query fields read by the constructor. A rejected link that uses the
     * app's own scheme gets neither httpUri nor fallbackUri and routes by deeplink_type alone.
     */
    public DeepLinkHandler withUri(Uri uri) {
        this.httpUri = validateUri(uri);

        if (httpUri == null && !StringUtils.equals(app.getString(R.string.app_scheme), uri.getScheme())) {
            fallbackUri = uri;
        }

        return this;
    }

    /**
     * Every target comes from query parameters; e.g. ?deeplink_type=detail&product_id=12 gives
     * type Detail and productId 12.
     */
    @VisibleForTesting
    public DeepLinkHandler(Uri uri) {
        this.type = DeepLinkType.fromSlug(uri.getQueryParameter("deeplink_type"));

        /**
         * To support store and supplier changes, we use stock_location_ids and supplier_ids params,
         * When not available, stock_location_id and supplier_id will be parsed to List<Long>.
         */
        this.stockLocationIds = ObjectUtils.firstNonNull(
                parseIds(uri.getQueryParameter("stock_location_ids")),
                parseIds(uri.getQueryParameter("stock_location_id")));

        // The singular id is appended when a list exists and lacks it, so stock_location_ids=1,2
        // with stock_location_id=3 gives [1, 2, 3] and no id is added twice.
        Long id = parseId(uri.getQueryParameter("stock_location_id"));
        if (stockLocationIds != null && id != null && !stockLocationIds.contains(id)) {
            stockLocationIds.add(id);
        }

        this.supplierIds = ObjectUtils.firstNonNull(
                parseIds(uri.getQueryParameter("supplier_ids")),
                parseIds(uri.getQueryParameter("supplier_id")));

        id = parseId(uri.getQueryParameter("supplier_id"));
        if (supplierIds != null && id != null && !supplierIds.contains(id)) {
            supplierIds.add(id);
        }

        this.productId      = parseId(uri.getQueryParameter("product_id"));
        this.promotionId    = parseId(uri.getQueryParameter("promotion_id"));
        this.newsfeedId     = uri.getQueryParameter("newsfeed_id");
        this.shoppingListId = parseId(uri.getQueryParameter("shopping_list_id"));
        this.categoryId     = ObjectUtils.firstNonNull(
                parseId(uri.getQueryParameter("taxon_remote_id")),
                parseId(uri.getQueryParameter("taxon_id")));
        this.sortValue      = ProductService.SortCriteria.fromSlug(uri.getQueryParameter("sort_by")).numValue();
        this.loginToken     = uri.getQueryParameter("login_token");
        this.orderNumber    = uri.getQueryParameter("order_number");
        this.source         = "deeplink";
        this.platform       = uri.getQueryParameter("platform");
    }

    /**
     * Same keys as the Uri form; a missing deeplink_type defaults to Unknown's slug, which
     * fromSlug maps back to Unknown.
     */
    @VisibleForTesting
    public DeepLinkHandler(Map<String, String> params) {
        this.type = DeepLinkType.fromSlug(ObjectUtils.firstNonNull(params.get("deeplink_type"), DeepLinkType.Unknown.toString()));

        /**
         * To support store and supplier changes, we use stock_location_ids and supplier_ids params,
         * When not available, stock_location_id and supplier_id will be parsed to List<Long>.
         */
        this.stockLocationIds = ObjectUtils.firstNonNull(
                parseIds(params.get("stock_location_ids")),
                parseIds(params.get("stock_location_id")));

        Long id = parseId(params.get("stock_location_id"));
        if (stockLocationIds != null && id != null && !stockLocationIds.contains(id)) {
            stockLocationIds.add(id);
        }

        this.supplierIds = ObjectUtils.firstNonNull(
                parseIds(params.get("supplier_ids")),
                parseIds(params.get("supplier_id")));

        id = parseId(params.get("supplier_id"));
        if (supplierIds != null && id != null && !supplierIds.contains(id)) {
            supplierIds.add(id);
        }

        this.productId      = ObjectUtils.firstNotEqualTo(0L, parseId(params.get("product_id")), null);
        this.promotionId    = ObjectUtils.firstNotEqualTo(0L, parseId(params.get("promotion_id")), null);
        this.newsfeedId     = params.get("newsfeed_id");
        this.shoppingListId = ObjectUtils.firstNotEqualTo(0L, parseId(params.get("shopping_list_id")), null);
        this.categoryId     = ObjectUtils.firstNotEqualTo(0L, parseId(params.get("taxon_remote_id")), parseId(params.get("taxon_id")), null);
        this.sortValue      = ProductService.SortCriteria.fromSlug(params.get("sort_by")).numValue();
        this.loginToken     = params.get("login_token");
        this.orderNumber    = params.get("order_number");
        this.platform       = params.get("platform");
        this.source         = "deeplink";
    }

    /**
     * optString returns an empty string for missing keys, so ids become null through parseId while
     * newsfeedId, loginToken, orderNumber and platform hold empty strings rather than null.
     */
    @VisibleForTesting
    public DeepLinkHandler(JSONObject json) {
        this.type = DeepLinkType.fromSlug(json.optString("deeplink_type"));

        /**
         * To support store and supplier changes, we use stock_location_ids and supplier_ids params,
         * When not available, stock_location_id and supplier_id will be parsed to List<Long>.
         */
        this.stockLocationIds = ObjectUtils.firstNonNull(
                parseIds(json.optString("stock_location_ids")),
                parseIds(json.optString("stock_location_id")));

        Long id = parseId(json.optString("stock_location_id"));
        if (stockLocationIds != null && id != null && !stockLocationIds.contains(id)) {
            stockLocationIds.add(id);
        }

        this.supplierIds = ObjectUtils.firstNonNull(
                parseIds(json.optString("supplier_ids")),
                parseIds(json.optString("supplier_id")));

        id = parseId(json.optString("supplier_id"));
        if (supplierIds != null && id != null && !supplierIds.contains(id)) {
            supplierIds.add(id);
        }

        this.productId      = parseId(json.optString("product_id"));
        this.promotionId    = parseId(json.optString("promotion_id"));
        this.newsfeedId     = json.optString("newsfeed_id");
        this.shoppingListId = parseId(json.optString("shopping_list_id"));
        this.categoryId     = ObjectUtils.firstNonNull(
                parseId(json.optString("taxon_remote_id")),
                parseId(json.optString("taxon_id")));
        this.sortValue      = ProductService.SortCriteria.fromSlug(json.optString("sort_by")).numValue();
        this.loginToken     = json.optString("login_token");
        this.orderNumber    = json.optString("order_number");
        this.platform       = json.optString("platform");
        this.source         = "deeplink";
    }

    /**
     * The handler opens nothing itself; each routing outcome is one of these calls, and
     * prepareChangeStore hands control back through StoreChangeCallback.
     */
    public interface DeepLinkNavigator {
        void doLogin(String loginToken);
        void doCompletePayment(String orderNumber);
        void prepareChangeStore(List<Long> stockLocationIds, List<Long> supplierIds, StoreChangeCallback callback);

        void openPastItemsScreen();
        void openLastOrderScreen();
        void openSpecialsScreen(int sortValue);
        void openStoreScreen();
        void openHomeScreen();
        void openCategoryScreen(Long categoryId, int sortValue);
        void openProductDetailScreen(Long productId);
        void openInspirationDetailScreen(Long shoppingListId);
        void openInspirationScreen();
        void openCartScreen();
        void openPromotionScreen(Long promotionId);
        void openProductCampaignScreen(Long productId, Long promotionId);

        void openNotificationListScreen();
        void openNotificationDetailScreen(String newsfeedId);

        void openCheckoutDeliveryScreen(String orderNumber, boolean loginNeeded, String source, String platform);

        void openReferScreen();

        void openLoyaltyMembershipPage();

        void openOrderStatus(String orderNumber);
        void openOrderDetail(String orderNumber);

        void openIntroductionScreen();

        void openWebView(Uri uri);

        void onIgnore();
    }

    /**
     * Each type has its slug and two flags: ignoreStoreHandler, default false, lets
     * isStoreHandlingSkipped drop the store prompt when no ids were given; storeRequired, default
     * true, makes route open the home screen instead of the target.
     */
    public enum DeepLinkType {
        Unknown                 ("", false, false),
        Popular                 ("popular", false, false),
        Category                ("category"),
        SubCategory             ("sub_category"),
        Detail                  ("detail"),
        Newsfeed                ("newsfeed", false, false),
        Campaign                ("campaign", false, false),
        InspirationDetail       ("inspiration_detail"),
        Cart                    ("cart"),
        Delivery                ("delivery"),
        Recommended             ("recommended"),
        Specials                ("specials"),
        LastOrder               ("last_order"),
        PastItems               ("past_items"),
        Promotion               ("promotion", true),
        Refer                   ("refer", false, false),
        Auth                    ("auth", false, false),
        PaymentComplete         ("payment_complete", true, false),
        CheckoutDelivery        ("checkout_delivery", true, false),
        MyAccount               ("my_account"),
        Loyalty                 ("loyalty", true, false),
        OrderStatus             ("order_status", true, false),
        OrderDetail             ("order_detail", true, false),
        Store                   ("store");

        String slug;
        boolean ignoreStoreHandler = false;
        boolean storeRequired = true;

        DeepLinkType(String slug) {
            this.slug = slug;
        }

        /**
         * Constructors chain so omitted flags keep the field defaults; e.g. Promotion(promotion,
         * true) ignores the store handler yet still requires a store.
         */
        DeepLinkType(String slug, boolean ignoreStoreHandler) {
            this(slug);
            this.ignoreStoreHandler = ignoreStoreHandler;
        }

        DeepLinkType(String slug, boolean ignoreStoreHandler, boolean storeRequired) {
            this(slug, ignoreStoreHandler);
            this.storeRequired = storeRequired;
        }

        /**
         * Exact, case-sensitive match; null, empty or unknown slugs give Unknown. The checks
         * mirror the constants' slugs, so a new constant needs a line here as well.
         */
        public static DeepLinkType fromSlug(String slug) {
            if (StringUtils.isEmpty(slug))                                   return DeepLinkType.Unknown;
            if (slug.equals("popular"))                      return DeepLinkType.Popular;
            if (slug.equals("category"))                     return DeepLinkType.Category;
            if (slug.equals("sub_category"))                 return DeepLinkType.SubCategory;
            if (slug.equals("detail"))                       return DeepLinkType.Detail;
            if (slug.equals("newsfeed"))                     return DeepLinkType.Newsfeed;
            if (slug.equals("campaign"))                     return DeepLinkType.Campaign;
            if (slug.equals("inspiration_detail"))           return DeepLinkType.InspirationDetail;
            if (slug.equals("cart"))                         return DeepLinkType.Cart;
            if (slug.equals("delivery"))                     return DeepLinkType.Delivery;
            if (slug.equals("recommended"))                  return DeepLinkType.Recommended;
            if (slug.equals("specials"))                     return DeepLinkType.Specials;
            if (slug.equals("last_order"))                   return DeepLinkType.LastOrder;
            if (slug.equals("past_items"))                   return DeepLinkType.PastItems;
            if (slug.equals("promotion"))                    return DeepLinkType.Promotion;
            if (slug.equals("refer"))                        return DeepLinkType.Refer;
            if (slug.equals("auth"))                         return DeepLinkType.Auth;
            if (slug.equals("checkout_delivery"))            return DeepLinkType.CheckoutDelivery;
            if (slug.equals("payment_complete"))             return DeepLinkType.PaymentComplete;
            if (slug.equals("my_account"))                   return DeepLinkType.MyAccount;
            if (slug.equals("loyalty"))                      return DeepLinkType.Loyalty;
            if (slug.equals("order_status"))                 return DeepLinkType.OrderStatus;
            if (slug.equals("order_detail"))                 return DeepLinkType.OrderDetail;
            if (slug.equals("store"))                        return DeepLinkType.Store;
            return DeepLinkType.Unknown;
        }

        public boolean ignoresStoreHandler() {
            return ignoreStoreHandler;
        }

        public boolean isStoreRequired() {
            return storeRequired;
        }

        /**
         * Returns the slug, not the constant name; lastType stores it, and the Map constructor
         * relies on Unknown's slug mapping back through fromSlug.
         */
        @Override
        public String toString() {
            return this.slug;
        }
    }

    public interface StoreChangeCallback {
        /**
         * When users consent and opt to resume navigation
         */
        void onConfirm();

        /**
         * When users want to cancel navigation
         */
        void onCancel();
    }
}
