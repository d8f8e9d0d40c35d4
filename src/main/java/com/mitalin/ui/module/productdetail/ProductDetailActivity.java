/*
 * Drives a product detail screen: it loads a product for a stock location, the shopper's order and
 * favorites, and recommendation lists, then routes user actions to other screens. Setup runs in
 * onDidCreate and onPrepareOptionsMenu. When stockLocationId is not yet known, the current stock
 * location is fetched first, and subscribeCurrentStockLocation then continues with the product,
 * order and favorites fetches. Components and view models emit events that reach the @Subscribe
 * methods, which write into shared fields such as product, order, supplierId and trackingProps. A
 * product-viewed tracking call is gated by four loaded flags, the presence of an order and a
 * once-flag.
 */
package com.mitalin.ui.module.productdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.coachmark.CoachMarkView;
import com.mitalin.coachmark.config.CoachMarkType;
import com.mitalin.coachmark.config.TargetType;
import com.mitalin.fragments.AgeVerificationDialogFragment;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.util2.ApptimizeHelper;
import com.mitalin.util2.OrderHelper;
import com.mitalin.util2.PermalinkUtils;
import com.mitalin.util2.ShareManager;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.model.payload.StoreInfoPayload;
import com.mitalin.modules.Store.Picker.StorePickerNavigator;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.receivers.AppChooserReceiver;
import com.mitalin.snowflakes.hoverfly.exceptions.HoverflyException;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.snowflakes.hoverfly.models.Vendor;
import com.mitalin.snowflakes.hoverfly.response.ShoppingListResponse;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.cart.menu.CartMenuComponent;
import com.mitalin.ui.component.product.category.ProductCategoriesItemViewHolder;
import com.mitalin.ui.component.product.detail.ProductAddAndRemoveCartDetailComponent;
import com.mitalin.ui.component.product.detail.ProductDetailComponent;
import com.mitalin.ui.component.product.detail.ProductFavoriteComponent;
import com.mitalin.ui.component.product.detail.ProductShareComponent;
import com.mitalin.ui.component.product.recommendation.shoppingcart.ProductRecommendationOnCartComponent;
import com.mitalin.ui.component.productdetail.ProductInfoViewHolder;
import com.mitalin.ui.event.IntentOpenCart;
import com.mitalin.ui.event.IntentOpenCategory;
import com.mitalin.ui.event.IntentOpenProductDetail;
import com.mitalin.ui.event.IntentOpenStorePicker;
import com.mitalin.ui.event.IntentOpenVendor;
import com.mitalin.ui.event.IntentProductShare;
import com.mitalin.ui.event.uistateevent.DiscoverProductLoaded;
import com.mitalin.ui.event.uistateevent.FavoriteProduct;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OftenBoughtProductLoaded;
import com.mitalin.ui.event.uistateevent.OnPopupDismissed;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.ProductLoaded;
import com.mitalin.ui.event.uistateevent.RelatedCategoriesLoaded;
import com.mitalin.ui.event.uistateevent.SimilarProductLoaded;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.StoreInfoLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAgeRestriction;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSearchProduct;
import com.mitalin.ui.event.userinteractionevent.IntentOpenShopperNotesDialog;
import com.mitalin.ui.event.userinteractionevent.IntentOpenStoreHome;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.event.userinteractionevent.OnFavoriteItem;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.WrapperActivity;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.cart.ChangeItemCartActivityRouter;
import com.mitalin.ui.module.category.CategoryActivityRouter;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.ui.module.productreplacement.ReplacementProductDialogFragmentRouter;
import com.mitalin.ui.module.search.SearchProductsActivityRouter;
import com.mitalin.ui.module.shoppernotes.ShopperNotesPopupDialog;
import com.mitalin.ui.module.shoppernotes.ShopperNotesPopupDialogRouter;
import com.mitalin.ui.module.storehome.StoreHomeActivityRouter;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.ui.viewmodel.StockLocationViewModel;
import com.mitalin.ui.viewmodel.UpdateOrderMultipleItemViewModel;
import com.mitalin.ui.viewmodel.UserViewModel;
import com.mitalin.util.binder.ViewModelBinder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class ProductDetailActivity extends BaseActivity {

    /**
     * Set when a share is requested. onPause uses it to hide the progress bar shown while the
     * share text loads, then clears it.
     */
    public boolean isProductShare = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Made visible only by subscribeShareTextLoading and hidden again in onPause after a share
     * request.
     */
    @BindView(R.id.layout_progress_bar_pdp)
    RelativeLayout layoutProgressBar;

    @BindView(R.id.component_search_view)
    LinearLayout searchView;
    @BindView(R.id.ui_view_input_product_find_product_edittext)
    AppCompatEditText searchHintText;

    @BindString(R.string.search_product_and_brand)
    String actionSearchProductHint;
    /**
     * These dimensions size and offset the share coach mark in showOnBoarding and
     * styleOnBoardingView.
     */
    @BindDimen(R.dimen.large)
    int coachMarkButtonHeight;
    @BindDimen(R.dimen.x_tiny)
    int coachMarkPadding;
    @BindDimen(R.dimen.xxx_micro)
    int spacingXxxSmall;
    @BindDimen(R.dimen.xx_tiny)
    int spacingXxSmall;
    @BindDimen(R.dimen.x_micro)
    int spacingXMicro;

    /**
     * If this already has a displayPrice and a stockPrediction, fetchProduct uses it without a
     * fetch. It is replaced whenever a ProductLoaded event arrives.
     */
    Product product;
    /**
     * Used as the fetch id. When null, it falls back to product.remoteId, and when both are null,
     * id 0 is passed.
     */
    Long productId;
    /**
     * Null means the store is not yet known. subscribeCurrentStockLocation fills it, and every
     * product, order and favorite fetch is keyed on it.
     */
    Long stockLocationId;
    String stockLocationName;
    String stockLocationImage;
    Long shoppingListId;
    /**
     * When true, the cart menu item and the search bar are hidden.
     */
    Boolean isOnlyShowFavorite = false;
    Boolean isFromFavoritesList = false;
    Boolean isLastVisitedStore = false;
    /**
     * A non-null, non-zero value marks a cart removal as coming from search in
     * subscribeIntentUpdateProduct.
     */
    Long searchId;
    String normalizedQuery;
    String orderNumber;
    String productSKU;
    String source;
    String recommendationType;
    Boolean fromUrl;
    /**
     * Set by subscribeOrderLoaded. The product-viewed tracking waits until this is non-null.
     */
    Order order;
    /**
     * Read through getValue() only in subscribeIntentUpdateProduct, which sends quantity changes
     * through this view model.
     */
    @VisibleForTesting
    NullSafeUtils.LazyValue<UpdateOrderMultipleItemViewModel> updateOrderMultipleItemViewModel
            = ViewModelBinder.bindActivity(this, WrapperActivity.VIEW_MODEL_PROVIDER_APPLICATION_OWNER,
            UpdateOrderMultipleItemViewModel.class);
    /**
     * These positions and the page are copied into trackingProps on every
     * prepareTrackingProductViewed call.
     */
    Integer itemPosition;
    Integer storePosition;
    Integer plpPosition;
    Integer page;
    /**
     * Shared by all loaded handlers, which add or overwrite keys and never clear them. Its full
     * contents go out with the product-viewed tracking call.
     */
    Map<String, Object> trackingProps = new HashMap<>();
    /**
     * Reused for every vendor click, so each click overwrites the previous keys.
     */
    Map<String, Object> vendorProps = new HashMap<>();
    String sourceSection;
    private User currentUser;
    /**
     * Stays true until an order's supplier reports otherwise. It gates the low-stock replacement
     * dialog.
     */
    private boolean isCurrentReplacementAvailable = true;
    /**
     * Stays 0 until an order is loaded. The search routers pass store and supplier ids only when
     * this is non-zero.
     */
    long supplierId;
    Boolean isFromGlobalSearch;
    Boolean isFromGlobalCategory;


    /**
     * isFavorite() describes the current state, so a favorite item is removed and a non-favorite
     * one is added. Both calls use the variant's remoteId.
     */
    private void toggleFavorite(OnFavoriteItem onFavoriteItem, Variant variant) {
        if (onFavoriteItem.isFavorite()) {
            getProductDetailViewModel().deleteFromFavoriteProduct(getEventObservable(), variant.remoteId);
        } else {
            getProductDetailViewModel().addToFavoriteProduct(getEventObservable(), variant.remoteId);
        }
    }

    private void putNormalizedQuery(String query) {
        trackingProps.put("normalized_query", query);
    }

    private void updateReplacementAvailability(Supplier supplier) {
        isCurrentReplacementAvailable = supplier.replacementServiceAvailability;
    }

    private void putRecommendationType(String type) {
        trackingProps.put("recommendation_type", type);
    }

    /**
     * Fires only after the discover, similar, often-bought and related-categories events have all
     * arrived, and only once until onPause resets isAlreadyTracked. Example: pause and resume with
     * all flags still true and an order set, and onDidResume tracks the view again.
     */
    private void trackProductViewedOnce(Order order) {
        if (isDiscoverProductLoaded && isSimilarLoaded && isOftenBoughtLoaded
                && isRelatedCategoriesLoaded && !isAlreadyTracked) {
            isAlreadyTracked = true;
            SegmentTracker.trackCartItemAdd(searchId, product, order, isLastVisitedStore,
                    trackingProps, sourceSection);
        }

    }

    private void fetchFavoriteList() {
        getProductDetailViewModel().fetchFavoriteList(getEventObservable(), stockLocationId);
    }

    /**
     * Does nothing while product is null, for example when the menu is prepared before the product
     * has loaded.
     */
    private void fetchFavoriteProduct() {
        NullSafeUtils.consumeIfPresent(product, adaptedProduct -> {
            checkFavoriteStatus(adaptedProduct);
        });
    }

    private void fetchOrder() {
        getOrderViewModel().getCurrentOrder(getEventObservable(), stockLocationId);
        getOrderViewModel().subscribeOrderSet(getEventObservable(), stockLocationId);
    }

    /**
     * A product with a price and a stock prediction is emitted straight to ProductDetailComponent.
     * Anything else is fetched by id. Example: product has remoteId 42 but no displayPrice, and
     * productId is null, so productId becomes 42 and 42 is fetched.
     */
    private void fetchProduct() {
        if (product != null && !TextUtils.isEmpty(product.displayPrice)
                && product.stockPrediction != null) {
            getEventObservable().emit(ProductDetailComponent.class, new ProductLoaded(product));
        } else {
            if (productId == null && product != null) {
                productId = product.remoteId;
            }
            getProductDetailViewModel().fetchProductById(getEventObservable(), stockLocationId, NullSafeUtils.orElse(productId, 0L));
        }
    }

    /**
     * Dereferences product, so it must run after a product is set. When taxonIds is null,
     * isAlreadyFetchCategory stays false and subscribeProductLoaded requests the related
     * categories itself right after this call.
     */
    private void fetchProductRelatedInfo() {

        getProductDetailViewModel().fetchSimilarProduct(getEventObservable(), stockLocationId,
                NullSafeUtils.orElse(product.remoteId, 0L));

        getProductDetailViewModel().fetchOftenBoughtProduct(getEventObservable(), stockLocationId,
                product.getVariantIdList());

        getProductDetailViewModel().fetchBrandProduct(getEventObservable(), stockLocationId, product);

        if (product.taxonIds != null) {
            isAlreadyFetchCategory = true;
            getProductDetailViewModel().fetchRelatedCategories(getEventObservable(), stockLocationId, product);
        }
    }

    private void fetchStockLocation() {
        getStockLocationViewModel().fetchCurrentStockLocation(getEventObservable());
    }

    /**
     * Each getter looks its view model up in the activity's provider on every call, so no
     * reference is cached here.
     */
    private OrderViewModel getOrderViewModel() {
        return getViewModelProvider().get(OrderViewModel.class);
    }

    private CoachMarkView.Builder getBuilder() {
        return new CoachMarkView.Builder(wrapper.getContext());
    }

    private ProductDetailViewModel getProductDetailViewModel() {
        return getViewModelProvider().get(ProductDetailViewModel.class);
    }

    private StockLocationViewModel getStockLocationViewModel() {
        return getViewModelProvider().get(StockLocationViewModel.class);
    }

    private UserViewModel getUserViewModel() {
        return getViewModelProvider().get(UserViewModel.class);
    }

    private void checkFavoriteStatus(Product adaptedProduct) {
        getProductDetailViewModel().isFavoriteProduct(getEventObservable(), product.getVariant());
    }

    /**
     * The favorite button is shown only when a user is logged in.
     */
    private void initializeFavoriteProductItem(MenuItem menuItem) {
        menuItem.setVisible(app().getCurrentUser() != null);
    }

    /**
     * The preference is set straight after showing, so the share coach mark appears once across
     * launches.
     */
    private void initializeShareProductItem(MenuItem menuItem) {
        if (!app().getPreferences().isOpenPdpProductShareOnBoarding()) {
            showOnBoarding(menuItem);
            app().getPreferences().setIsOpenPdpProductShareOnBoarding(true);
        }
    }

    /**
     * product must have a sub-taxon here, since its name is read without a check. The taxon
     * permalink and names describe where the vendor link was clicked.
     */
    private void trackVendorClicked(String ctaSource, Vendor vendor) {
        vendorProps.put("vendor_name", vendor.name);
        vendorProps.put("item_source", product.name);
        vendorProps.put("taxon_source", PermalinkUtils.getTaxonPermalink(product));
        vendorProps.put("category_source", product.getSubTaxon().name);
        vendorProps.put("cta_source", ctaSource);
        SegmentTracker.trackMapEvent(vendor.remoteId, supplierId, stockLocationId, vendorProps);
    }

    /**
     * Store and supplier are passed only when both ids are non-zero. FLAG_ACTIVITY_CLEAR_TOP
     * reuses an existing search screen in the task rather than stacking a new one. stockLocationId
     * is unboxed at the call site, so it must be set.
     */
    private void openSearchScreen(long oldStockLocationId, long oldSupplierId) {
        SegmentTracker.trackCurrentScreen();
        SearchProductsActivityRouter router = SearchProductsActivityRouter.newInstance();
        if (oldStockLocationId != 0 && oldSupplierId != 0) {
            router.putStockLocationId(oldStockLocationId);
            router.putStockLocationName(stockLocationName);
            router.putSupplierId(oldSupplierId);
        }
        wrapper.startActivity(router.create(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }

    private void onSearchHintClicked(View viewResult) {
        openSearchScreen(stockLocationId, supplierId);
    }

    /**
     * Uses the store name in the hint only when a name is known and the isSearchHintUseStoreName
     * flag resolves to true. A null or false flag falls back to the generic hint.
     */
    private void setSearchHint() {
        if (StringUtils.isNotEmpty(stockLocationName)
                && BooleanUtils.isTrue(isSearchHintUseStoreName.getValue())) {
            searchHintText.setHint(getString(R.string.search_in, stockLocationName));
        } else {
            searchHintText.setHint(actionSearchProductHint);
        }
    }

    /**
     * Looks up the dialog by its tag first, so repeated add taps while it is showing do not stack
     * a second dialog.
     */
    private void showAgeVerification() {
        if ((AgeVerificationDialogFragment)
                getSupportFragmentManager().findFragmentByTag(AgeVerificationDialogFragment.TAG) == null) {
            AgeVerificationDialogFragment.newInstance().show(getSupportFragmentManager(),
                    AgeVerificationDialogFragment.TAG);
        }
    }

    /**
     * Anchors the coach mark to the share item's action view. The negative top margin and left
     * padding shift it toward that icon. Styling and showing happen only when build() returns a
     * view.
     */
    private void showOnBoarding(MenuItem menuItem) {
        CoachMarkView.Builder builder = getBuilder();
        builder.setText(wrapper.getString(R.string.ssst_you_may_be_the_first_person_to_find_this_promo_care_to_share_with_your_loved_ones));
        builder.setTargetType(TargetType.targetView);
        builder.setOverlayEnabled(true);
        builder.setType(CoachMarkType.ON_BOARDING);
        builder.setTargetView(menuItem.getActionView());
        builder.setBackgroundColor(ContextCompat.getColor(wrapper.getContext(), R.color.hf_white));
        builder.setGravity(Gravity.START);
        builder.setMargin(0, -spacingXxSmall, 0, 0);
        builder.setPadding(spacingXxxSmall, -spacingXMicro, coachMarkPadding, 0);
        builder.setTextPadding(0, 0, spacingXxxSmall, 0);
        builder.setButtonText(wrapper.getString(R.string.ok));
        builder.setButtonTextColor(ContextCompat.getColor(wrapper.getContext(), R.color.hf_white));
        builder.setButtonBackground(ContextCompat.getDrawable(wrapper.getContext(), R.drawable.button_on_boarding_rounded));
        NullSafeUtils.consumeIfPresent(builder.build(), coachMarkView -> styleOnBoardingView(coachMarkView));
    }

    /**
     * Runs only for products opened from global search or global category. It records both flags
     * for tracking and emits the store's id, name and image to the detail component.
     */
    private void showProductStoreInfo() {
        if (BooleanUtils.isTrue(isFromGlobalSearch) || BooleanUtils.isTrue(isFromGlobalCategory)) {
            trackingProps.put("from_global_search", BooleanUtils.isTrue(isFromGlobalSearch));
            trackingProps.put("from_global_category", BooleanUtils.isTrue(isFromGlobalCategory));
            StoreInfoPayload storeInfoPayload = new StoreInfoPayload(stockLocationId, stockLocationName, stockLocationImage);
            getEventObservable().emit(ProductDetailComponent.class, new StoreInfoLoaded(storeInfoPayload));
        }
    }

    /**
     * Opens the replacement dialog for the given order number and list position, and passes this
     * store and the product as a parcel.
     */
    private void showReplacementDialog(String number, Product product, int position) {
        ReplacementProductDialogFragmentRouter router = new ReplacementProductDialogFragmentRouter("item detail", number, position, "pdp");
        router.putStockLocationId(stockLocationId);
        router.putProduct(product.toParcel());
        router.create().show(wrapper.getFragmentManager(), ReplacementProductDialogFragmentRouter.class.getSimpleName());
    }

    /**
     * Overrides the built view's styles, then shows it. The OK button is wired afterwards to
     * dismiss the coach mark.
     */
    private void styleOnBoardingView(CoachMarkView coachMarkView) {
        View root = coachMarkView.getChildAt(0);
        root.setPadding(spacingXxSmall, 0, spacingXxSmall, 0);
        coachMarkView.binding.messageText.setTextAppearance(wrapper.getContext(), R.style.hf_tiny);
        coachMarkView.binding.actionButton.setTextAppearance(wrapper.getContext(), R.style.hf_tiny_bold);
        coachMarkView.binding.actionButton.setTextColor(ContextCompat.getColor(wrapper.getContext(), R.color.hf_white));
        coachMarkView.binding.actionButton.setAllCaps(false);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, coachMarkButtonHeight);
        buttonParams.gravity = Gravity.END;
        buttonParams.setMargins(0, 0, 0, spacingXxSmall);
        coachMarkView.binding.actionButtonContainer.setLayoutParams(buttonParams);
        coachMarkView.show();
        coachMarkView.binding.actionButton.setOnClickListener(view -> coachMarkView.dismiss());
    }

    private void trackSetCurrentScreen() {
        AnalyticsTracker.setTrackerScreen("item detail");
    }

    /**
     * Runs after onPrepareOptionsMenu has set the cart item's visibility from the current user.
     * Because this call comes later, its value is the one that stays.
     */
    void initializeCartMenuItem(MenuItem menuItem) {
        menuItem.setVisible(!isOnlyShowFavorite);
    }

    /**
     * BooleanUtils.isNotTrue treats null as not true, so null flags still show the search bar and
     * wire its click to the search screen.
     */
    @VisibleForTesting
    void initializeSearchMenuItem() {
        if (BooleanUtils.isNotTrue(isOnlyShowFavorite)
                && BooleanUtils.isNotTrue(isFromGlobalSearch)
                && BooleanUtils.isNotTrue(isFromGlobalCategory)) {
            searchView.setVisibility(View.VISIBLE);
            searchHintText.setOnClickListener(this::onSearchHintClicked);
            setSearchHint();
        } else {
            searchView.setVisibility(View.GONE);
        }
    }

    /**
     * An age-restricted product triggers the age restriction flow instead of navigation. Otherwise
     * the section maps to recommendationType (similar to similar_item, often_bought unchanged,
     * discover to brand), and an unknown section keeps the field's previous value. A new detail
     * screen then opens for the product, with this store and order.
     */
    @Subscribe(ProductDetailComponent.class)
    public void intentOpenProductDetailRecommendation(IntentOpenProductDetail event) {
        final Product product = event.getProduct();
        final Integer position = event.getItemPosition();
        if (getProductDetailViewModel().isShowAgeRestriction(product)) {
            getEventObservable().emit(ProductRecommendationOnCartComponent.class, new IntentOpenAgeRestriction());
        } else {
            final String screen = SegmentTracker.getScreen();
            if ("similar".equalsIgnoreCase(event.getProductSection())) {
                recommendationType = "similar_item";
            } else if ("often_bought".equalsIgnoreCase(event.getProductSection())) {
                recommendationType = "often_bought";
            } else if ("discover".equalsIgnoreCase(event.getProductSection())) {
                recommendationType = "brand";
            }

            ProductDetailActivityRouter productDetailActivityRouter = new ProductDetailActivityRouter(product.toParcel());
            productDetailActivityRouter.putStockLocationId(stockLocationId);
            productDetailActivityRouter.putStockLocationName(stockLocationName);
            productDetailActivityRouter.putOrderNumber(orderNumber);
            productDetailActivityRouter.putIsOnlyShowFavorite(false);
            productDetailActivityRouter.putSource(screen);
            productDetailActivityRouter.putRecommendationType(recommendationType);
            productDetailActivityRouter.putItemPosition(position);
            startActivity(productDetailActivityRouter.create(this));
        }
    }

    /**
     * Same routing as openSearchScreen, but without recording the current screen first.
     */
    @Subscribe({
            ProductAddAndRemoveCartDetailComponent.class})
    public void intentOpenSearchProduct(IntentOpenSearchProduct event) {
        SearchProductsActivityRouter router = SearchProductsActivityRouter.newInstance();
        if (stockLocationId != 0 && supplierId != 0) {
            router.putStockLocationId(stockLocationId);
            router.putStockLocationName(stockLocationName);
            router.putSupplierId(supplierId);
        }
        wrapper.startActivity(router.create(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Opens the notes dialog for the tapped line item in this order, with replacement hidden and
     * the screen marked as pdp.
     */
    @Subscribe(ProductAddAndRemoveCartDetailComponent.class)
    public void intentOpenShopperNotesDialog(IntentOpenShopperNotesDialog event) {
        BaseParcel lineItemBaseParcel = event.getLineItem();
        int position = event.getPosition();
        ShopperNotesPopupDialogRouter shopperNotesPopupDialogRouter =
                ShopperNotesPopupDialogRouter.newInstance(lineItemBaseParcel.toParcel(),
                        orderNumber, position, stockLocationId, supplierId);
        shopperNotesPopupDialogRouter.putIsShowReplacement(false);
        shopperNotesPopupDialogRouter.putScreen("pdp");
        shopperNotesPopupDialogRouter.putIsFromPdp(true);
        shopperNotesPopupDialogRouter.create().show(getSupportFragmentManager(),
                ShopperNotesPopupDialog.class.getSimpleName());
    }

    /**
     * Seeds the store picker from the saved area name, coordinate, zip code and sub-locality in
     * preferences.
     */
    @Subscribe(ProductAddAndRemoveCartDetailComponent.class)
    public void intentOpenStorePicker(IntentOpenStorePicker event) {
        openStorePicker(app().getPreferences().getSubDistrictName(), app().getPreferences().getCoordinate(),
                app().getPreferences().getZipCode(), app().getPreferences().getSublocality());
    }

    /**
     * Sets isProductShare so onPause can hide the progress bar. The fetched share text comes back
     * as Loading and then Loaded<String>, which are handled by subscribeShareTextLoading and
     * subscribeShareTextLoaded.
     */
    @Subscribe(ProductShareComponent.class)
    public void intentProductShare(IntentProductShare event) {
        isProductShare = true;
        getProductDetailViewModel().fetchProductShare(getEventObservable(), stockLocationId, product.remoteId);
        SegmentTracker.trackSubcategory(product, supplierId, stockLocationId, "item detail");
    }

    /**
     * Request code 39 is the one openStoreHome uses, and a RESULT_OK from that screen closes this
     * one. Request code 21 only reports the app picked from AppChooserReceiver. Any other result
     * goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 21) {
            String message = AppChooserReceiver.getChosenApp();
            SegmentTracker.trackShareAppSelected(message);
        } else if (requestCode == 39
                && resultCode == RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_product_detail_new, menu);
        return true;
    }

    /**
     * With no stock location, the product fetch is deferred to subscribeCurrentStockLocation. The
     * user fetch always runs, so favorites load once both the user and the store are known.
     */
    @Override
    public void onDidCreate() {
        super.onDidCreate();

        if (stockLocationId == null) {
            fetchStockLocation();
        } else {
            fetchProduct();
        }

        if (isFromFavoritesList) {
            app().setOpenedFromFavoritesList(false);
        }

        getUserViewModel().getCurrentUser(getEventObservable());

        showProductStoreInfo();
    }

    /**
     * Records this screen name so the next screen can report where it was opened from.
     */
    @Override
    public void onDidPause() {
        super.onDidPause();
        SegmentTracker.setScreen("item detail");
        trackSetCurrentScreen();
    }

    /**
     * Retries the product-viewed tracking. It succeeds if onPause reset isAlreadyTracked and the
     * data is already loaded.
     */
    @Override
    public void onDidResume() {
        super.onDidResume();
        SegmentTracker.setPreviousScreen("item detail");
        prepareTrackingProductViewed();
    }

    /**
     * HoverflyException errors are dropped without a popup. Otherwise the message falls back to
     * the throwable's localized message and is stored in errorMsg, which subscribeOnPopupDismissed
     * checks.
     */
    @Subscribe(UiStateEvent.class)
    @Override
    public void onError(com.mitalin.ui.event.uistateevent.Error error) {
        if (error.getThrowable() instanceof HoverflyException) {
            return;
        }
        if (error.getMessage(this) == null) {
            errorMsg = error.getThrowable().getLocalizedMessage();
        } else {
            errorMsg = error.getMessage(this);
        }
        new PopupDialogFragmentRouter(R.drawable.ic_error, errorMsg,
                getString(R.string.error), getString(R.string.ok).toUpperCase()).create()
                .show(getSupportFragmentManager(), ProductDetailActivity.class.getName());
    }

    /**
     * The toolbar shows an up arrow but no title. Up is handled in onSupportNavigateUp as a back
     * press.
     */
    @Override
    protected void onInitiateActionBar(ActionBar actionBar) {
        super.onInitiateActionBar(actionBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void onInitiateComponent() {
        super.onInitiateComponent();
        ComponentProviders.of(this)
                .add(ProductDetailComponent.class, findViewById(R.id.component_product_detail))
                .add(ProductAddAndRemoveCartDetailComponent.class, findViewById(R.id.component_add_remove_product_detail));
    }

    /**
     * Resetting isAlreadyTracked lets a later resume send product-viewed tracking again.
     */
    @Override
    public void onPause() {
        super.onPause();
        isAlreadyTracked = false;
        if (isProductShare) {
            layoutProgressBar.setVisibility(View.GONE);
            isProductShare = false;
        }
    }

    /**
     * The menu action views are registered as components each time the menu is prepared. The
     * favorite status and order are also fetched here, and without a store this fetches the stock
     * location again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem shareItem = menu.findItem(R.id.action_share_product);
        MenuItem favoriteItem = menu.findItem(R.id.action_add_to_favorite);
        MenuItem cartItem = menu.findItem(R.id.action_open_cart);
        cartItem.setVisible(app().getCurrentUser() != null);
        ComponentProviders.of(this)
                .add(ProductShareComponent.class, shareItem.getActionView())
                .add(ProductFavoriteComponent.class, favoriteItem.getActionView())
                .add(CartMenuComponent.class, cartItem.getActionView());
        // The new favorite button is told whether the product is a favorite.
        fetchFavoriteProduct();

        if (stockLocationId == null) {
            fetchStockLocation();
        } else {
            fetchOrder();
        }
        initializeSearchMenuItem();
        initializeShareProductItem(shareItem);
        initializeFavoriteProductItem(favoriteItem);
        initializeCartMenuItem(cartItem);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The four loaded flags are set once per screen and never reset. Only isAlreadyTracked is
     * cleared, in onPause.
     */
    boolean isDiscoverProductLoaded = false;
    boolean isSimilarLoaded = false;
    boolean isOftenBoughtLoaded = false;
    boolean isRelatedCategoriesLoaded = false;
    boolean isAlreadyTracked = false;

    /**
     * Stores the related category names for tracking, marks categories as loaded and retries the
     * product-viewed tracking.
     */
    @Subscribe(ProductDetailComponent.class)
    public void onRelatedCategoriesLoaded(RelatedCategoriesLoaded relatedCategories) {
        trackingProps.put("related_subcategories", getProductDetailViewModel()
                .getRelatedCategoriesName(relatedCategories.getData()));
        isRelatedCategoriesLoaded = true;
        prepareTrackingProductViewed();
    }

    /**
     * A null list counts as 0 items. The out-of-stock count and positions come from the view
     * model.
     */
    @Subscribe(ProductDetailComponent.class)
    public void onSimilarListProductLoaded(SimilarProductLoaded similarListProduct) {
        trackingProps.put("oos_count_similiar_item",
                getProductDetailViewModel().getOosCount(similarListProduct.getData()));
        trackingProps.put("oos_position_similar_item",
                getProductDetailViewModel().getOosPosition(similarListProduct.getData()));
        trackingProps.put("similar_item_count",
                similarListProduct.getData() == null ? 0 : similarListProduct.getData().size());
        isSimilarLoaded = true;
        prepareTrackingProductViewed();
    }

    /**
     * The discover list feeds the brand recommendation tracking keys. A null list counts as 0
     * items.
     */
    @Subscribe(ProductDetailComponent.class)
    public void onSubscribeProductDiscover(DiscoverProductLoaded discoverProductLoaded) {
        trackingProps.put("oos_count_brand_recommendation",
                getProductDetailViewModel().getOosCount(discoverProductLoaded.getData()));
        trackingProps.put("oos_position_brand_recommendation",
                getProductDetailViewModel().getOosPosition(discoverProductLoaded.getData()));
        trackingProps.put("brand_recommendation_count",
                discoverProductLoaded.getData() == null ? 0 : discoverProductLoaded.getData().size());
        isDiscoverProductLoaded = true;
        prepareTrackingProductViewed();
    }

    /**
     * Same pattern as the similar list, written under the often_bought keys.
     */
    @Subscribe(ProductDetailComponent.class)
    public void onSubscribeProductOftenBought(OftenBoughtProductLoaded productOftenBought) {
        trackingProps.put("oos_count_often_bought",
                getProductDetailViewModel().getOosCount(productOftenBought.getData()));
        trackingProps.put("oos_position_often_bought",
                getProductDetailViewModel().getOosPosition(productOftenBought.getData()));
        trackingProps.put("often_bought_count",
                productOftenBought.getData() == null ? 0 : productOftenBought.getData().size());
        isOftenBoughtLoaded = true;
        prepareTrackingProductViewed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Vendor clicks from the info row are tracked with their call-to-action source.
     */
    @Subscribe(ProductInfoViewHolder.class)
    public void onVendorClicked(IntentOpenVendor intentOpenVendor) {
        prepareTrackingVendorClicked(intentOpenVendor.getCtaSource());
    }

    /**
     * When the app holds a current order, the change-item cart opens. Otherwise the regular cart
     * opens. Both receive this screen's order number, which may still be null.
     */
    @Subscribe(CartMenuComponent.class)
    public void openCartScreen(IntentOpenCart event) {
        Intent cartActivityIntent;
        if (app().getCurrentOrder() != null) {
            cartActivityIntent = ChangeItemCartActivityRouter.newInstance(orderNumber).create(this);
        } else {
            cartActivityIntent = CartActivityRouter.newInstance(orderNumber).create(this);
        }
        startActivity(cartActivityIntent);
    }

    /**
     * Opens the tapped category for this store and supplier.
     */
    @Subscribe(ProductCategoriesItemViewHolder.class)
    public void openCategory(IntentOpenCategory openCategory) {
        Taxon taxon = openCategory.getTaxon();
        CategoryActivityRouter router = new CategoryActivityRouter(stockLocationId);
        router.putTaxonId(taxon.remoteId);
        router.putTaxonName(taxon.name);
        router.putTaxonPermalink(taxon.permalink);
        router.putIsSubCategory(taxon.isSubCategory());
        router.putSupplierId(supplierId);
        wrapper.startActivity(router.create(this));
    }

    /**
     * Started with request code 39, so onActivityResult finishes this screen when the store home
     * returns RESULT_OK.
     */
    @Subscribe(ProductDetailComponent.class)
    public void openStoreHome(IntentOpenStoreHome event) {
        StoreHomeActivityRouter storeHomeActivityRouter = StoreHomeActivityRouter.newInstance();
        storeHomeActivityRouter.putIsFromGlobalSearch(isFromGlobalSearch);
        storeHomeActivityRouter.putSourceSection(sourceSection);
        wrapper.startActivityForResult(storeHomeActivityRouter
                        .create(this),
                39);

    }

    /**
     * Only the area name is always put into the bundle. Coordinate, zip code and sub-locality are
     * added only when non-null, so the picker sees absent keys rather than nulls.
     */
    public void openStorePicker(String subDistrictName, Coordinate coordinate, String zipCode, String subLocalityName) {
        Bundle args = new Bundle();
        args.putString("ICartConstant.KEYS.EXTRAS.SUB_DISTRICT_NAME", subDistrictName);
        if (coordinate != null) {
            args.putDouble("ICartConstant.KEYS.EXTRAS.LONGITUDE", coordinate.longitude);
            args.putDouble("ICartConstant.KEYS.EXTRAS.LATITUDE", coordinate.latitude);
        }
        if (zipCode != null) {
            args.putString("ICartConstant.KEYS.EXTRAS.ZIP_CODE", zipCode);
        }

        if (subLocalityName != null) {
            args.putString("ICartConstant.KEYS.EXTRAS.SUB_LOCALITY", subLocalityName);
        }

        StorePickerNavigator navigator = new StorePickerNavigator(this);
        navigator.navigate(args);
    }

    /**
     * Called from onDidResume and from each loaded handler, so whichever data arrives last
     * triggers the single tracking call. Example: if the order arrives after all four lists,
     * subscribeOrderLoaded's call is the one that tracks. The recommended_position key is added
     * only when source is "cart recommendation".
     */
    public void prepareTrackingProductViewed() {
        trackingProps.put("item_position", itemPosition);
        trackingProps.put("store_position", storePosition);
        NullSafeUtils.consumeIfPresent(normalizedQuery, query -> putNormalizedQuery(query));
        NullSafeUtils.consumeIfPresent(recommendationType, type -> putRecommendationType(type));
        trackingProps.put("page", page);
        if ("cart recommendation".equals(source)) {
            trackingProps.put("recommended_position", itemPosition);
        }
        NullSafeUtils.consumeIfPresent(order, order -> {
            trackProductViewedOnce(order);
        });
    }

    /**
     * Nothing is tracked when the product has no vendor.
     */
    void prepareTrackingVendorClicked(String ctaSource) {
        NullSafeUtils.consumeIfPresent(product.vendor, vendor -> {
            trackVendorClicked(ctaSource, vendor);
        });
    }

    /**
     * The event data is cast to StockLocation. With the store known, the product and order are
     * fetched. Favorites load here only if the user arrived first; otherwise subscribeUserLoaded
     * fetches them later.
     */
    @Subscribe(StockLocationViewModel.class)
    public void subscribeCurrentStockLocation(StockLocationLoaded stockLocationLoaded) {
        stockLocationId = ((StockLocation) stockLocationLoaded.getData()).remoteId;
        stockLocationName = ((StockLocation) stockLocationLoaded.getData()).name;
        setSearchHint();
        fetchProduct();
        fetchOrder();
        if (currentUser != null) {
            fetchFavoriteList();
        }
    }

    /**
     * For action type 0, an age-restricted product shows verification and returns before any cart
     * update. A low-stock product shows the replacement dialog, but the update still goes through.
     * Example: prev 2 and total 3 is an add and is tracked with position 4 sent as 5. Prev 3 and
     * total 2 is tracked as a removal. Equal totals send no tracking. The recommendationType set
     * here also feeds later product-viewed tracking.
     */
    @Subscribe({ProductAddAndRemoveCartDetailComponent.class, ProductDetailComponent.class})
    public void subscribeIntentUpdateProduct(IntentUpdateProduct intentUpdateProduct) {
        if ((intentUpdateProduct.getActionType() == 0)
                && getProductDetailViewModel().isShowAgeRestriction(intentUpdateProduct.getProduct())) {
            showAgeVerification();
            return;
        }
        if ((intentUpdateProduct.getActionType() == 0)
                && intentUpdateProduct.getProduct().isLowStock() && isCurrentReplacementAvailable) {
            showReplacementDialog(intentUpdateProduct.getOrder().number
                    , intentUpdateProduct.getProduct()
                    , intentUpdateProduct.getPosition());
        }
        updateOrderMultipleItemViewModel.getValue().updateMultipleItem(
                wrapper.getEventObservable()
                , intentUpdateProduct
                , stockLocationId
                , searchId);
        boolean fromSearch = searchId != null && searchId != 0;
        // Track add to cart
        if (intentUpdateProduct.getPrevTotalItems() < intentUpdateProduct.getTotalItems()) {
            String screenName = "pdp";
            if ("often_bought".equalsIgnoreCase(intentUpdateProduct.getProductSection())) {
                screenName = "often_bought";
                recommendationType = "often_bought";
            } else if ("discover".equalsIgnoreCase(intentUpdateProduct.getProductSection())) {
                screenName = "brand_recommendation";
                recommendationType = "brand";
            } else if ("similar".equalsIgnoreCase(intentUpdateProduct.getProductSection())) {
                screenName = "similar_item";
                recommendationType = "similar_item";
            }
            SegmentTracker.trackRecommendationClicked(intentUpdateProduct.getProduct(),
                    intentUpdateProduct.getOrder(), screenName, searchId, normalizedQuery
                    , intentUpdateProduct.getPosition() + 1, product.getVariant().sku
                    , null, null, recommendationType, sourceSection, isFromGlobalSearch,
                    isFromGlobalCategory);
        } else if (intentUpdateProduct.getPrevTotalItems() > intentUpdateProduct.getTotalItems()) {
            AnalyticsTracker.trackProductWithRanking(false, intentUpdateProduct.getProduct()
                    , fromSearch, intentUpdateProduct.getPosition());
        }
    }

    /** The stored favorite list is filled again from the server: the button shows the product in it. */
    @Subscribe(ProductFavoriteComponent.class)
    public void subscribeFavoriteListLoaded(Loaded<ShoppingListResponse> favoriteList) {
        fetchFavoriteProduct();
    }

    /**
     * Without a variant, the favorite tap is ignored.
     */
    @Subscribe(ProductFavoriteComponent.class)
    public void subscribeOnFavoriteItem(OnFavoriteItem onFavoriteItem) {
        NullSafeUtils.consumeIfPresent(product.getVariant(), variant -> {
            toggleFavorite(onFavoriteItem, variant);
        });
    }

    /**
     * errorMsg starts empty, so the screen closes only after an error whose message contains
     * "404".
     */
    @Subscribe(UiStateEvent.class)
    public void subscribeOnPopupDismissed(OnPopupDismissed onPopupDismissed) {
        if (errorMsg != null && errorMsg.contains("404")) {
            onBackPressed();
        }
    }

    /**
     * Takes the order number and supplier id from the order and updates replacement availability
     * from its supplier when present, then retries product-viewed tracking.
     */
    @Subscribe(UiStateEvent.class)
    public void subscribeOrderLoaded(OrderLoaded orderLoaded) {
        this.order = orderLoaded.getOrder();
        orderNumber = this.order.number;
        supplierId = OrderHelper.getSupplierRemoteId(this.order);
        NullSafeUtils.consumeIfPresent(this.order.getStockLocation().supplier,
                supplier -> updateReplacementAvailability(supplier));
        prepareTrackingProductViewed();
    }

    /**
     * Each loaded product triggers the related-list fetches, the order and the favorite status.
     * Categories are fetched here only when fetchProductRelatedInfo skipped them.
     */
    @Subscribe(ProductDetailComponent.class)
    public void subscribeProductLoaded(ProductLoaded productLoaded) {
        this.product = productLoaded.getData();
        fetchProductRelatedInfo();
        fetchOrder();
        fetchFavoriteProduct();
        if (!isAlreadyFetchCategory) {
            getProductDetailViewModel().fetchRelatedCategories(getEventObservable(), stockLocationId, product);
        }
    }

    /**
     * The fetched share text is handed to ShareManager.
     */
    @Subscribe(ProductShareComponent.class)
    public void subscribeShareTextLoaded(Loaded<String> event) {
        ShareManager.getInstance(this).shareText(event.getData());
    }

    /**
     * The progress bar stays visible until onPause hides it after the share.
     */
    @Subscribe(ProductShareComponent.class)
    public void subscribeShareTextLoading(Loading event) {
        layoutProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A true flag sends trackSuggestion and a false one sends trackFavourite, both tagged with the
     * item detail screen and the current order.
     */
    @Subscribe(ProductFavoriteComponent.class)
    public void subscribeTrackFavoriteProduct(FavoriteProduct event) {
        if (event.getData()) {
            SegmentTracker.trackSuggestion(product, stockLocationId, supplierId,
                    "item detail", order);
        } else {
            SegmentTracker.trackFavourite(product, stockLocationId, supplierId,
                    "item detail", order);
        }
    }

    /**
     * The other half of the handshake with subscribeCurrentStockLocation: the favorite list loads
     * only when the store id is already known.
     */
    @Subscribe(UiStateEvent.class)
    public void subscribeUserLoaded(UserLoaded userLoaded) {
        this.currentUser = userLoaded.getData();
        if (stockLocationId != null) {
            fetchFavoriteList();
        }
    }

    /**
     * Set by fetchProductRelatedInfo when it requests categories, so subscribeProductLoaded does
     * not request them a second time.
     */
    private boolean isAlreadyFetchCategory = false;
    /**
     * Holds the last shown error message for the 404 check on popup dismissal.
     */
    String errorMsg = "";

    /**
     * The store-name hint flag is read through getValue() in setSearchHint.
     */
    NullSafeUtils.LazyValue<Boolean> isSearchHintUseStoreName =
            new NullSafeUtils.LazyValue<>(ApptimizeHelper.ApptimizeVariableKey.searchHintUseStoreName::getVariableValue);
}
