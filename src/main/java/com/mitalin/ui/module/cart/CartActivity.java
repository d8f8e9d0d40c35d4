/*
 * Runs the shopping cart screen. On create it requests the current stock location, the order for
 * orderNumber, a subscription to that order and the current user, passing each the event
 * observable; results then arrive as events handled by the Subscribe methods. Those handlers store
 * the order, packaging list, basket threshold, user and promo eligibility in shared fields. Later
 * handlers read these fields to build the voucher section, the delivery promo status and a single
 * view-cart tracking call. Events from the cart item, footer, packaging and recommendation
 * components become view-model calls, dialogs, or navigation to product detail, store home,
 * voucher list, authentication or checkout.
 */
package com.mitalin.ui.module.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindDimen;

import com.afollestad.materialdialogs.MaterialDialog;
import com.apptimize.ApptimizeTest;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.android.R;
import com.mitalin.auth.router.AuthenticationRouter;
import com.mitalin.callbacks.DialogButtonListener;
import com.mitalin.fragments.AgeVerificationDialogFragment;
import com.mitalin.fragments.dialogs.MinimumPurchaseDialog;
import com.mitalin.guideview.DialogBuilder;
import com.mitalin.guideview.config.CoachMarkTarget;
import com.mitalin.guideview.config.CoachMarkType;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.managers.tracking.TrackingManager;
import com.mitalin.model.payload.CartVoucherSectionPayload;
import com.mitalin.snowflakes.hoverfly.exceptions.HoverflyException;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Packaging;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.RecommendedProductResponse;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.models.VoucherResponse;
import com.mitalin.snowflakes.hoverfly.response.PackagingListResponse;
import com.mitalin.tracking.events.DeliveryPromoParams;
import com.mitalin.tracking.events.VoucherEvent;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.cart.footer.CartFooterComponent;
import com.mitalin.ui.component.cart.item.CartItemComponent;
import com.mitalin.ui.component.packaging.PackagingComponent;
import com.mitalin.ui.component.product.recommendation.shoppingcart.ProductRecommendationOnCartComponent;
import com.mitalin.ui.event.IntentOpenCheckout;
import com.mitalin.ui.event.IntentOpenHowArePointsCalculateDialog;
import com.mitalin.ui.event.IntentOpenPopupDeliveryPromo;
import com.mitalin.ui.event.IntentOpenProductDetail;
import com.mitalin.ui.event.uistateevent.BasketThresholdLoaded;
import com.mitalin.ui.event.uistateevent.CartVoucherSectionLoaded;
import com.mitalin.ui.event.uistateevent.DeliveryPromoResponseLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.ShowCoachMark;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAgeRestriction;
import com.mitalin.ui.event.userinteractionevent.IntentOpenShopperNotesDialog;
import com.mitalin.ui.event.userinteractionevent.IntentOpenShopperNotesFlyout;
import com.mitalin.ui.event.userinteractionevent.IntentOpenVoucherList;
import com.mitalin.ui.event.userinteractionevent.IntentRemoveLineItem;
import com.mitalin.ui.event.userinteractionevent.IntentUpdatePackaging;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.WrapperActivity;
import com.mitalin.ui.module.popup.PopupDialogFragment;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.ui.module.productdetail.ProductDetailActivityRouter;
import com.mitalin.ui.module.shoppernotes.ShopperNotesPopupDialog;
import com.mitalin.ui.module.shoppernotes.ShopperNotesPopupDialogRouter;
import com.mitalin.ui.module.storehome.StoreHomeActivity;
import com.mitalin.ui.module.voucher.VoucherListActivityRouter;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.ui.viewmodel.StockLocationViewModel;
import com.mitalin.ui.viewmodel.UpdateOrderMultipleItemViewModel;
import com.mitalin.ui.viewmodel.UserViewModel;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util.binder.ViewModelBinder;
import com.mitalin.util2.ApptimizeHelper;
import com.mitalin.util2.DeepLinkHandler;
import com.mitalin.util2.DialogStyle;
import com.mitalin.util2.DialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Setup is split across the BaseActivity hooks: onDidCreate calls orderViewModel and
 * stockLocationViewModel, so it relies on onInitiateViewModel having already assigned them.
 */
public class CartActivity extends BaseActivity {

  /**
   * Holds "applied", "eligible" or "not eligible", as set by checkDeliveryPromoStatus; it is saved
   * to preferences and copied into the delivery tracking params.
   */
  String deliveryPromoStatus;
  /**
   * Fragment tag used when showing the delivery promo info popup.
   */
  static String tagPromoDeliveryInfo = "TAG_PROMO_DELIVERY_INFO";

  /**
   * Assigned from the activity's view model provider in onInitiateViewModel.
   */
  OrderViewModel orderViewModel;

  CartViewModel cartViewModel;

  /**
   * Stays null until a BasketThresholdLoaded event arrives; view-cart tracking waits until it is
   * non-null.
   */
  @VisibleForTesting
  BasketThreshold basketThreshold;

  /**
   * Null until the first packaging list loads; after that the same list is cleared and refilled.
   * Its non-null state is one of the gates for view-cart tracking.
   */
  @Nullable @VisibleForTesting List<Packaging> packagings;
  /**
   * Replaced by every OrderLoaded handled in subscribeOrderLoaded; null until the first one
   * arrives, and onDidResume refreshes the cart only when it is set.
   */
  @Nullable Order currentOrder;


  /**
   * onPrepareOptionsMenu makes the add-more action visible when this is true.
   */
  Boolean showAddMore = false;

  /**
   * Order number used to fetch and subscribe to the order, check promo eligibility, and fill the
   * product detail, authentication and shopper notes routers.
   */
  String orderNumber;

  /**
   * When true at resume, a cancelled-order popup is shown and the flag is reset, so the popup
   * appears once.
   */
  Boolean isOrderCancelled = false;

  /**
   * Taken from the loaded order when it has one, otherwise from StockLocationLoaded. Its remoteId
   * is read by the product update, removal and navigation handlers.
   */
  @Nullable StockLocation stockLocation;

  StockLocationViewModel stockLocationViewModel;

  /**
   * Empty until a recommendation response loads; forwarded to product detail when a recommended
   * product is opened.
   */
  String recommendationType = "";
  /**
   * Marks that a cart refresh has been requested, so subscribeOrderLoaded asks for at most one
   * refresh itself. Opening the shopper notes dialog clears it, so the next loaded order requests
   * a fresh one.
   */
  boolean isRefreshOnResume = false;
  /**
   * Set once the first packaging fetch is requested; later fetches then happen only when the
   * order's own packaging list is empty.
   */
  boolean isPackagingLoaded = false;
  /**
   * True once an order has loaded and false while a quantity update is pending; attemptToCheckout
   * ignores taps while it is false.
   */
  boolean isOrderUpdated = false;

  // defaults to true until the supplier of the order's store is loaded
  boolean isCurrentReplacementAvailable = true;

  /**
   * Set when the delivery promo eligibility result arrives; another gate for view-cart tracking.
   */
  boolean isEligiblePromoLoaded = false;
  /**
   * Keeps view-cart tracking to once per resume: set after tracking and cleared in onDidPause.
   */
  boolean isAlreadyTracked = false;

  /**
   * Keeps a reference to the most recent remove-item confirmation dialog.
   */
  MaterialDialog materialDialog;

  /**
   * Built in onDidCreate with a custom positive button color, then passed to the remove-item
   * dialog.
   */
  DialogStyle dialogColor;

  /**
   * Null means the feature flag is read in onDidCreate; a value set beforehand is kept as it is.
   */
  @Nullable Boolean isPromotionSectionOn;
  /**
   * Null means no logged-in user; this decides between checkout and authentication and selects the
   * voucher section wording.
   */
  @Nullable User currentUser;

  /**
   * Lazily bound with the application-level owner; getValue is called at each use.
   */
  NullSafeUtils.LazyValue<UpdateOrderMultipleItemViewModel> updateOrderMultipleItemViewModel =
      ViewModelBinder.bindActivity(this, WrapperActivity.VIEW_MODEL_PROVIDER_APPLICATION_OWNER,
          UpdateOrderMultipleItemViewModel.class);
  /**
   * Lazily bound with this activity as the owner; used once in onDidCreate to request the current
   * user.
   */
  NullSafeUtils.LazyValue<UserViewModel> userViewModel =
      ViewModelBinder.bindActivity(this, WrapperActivity.VIEW_MODEL_PROVIDER_SELF_OWNER,
          UserViewModel.class);

  /**
   * Set before opening authentication, so the next resume fetches promo eligibility and basket
   * config once more, then clears it.
   */
  boolean isEligiblePromoNeedTobeUpdated;
  /**
   * Latest eligibility value from DeliveryPromoResponseLoaded; read by checkDeliveryPromoStatus.
   */
  boolean hasEligibleDeliveryPromo;

  /**
   * Click handler for the add-more action view; goes to store home.
   */
  private void onAddMoreClicked(View view) {
    intentOpenStoreHome();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_cart_activity, menu);
    // Returning true lets the inflated menu be shown.
    return true;
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_cart;
  }

  /**
   * Sets up the action bar and the feature flag, then starts four requests, each given the event
   * observable so that their results reach the Subscribe handlers.
   */
  @Override public void onDidCreate() {
    super.onDidCreate();

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(true);
      getSupportActionBar().setTitle(R.string.cart_title);
    }

    // Only resolves the flag when nothing has preset it.
    if (isPromotionSectionOn == null) {
      isPromotionSectionOn = ApptimizeHelper.FeatureFlag.VOUCHER_SECTION_ON_CART.isEnabled();
    }

    stockLocationViewModel.fetchCurrentStockLocation(getEventObservable());
    orderViewModel.getCurrentOrderByOrderNumber(getEventObservable(), orderNumber);
    orderViewModel.subscribeOrderSet(getEventObservable(), orderNumber);
    userViewModel.getValue().getCurrentUser(getEventObservable());

    // Style for the remove-item confirmation dialog, with the positive button in the negative link
    // color.
    dialogColor = new DialogStyle();
    dialogColor.positiveColor = getResources().getColor(R.color.hf_button_text_link_negative);
  }

  /**
   * Derives the promo status from eligibility and subtotal. For example, with eligibility and a
   * threshold of 100, a subtotal of 120 gives "applied" and 80 gives "eligible". Eligibility with
   * no threshold loaded also gives "eligible", and no eligibility always gives "not eligible".
   * Reads currentOrder directly, so an order must already be loaded.
   */
  public void checkDeliveryPromoStatus() {
    if (hasEligibleDeliveryPromo && basketThreshold != null
        && currentOrder.getSubTotal() >= basketThreshold.deliveryFeeThreshold) {
      deliveryPromoStatus = "applied";
    } else if (hasEligibleDeliveryPromo) {
      deliveryPromoStatus = "eligible";
    } else {
      deliveryPromoStatus = "not eligible";
    }

    // Stores the status in preferences through the cart view model.
    cartViewModel.prefManager().saveDeliveryPromoStatus(deliveryPromoStatus);
  }

  /**
   * Voucher tracking params: filled by prepareVoucherSection, sent with the view-cart tracking
   * call, and cleared on each resume.
   */
  VoucherEvent voucherValueMap = new VoucherEvent();

  /**
   * Builds the voucher discount label from the order's voucher response, which must be non-null.
   * The branches are tried in order. For example, a non-zero amount with no free shipping and no
   * shipping discount gives only the amount text. A zero amount with free shipping gives the
   * free-delivery text. When no branch matches, such as all values zero, the result is the empty
   * string, which openVoucherList checks before using it.
   */
  public String getDiscountVoucher() {
    String discountAmount = "";

    VoucherResponse voucherResponse = currentOrder.voucherResponse;

    // regular voucher
    if (voucherResponse.amount != 0 && !voucherResponse.freeShipping && voucherResponse.shippingDiscount == 0) {
      discountAmount = getString(R.string.voucher_amount, voucherResponse.displayAmount);

      // only free delivery
    } else if (voucherResponse.amount == 0 && voucherResponse.freeShipping){
      discountAmount = getString(R.string.voucher_free_delivery);

      // regular voucher + free delivery
    } else if (voucherResponse.amount != 0 && voucherResponse.freeShipping){
      discountAmount = getString(R.string.voucher_amount, voucherResponse.displayAmount) + " + " + getString(R.string.free_delivery_2);

    } else if (voucherResponse.shippingDiscount != 0 && voucherResponse.amount == 0){
      discountAmount = getString(R.string.voucher_delivery_amount, voucherResponse.displayShippingDiscount);

    } else if (voucherResponse.amount != 0 && voucherResponse.shippingDiscount != 0){
      discountAmount = getString(R.string.voucher_amount, voucherResponse.displayAmount) + " + " + getString(R.string.delivery_amount, voucherResponse.displayShippingDiscount);

    }
    return discountAmount;
  }

  /**
   * Returns the packaging with the largest promo price among those that have a promo. It returns
   * null when packagings is null or no packaging has a promo. The comparison is strict, so ties
   * keep the earlier item: promo prices 5, 8, 8 select the first 8.
   */
  @Nullable public Packaging getHighestPromoPackaging() {
    return NullSafeUtils.mapOrNull(packagings, packagingList -> {
      Packaging highestPromoPackaging = null;
      for (Packaging packaging : packagingList) {
        if (packaging.hasPromo()
            && (highestPromoPackaging == null
            || highestPromoPackaging.getPromoPrice() < packaging.getPromoPrice())) {
          highestPromoPackaging = packaging;
        }
      }
      return highestPromoPackaging;
    });

  }

  /**
   * Each resume refreshes an already loaded cart, re-fetches promo data after authentication when
   * flagged, shows the cancelled-order popup once, and sets the screen name.
   */
  @Override public void onDidResume() {
    super.onDidResume();
    // Cleared so that the voucher-removed toast can show again.
    isActivityOnPaused = false;
    // Cleared so that the voucher tracking params are rebuilt from the refreshed order.
    voucherValueMap.clearVoucher();
    if (currentOrder != null) {
      // Set before refreshing, so that the resulting OrderLoaded does not make
      // subscribeOrderLoaded request a second refresh.
      isRefreshOnResume = true;
      orderViewModel.refreshCart(getEventObservable(), currentOrder);

      // Only true after intentOpenAuthentication; the user may have logged in, so eligibility and
      // basket config are fetched again.
      if (isEligiblePromoNeedTobeUpdated) {
        fetchPromoEligibleAndBasketConfig(currentOrder);
        isEligiblePromoNeedTobeUpdated = false;
      }
    }

    if (isOrderCancelled) {
      String title = getResources().getString(R.string.Order_Canceled);
      String content = getResources().getString(R.string.edit_change_payment_method_confirmation);
      String labelButton = getResources().getString(android.R.string.ok);
      // Reset before showing, so the popup appears only once per cancellation.
      isOrderCancelled = false;
      PopupDialogFragmentRouter router =
          new PopupDialogFragmentRouter(2131232017, content, title, labelButton);
      router.create().show(getSupportFragmentManager(), PopupDialogFragment.class.getSimpleName());
    }

    AnalyticsTracker.setScreenName("cart");

    // reset the deep link ignore flag
    DeepLinkHandler.setIgnored(false);
  }


  /**
   * Pausing re-arms view-cart tracking for the next resume.
   */
  @Override public void onDidPause() {
    super.onDidPause();
    // Lets trackCheckoutViewCartScreen fire again after the next resume.
    isAlreadyTracked = false;
    // suppresses the voucher removed toast while paused
    isActivityOnPaused = true;
  }

  /**
   * Registered with single = true, next to the keepAlive subscribeOrderLoaded for the same event.
   * It starts the recommendation experiment only when a stock location is known, then fetches
   * promo eligibility and basket config for the order.
   */
  @Subscribe(single = true, value = UiStateEvent.class)
  public void singleOrderLoaded(final OrderLoaded loaded) {
    Order order = loaded.getOrder();
    isOrderUpdated = true;

    // Prefers the order's stock location. Without one, a location stored earlier by
    // stockLocationLoaded is used. With neither, the experiment is not started here, and
    // stockLocationLoaded starts it when the location arrives.
    if (order.getStockLocation() != null) {
      stockLocation = order.getStockLocation();

      //Run Apptimize test only if we have stockLocation available
      ApptimizeHelper.Experiment.RECOMMENDED_PRODUCT_ON_CART.runTest(productRecommendationOnCartByVariant);
    } else if (stockLocation != null) {
      ApptimizeHelper.Experiment.RECOMMENDED_PRODUCT_ON_CART.runTest(productRecommendationOnCartByVariant);
    }

    fetchPromoEligibleAndBasketConfig(order);
  }

  /**
   * Updates replacement availability from the location's supplier, only when the supplier is
   * present.
   */
  private void loadSupplierReplacement(StockLocation currentOrderLocation) {
    NullSafeUtils.consumeIfPresent(currentOrderLocation.supplier,
            this::updateReplacementAvailability);
  }

  /**
   * Eligibility is checked with the orderNumber field, while basket config uses the given order's
   * number.
   */
  private void fetchPromoEligibleAndBasketConfig(Order order) {
    cartViewModel.checkDeliveryPromoEligibility(getEventObservable(), orderNumber);

    cartViewModel.fetchBasketConfig(getEventObservable(), order.number);
  }

  /**
   * Adds the chosen packaging to the current order and tracks its client name and price.
   */
  @Subscribe({ PackagingComponent.class, CartViewModel.class }) public void subscribeAddPackaging(
      IntentUpdatePackaging event) {
    Packaging packaging = event.getPackaging();

    orderViewModel.addPackagingToOrder(getEventObservable(), currentOrder, event);

    SegmentTracker.trackAmountEvent(packaging.clientName, packaging.price);
  }

  /**
   * The keepAlive handler for every loaded order. It stores the order, then fetches packaging,
   * updates replacement availability, warns about out-of-stock items, refreshes once, and updates
   * promo status, voucher section and tracking in that order.
   */
  @Subscribe(value = UiStateEvent.class, keepAlive = true) public void subscribeOrderLoaded(
      final OrderLoaded loaded) {
    currentOrder = loaded.getOrder();
    isOrderUpdated = true;
    // Packaging is fetched before tracking, because tracking waits for the packaging list.
    fetchPackagingList();
    setCurrentReplacementAvailability();

    //Show toast when some line items are out of stock
    if (loaded.getOosListLineItem() != null && !loaded.getOosListLineItem().isEmpty()) {
      Toast.makeText(this, getString(R.string.item_out_of_stock), Toast.LENGTH_LONG).show();
    }

    // The first order loaded before any resume refresh triggers one refresh; setting the flag
    // stops the refreshed order from triggering another.
    if (!isRefreshOnResume) {
      orderViewModel.refreshCart(getEventObservable(), currentOrder);
      isRefreshOnResume = true;
    }

    // The voucher section fills voucherValueMap before trackCheckoutViewCartScreen sends it, so
    // these calls keep this order.
    checkDeliveryPromoStatus();
    prepareVoucherSection();
    trackCheckoutViewCartScreen();
  }

  /**
   * change recommendation test
   */
  @VisibleForTesting
  ApptimizeTest productRecommendationOnCartByVariant = new ApptimizeTest() {
    // Each branch fetches the "forgot something" products with its own variant letter, "a" to "d".
    // All branches read stockLocation.remoteId, so callers start the test only once stockLocation
    // is set.
    @Override
    public void baseline() {
      cartViewModel.fetchForgotSomethingProducts(orderNumber, stockLocation.remoteId, "a",
          getEventObservable());
    }

    public void variation1() {
      cartViewModel.fetchForgotSomethingProducts(orderNumber, stockLocation.remoteId, "b",
          getEventObservable());
    }

    public void variation2() {
      cartViewModel.fetchForgotSomethingProducts(orderNumber, stockLocation.remoteId, "c",
          getEventObservable());
    }

    public void variation3() {
      cartViewModel.fetchForgotSomethingProducts(orderNumber, stockLocation.remoteId, "d",
          getEventObservable());
    }
  };

  /**
   * The action is made visible only when showAddMore is true. The listener goes on the action view
   * because clicks on a custom action view are not delivered to onOptionsItemSelected.
   */
  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem item = menu.findItem(R.id.action_add_more);
    if (showAddMore) {
      item.setVisible(true);
    }
    FrameLayout addMore = (FrameLayout) item.getActionView();
    addMore.setOnClickListener(this::onAddMoreClicked);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  /**
   * Tracks packaging updates that arrive on the UiStateEvent channel, using the same amount event
   * as subscribeAddPackaging.
   */
  @Subscribe(keepAlive = true,
      value = UiStateEvent.class) public void subscribeTrackPackaging(IntentUpdatePackaging event) {
    Packaging packaging = event.getPackaging();
    SegmentTracker.trackAmountEvent(packaging.clientName, packaging.price);
  }

  /**
   * Does nothing until an order has loaded.
   */
  private void fetchPackagingList() {
    NullSafeUtils.consumeIfPresent(currentOrder, this::fetchPackagingIfNeeded);
  }

  /**
   * The first call always fetches. Later calls fetch only when the order has no packagings, for
   * example after a reload that returns an empty list.
   */
  private void fetchPackagingIfNeeded(@NonNull Order order) {
    if (CollectionUtils.isEmpty(order.packagings) || !isPackagingLoaded) {
      cartViewModel.fetchPackagingList(getEventObservable(), order.getStockLocationId(), order);
      // Set right after the request rather than on its response, so repeated OrderLoaded events
      // before the response do not fetch again.
      isPackagingLoaded = true;
    }
  }

  /**
   * Listener when packaging loaded
   *
   * @param loaded event data
   */
  @Subscribe(PackagingComponent.class) public void packagingSubscribeLoaded(
      final Loaded<PackagingListResponse> loaded) {
    // Reuses the existing list instance, replacing its contents with the loaded packagings.
    if (packagings != null) {
      packagings.clear();
    } else {
      packagings = new ArrayList<>();
    }
    packagings.addAll(loaded.getData().packagings);

    // A loaded packaging list can be the last missing gate for view-cart tracking.
    trackCheckoutViewCartScreen();
  }

  /**
   * A newly loaded user can change the voucher section from the login wording to the applied or
   * save-more wording.
   */
  @Subscribe(keepAlive = true, value = UiStateEvent.class)
  public void subscribeUserLoaded(UserLoaded event) {
    currentUser = event.getData();
    prepareVoucherSection();
  }

  /**
   * Without an order yet, the location is only stored; singleOrderLoaded starts the experiment
   * later. When the loaded order has no stock location, this one is used and the experiment starts
   * here. When the order has its own location, the event is ignored.
   */
  @Subscribe(keepAlive = true,
      value = { StockLocationViewModel.class }) public void stockLocationLoaded(
      final StockLocationLoaded loaded) {
    if (currentOrder == null) {
      stockLocation = loaded.getData();
    } else {
      if (currentOrder.getStockLocation() == null) {
        stockLocation = loaded.getData();

        //Run Apptimize test only if we have stockLocation available
        ApptimizeHelper.Experiment.RECOMMENDED_PRODUCT_ON_CART.runTest(
            productRecommendationOnCartByVariant);
      }
    }
  }

  /**
   * open product detail from cart item
   *
   * @param event event dispatched from cart_item_component
   */
  @Subscribe(CartItemComponent.class)
  public void intentOpenProductDetailOnCartLineItem(IntentOpenProductDetail event) {
    // Turns the tapped line item into a product parcel and opens product detail for the current
    // store and order, limited to favorites.
    LineItem lineItem = event.getLineItem();

    BaseParcel product = lineItem.convertToProduct();

    ProductDetailActivityRouter router =
        new ProductDetailActivityRouter(product.toParcel());
    router.putStockLocationId(stockLocation.remoteId);
    router.putStockLocationName(stockLocation.name);
    router.putOrderNumber(orderNumber);
    router.putIsOnlyShowFavorite(true);
    startActivity(router.create(this));
  }

  /**
   * Open product detail from cart recommendation
   *
   * @param event event dispatched from the cart recommendation component
   */
  @Subscribe(ProductRecommendationOnCartComponent.class)
  public void intentOpenProductDetailRecommendation(IntentOpenProductDetail event) {
    Product product = event.getProduct();
    Integer position = event.getItemPosition();

    // Age-restricted products do not open detail. Instead an age restriction intent is sent to the
    // recommendation component, which openVerificationDialog handles.
    if (cartViewModel.showAgeRestriction(product)) {
      getEventObservable().emit(ProductRecommendationOnCartComponent.class,
          new IntentOpenAgeRestriction());
      return;
    }

    ProductDetailActivityRouter router =
        new ProductDetailActivityRouter(product.toParcel());
    router.putStockLocationId(stockLocation.remoteId);
    router.putStockLocationName(stockLocation.name);
    router.putOrderNumber(orderNumber);
    router.putIsOnlyShowFavorite(true);
    // Source, recommendation type and position let product detail attribute the visit to the cart
    // recommendations.
    router.putSource("cart recommendation");
    router.putRecommendationType(recommendationType);
    router.putItemPosition(position);
    startActivity(router.create(this));

    TrackingManager.getInstance(this).setScreenName("cart recommendation");
  }

  /**
   * Updates the quantity of a cart line item.
   *
   * @param event intent update cart
   */
  @Subscribe(CartItemComponent.class)
  public void subscribeIntentUpdateProduct(IntentUpdateProduct event) {
    isOrderUpdated = false; //Block checkout until the updated order is loaded
    updateOrderMultipleItemViewModel.getValue()
        .updateMultipleItemCart(getEventObservable(), event,
            stockLocation.remoteId);

    // Finds the line item in the event's order by variant and stock location for tracking.
    long variantId = event.getProduct().getVariant().remoteId;
    LineItem lineItem = event.getOrder().getLineItem(variantId, stockLocation.remoteId);

    // An increase in item count tracks a cart add, a decrease tracks the line item, and an
    // unchanged count tracks nothing.
    if (event.getPrevTotalItems() < event.getTotalItems()) {
      SegmentTracker.trackCartAdd(lineItem, event.getOrder(), event.getPosition());
    } else if (event.getPrevTotalItems() > event.getTotalItems()) {
      AnalyticsTracker.trackLineItem(lineItem, event.getPosition(), event.getOrder());
    }
  }

  /**
   * Updates the quantity of a recommended product.
   *
   * @param event intent update cart
   */
  @Subscribe(ProductRecommendationOnCartComponent.class)
  public void subscribeIntentUpdateProductRecommendation(IntentUpdateProduct event) {
    isOrderUpdated = false; //Block checkout until the updated order is loaded
    updateOrderMultipleItemViewModel.getValue()
        .updateMultipleItemCart(getEventObservable(), event,
            stockLocation.remoteId);

    // Same direction rules as cart items: an increase tracks a recommendation add, a decrease
    // tracks the product with its ranking position.
    if (event.getPrevTotalItems() < event.getTotalItems()) {
      SegmentTracker.trackCartRecommendation(event);
    } else if (event.getPrevTotalItems() > event.getTotalItems()) {
      AnalyticsTracker.trackProductWithRanking(false, event.getProduct(), false, event.getPosition());
    }
  }

  /**
   * Shows the points explanation popup and tracks the "calculate" label.
   */
  @Subscribe(CartFooterComponent.class) public void
  intentOpenHowArePointsCalculateDialog(IntentOpenHowArePointsCalculateDialog event) {

    PopupDialogFragmentRouter router =
        PopupDialogFragmentRouter.newInstance(2131231822, getString(R.string.points_are_calculated_based_on_the_final_price_of_your_order),
            getString(R.string.how_are_my_points_calculated), getString(R.string.got_it));

    router.create()
        .show(getSupportFragmentManager(), CartActivity.class.getSimpleName());

    SegmentTracker.trackLabelOnly("calculate");
  }

  /**
   * @param event intent open checkout
   */
  @Subscribe(CartFooterComponent.class)
  public void attemptToCheckout(IntentOpenCheckout event) {
    // Taps during a pending update are dropped without feedback. Otherwise the minimum order check
    // runs before the login check, so a logged-out user below the minimum sees the minimum spend
    // dialog first.
    if (isOrderUpdated) {
      // check if have min order
      if (cartViewModel.isLessThanMinimumOrder(currentOrder)) {
        intentOpenMinimumSpendDialog(currentOrder);
        return;
      }

      // Check if user have logged in
      if (currentUser != null) {
        intentOpenCheckout(event);
      } else {
        intentOpenAuthentication("cart");
      }
    }
  }

  @Subscribe(ProductRecommendationOnCartComponent.class)
  public void openVerificationDialog(IntentOpenAgeRestriction event) {
    // Looks up the fragment by tag first, so repeated taps do not stack several verification
    // dialogs.
    FragmentManager fm = getSupportFragmentManager();
    AgeVerificationDialogFragment fragment =
        (AgeVerificationDialogFragment) fm.findFragmentByTag(AgeVerificationDialogFragment.TAG);
    if (fragment == null) {
      fragment = AgeVerificationDialogFragment.newInstance();
      fragment.show(getSupportFragmentManager(), AgeVerificationDialogFragment.TAG);
    }
  }

  @Subscribe(ProductRecommendationOnCartComponent.class)
  public void subscribeRecommendationType(
      final Loaded<RecommendedProductResponse> loaded) {
    // for sending which recommendation type is used when user tap product and open PDP by intent
    recommendationType = loaded.getData().recommendationType;
  }

  /**
   * Asks for confirmation before removal; the removal itself is sent by the dialog callback.
   */
  @Subscribe(CartItemComponent.class)
  public void subscribeRemoveLineItem(IntentRemoveLineItem event) {
    int positive = android.R.string.ok;
    int negative = R.string.cancel;

    materialDialog =
        DialogUtils.showStyledDialog(this, null, getString(R.string.remove_from_cart),
            getString(positive), getString(negative), null,
            getRemoveItemDialogCallback(event), null, dialogColor);
  }

  /**
   * Positive sends the removal through the same multi-item update used for quantity changes, then
   * dismisses. Negative only dismisses, and neutral and cancel do nothing.
   */
  public DialogButtonListener getRemoveItemDialogCallback(IntentRemoveLineItem event) {
    return new DialogButtonListener() {
      @Override
      public void onPositive(MaterialDialog dialog) {
        updateOrderMultipleItemViewModel.getValue()
            .updateMultipleItemCart(getEventObservable(), event,
                stockLocation.remoteId);
        dialog.dismiss();
      }

      @Override
      public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
      }

      @Override
      public void onNeutral(MaterialDialog dialog) {
      }

      @Override
      public void onCancel() {
      }
    };
  }

  /**
   * Assigns the view models that onDidCreate and the handlers use.
   */
  @Override protected void onInitiateViewModel() {
    super.onInitiateViewModel();

    orderViewModel = getViewModelProvider().get(OrderViewModel.class);
    cartViewModel = getViewModelProvider().get(CartViewModel.class);
    stockLocationViewModel = getViewModelProvider().get(StockLocationViewModel.class);
  }

  /**
   * Attaches the cart item and footer components to their views in the layout.
   */
  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();

    ComponentProviders.of(this)
        .add(CartItemComponent.class, findViewById(R.id.component_cart_item))
        .add(CartFooterComponent.class, findViewById(R.id.component_cart_footer));
  }

  /**
   * HoverflyException errors are handled quietly. The voucher section is rebuilt, and the footer
   * is told that the order is not eligible for the delivery promo.
   */
  @Subscribe(UiStateEvent.class) @Override
  public void onError(com.mitalin.ui.event.uistateevent.Error event) {

    final Throwable throwable = event.getThrowable();
    if (throwable instanceof HoverflyException) {
      // treat the delivery promo eligibility as false
      prepareVoucherSection();
      getEventObservable().emit(CartFooterComponent.class, new DeliveryPromoResponseLoaded(false));
      return;
    }

    String message = throwable.getLocalizedMessage();
    if (StringUtils.isNotEmpty(message)) {
      message = event.getThrowable()
          .getMessage();
    }

    // Falls back to the default error text when no message is available.
    if (StringUtils.isEmpty(message)) {
      message = getString(R.string.default_error_message_new);
    }

    getPopupDialogFragmentRouter(message)
        .create()
        .show(getSupportFragmentManager(), CartActivity.class.getName());
  }

  /**
   * Marks promo data for re-fetch on return, opens authentication from the cart with the order
   * number, and records the campaign screen name.
   */
  void intentOpenAuthentication(String screenName) {
    isEligiblePromoNeedTobeUpdated = true;

    AuthenticationRouter router = new AuthenticationRouter(this);
    router.openAuthentication("CART", orderNumber, 40);

    SegmentTracker.setUserCampaign(screenName, false, null);
  }

  /**
   * Returns without navigating when no stock location is known. Otherwise it copies the supplier's
   * type and store-info flag onto the location, saves it as the store, and opens store home. The
   * clear-top flag and finish take the cart off the back stack.
   */
  public void intentOpenStoreHome() {
    if (stockLocation == null) {
      return;
    }

    stockLocation.storeType = stockLocation.supplier.type;
    stockLocation.storeInfoSection = StringUtils.isNotEmpty(stockLocation.supplier.storeInfoFrontImage);
    stockLocationViewModel.saveStore(getEventObservable(), stockLocation);
    Intent intent = new Intent(this, StoreHomeActivity.class);
    intent.putExtra("type", stockLocation.storeType);
    intent.putExtra("storeInfoSection", stockLocation.storeInfoSection);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  /**
   * Creates a fresh coach mark builder on each call.
   */
  public DialogBuilder.Builder builderGuideView() {
    return new DialogBuilder.Builder(this);
  }

  /**
   * Dimensions bound with BindDimen, used for the coach mark's margins, padding and button height.
   */
  @BindDimen(R.dimen.xx_tiny)
  int dimenXxTiny;

  @BindDimen(R.dimen.large)
  int dimenXLarge;

  @BindDimen(R.dimen.xx_medium)
  int dimenXxMedium;

  @BindDimen(R.dimen.xxx_micro)
  int dimenXxxMicro;

  @BindDimen(R.dimen.x_micro)
  int dimenXMicro;

  @BindDimen(R.dimen.x_tiny)
  int dimenXTiny;

  /**
   * Builds an onboarding coach mark anchored to the view id given by the event, with the event's
   * message and button style.
   */
  @Subscribe(CartFooterComponent.class)
  public void subscribeShowCoachMark(ShowCoachMark event) {
    DialogBuilder.Builder builder = builderGuideView();
    builder.setMessage(event.getMessage());
    builder.setCancelable(true);
    builder.setType(CoachMarkType.ON_BOARDING);
    builder.setBackgroundColor(ContextCompat.getColor(this, R.color.hf_white));
    builder.setTarget(CoachMarkTarget.button);
    builder.setAnchorView(findViewById(event.getTarget()));
    builder.setArrowGravity(Gravity.START);
    builder.setMargins(dimenXxxMicro, dimenXMicro, dimenXTiny, 0);
    builder.setPadding(0, 0, dimenXxxMicro, 0);
    builder.setButtonGravity(Gravity.END);
    builder.setButtonText(event.getButtonText());
    builder.setButtonBackground(ContextCompat.getDrawable(this, event.getButtonBackground()));

    // Styling and showing happen only when the builder returns a non-null coach mark.
    NullSafeUtils.consumeIfPresent(builder.build(), coachMark -> styleCoachMarkView(event, coachMark));
  }

  /**
   * Adjusts padding and text styles, and sizes the button by whether the event has button text:
   * null gives the large height, otherwise xx_medium. The same layout params go to the spacer.
   * Tapping the button dismisses the coach mark, and show is called last, after all styling.
   */
  private void styleCoachMarkView(ShowCoachMark event, DialogBuilder dialogBuilder) {
    // Coachmark Styling.
    dialogBuilder.getChildAt(0).setPadding(dimenXxTiny, 0, dimenXxTiny, 0);

    dialogBuilder.views.titleView.setTextAppearance(this, R.style.hf_tiny_bold);
    dialogBuilder.views.titleView.setTextColor(ContextCompat.getColor(this, R.color.hf_grey_100));
    dialogBuilder.views.messageView.setTextAppearance(this, R.style.hf_tiny);
    dialogBuilder.views.messageView.setTextColor(ContextCompat.getColor(this, R.color.hf_grey_80));

    dialogBuilder.views.actionButton.setTextAppearance(this, R.style.hf_tiny_bold);
    dialogBuilder.views.actionButton.setTextColor(
        ContextCompat.getColor(this, event.getButtonTextColor()));
    dialogBuilder.views.actionButton.setAllCaps(false);

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        event.getButtonText() == null ? dimenXLarge : dimenXxMedium);
    layoutParams.gravity = Gravity.END;
    layoutParams.setMargins(0, 0, 0, dimenXxTiny);

    dialogBuilder.views.actionButton.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
    dialogBuilder.views.actionButton.setLayoutParams(layoutParams);
    dialogBuilder.views.spacer.setLayoutParams(layoutParams);

    dialogBuilder.views.actionButton.setText(R.string.got_it);
    dialogBuilder.views.actionButton.setOnClickListener(v -> dialogBuilder.dismiss());

    dialogBuilder.show();
    // Coachmark Styling.
  }

  /**
   * Recomputes the promo status and stores the discount text in preferences and the delivery
   * params. Reads basketThreshold directly, so a threshold must already be loaded.
   */
  public void preparePropDeliveryPromo() {
    checkDeliveryPromoStatus();
    String deliveryDiscountAmount = basketThreshold.displayDeliveryFeeDiscount;
    cartViewModel.prefManager().saveDeliveryDiscountAmount(deliveryDiscountAmount);

    deliveryValueMap.setDeliveryDiscountAmount(deliveryDiscountAmount);
    deliveryValueMap.setDeliveryPromoStatus(deliveryPromoStatus);
  }
  /**
   * Delivery promo tracking params, filled by preparePropDeliveryPromo and sent with the view-cart
   * tracking call.
   */
  DeliveryPromoParams deliveryValueMap = new DeliveryPromoParams();


  /**
   * this will call everytime we have subscription to listener
   * thus it might be call more than 1x
   */
  public void trackCheckoutViewCartScreen() {
    // Several handlers call this, and it fires only when the order, threshold, packaging list and
    // eligibility are all present and nothing has been tracked since the last pause. Whichever
    // handler supplies the last missing value triggers it.
    if (currentOrder != null && basketThreshold != null && packagings != null && isEligiblePromoLoaded && !isAlreadyTracked) {
      boolean isMet = false;
      // The big basket threshold counts as met when the subtotal reaches it: with a threshold of
      // 200 and a subtotal of 250, remaining is -50, so it is met.
      if (basketThreshold.bigBasketThreshold != null) {
        double remaining = basketThreshold.bigBasketThreshold - currentOrder.getSubTotal();
        if (remaining <= 0) {
          isMet = true;
        }
      }

      if (currentOrder.isFreeDelivery()) { // free delivery counts as the threshold being met
        isMet = true;

      } else if (currentOrder.voucherResponse != null && currentOrder.voucherResponse.freeShipping) { // so does a free shipping voucher
        isMet = true;
      }

      // Delivery params are prepared just before sending, so they carry the current status.
      preparePropDeliveryPromo();

      SegmentTracker.trackOrderSummary(currentOrder, isMet, deliveryValueMap, voucherValueMap, getHighestPromoPackaging());
      AnalyticsTracker.setTrackerScreen("cart");
      SegmentTracker.setScreen("cart");
      // Blocks further tracking until the next pause.
      isAlreadyTracked = true;
    }
  }

  /**
   * Picks the voucher section payload for the footer and fills the voucher tracking params. With
   * the feature on and not a ChangeItemCartActivity, a logged-out user sees the login prompt. A
   * logged-in user with an applied voucher sees its discount, and a logged-in user with an empty
   * cart sees the fill-your-cart message. Any other logged-in case sees save-more.
   */
  public void prepareVoucherSection() {
    if (org.apache.commons.lang3.BooleanUtils.isTrue(isPromotionSectionOn) && !(this instanceof ChangeItemCartActivity)) {
      // Voucher Section
      prepareTrackingVoucherRemoved();

      // Defaults are for the logged-out case; the branches below override them.
      voucherValueMap.setVoucherSectionType("login");
      voucherValueMap.setVoucherApplied(false);

      CartVoucherSectionPayload cartVoucherSectionPayload = new CartVoucherSectionPayload(2131231681,
          2131231386,
          getString(R.string.log_in_to_use_best_vouchers),
          null,
          null);

      // True when logged out, when no order is loaded, or when the cart has items; only a
      // logged-in user with a loaded empty cart takes the else branch.
      if (currentUser == null || currentOrder == null
          || !currentOrder.isEmptyCart()) {
        if (currentUser != null && currentOrder != null && StringUtils.isNotEmpty(currentOrder.appliedVoucher)
            && currentOrder.voucherResponse != null) {
          voucherValueMap.setVoucherSectionType("applied");
          voucherValueMap.setVoucherApplied(true);
          voucherValueMap.setVoucherDiscountType(currentOrder.voucherResponse.voucherDiscountType);
          voucherValueMap.setVoucherCode(currentOrder.appliedVoucher);
          // The discount amount is recorded only when it is positive.
          if (currentOrder.voucherResponse.voucherDiscountAmount > 0) {
            voucherValueMap.setVoucherDiscountAmount(currentOrder.voucherResponse.voucherDiscountAmount);
          }

          cartVoucherSectionPayload = new CartVoucherSectionPayload(2131231680,
              0,
              getDiscountVoucher(),
              getString(R.string.applied_after_choosing_delivery_slot),
              getString(R.string.change));

        } else if (isDetachVoucher() || currentUser != null) {
          voucherValueMap.setVoucherSectionType("save more");

          cartVoucherSectionPayload = new CartVoucherSectionPayload(2131231681,
              2131231386,
              getString(R.string.save_more_with_vouchers),
              null,
              null);
        }
      } else { // logged in user with an empty cart
        voucherValueMap.setVoucherSectionType("empty cart");
        cartVoucherSectionPayload = new CartVoucherSectionPayload(2131231681,
            0,
            getString(R.string.fill_your_cart_to_enjoy_vouchers),
            null,
            null);

      }

      voucherValueMap.setVoucherSectionShown(cartVoucherSectionPayload != null);
      getEventObservable().emit(CartFooterComponent.class,
          new CartVoucherSectionLoaded(cartVoucherSectionPayload));
    } else {
      // With the feature off, or in a ChangeItemCartActivity, a null payload is sent to the
      // footer.
      voucherValueMap.setVoucherSectionShown(false);
      getEventObservable().emit(CartFooterComponent.class, new CartVoucherSectionLoaded(null));
    }
  }

  /**
   * True for a logged-in user whose order has a voucher error message and no voucher response,
   * meaning the voucher was detached.
   */
  boolean isDetachVoucher() {
    return (currentUser != null && this.currentOrder != null && StringUtils.isNotEmpty(currentOrder.voucherErrorMessage) && this.currentOrder.voucherResponse == null);
  }

  /**
   * Set in onDidPause and cleared in onDidResume; blocks the voucher-removed toast while paused.
   */
  boolean isActivityOnPaused;
  /**
   * Shows the removed-voucher toast and tracks the removal. It then clears the error message, so
   * later calls for the same order do not repeat either step.
   */
  public void prepareTrackingVoucherRemoved() {
    if (this.currentOrder != null && StringUtils.isNotEmpty(currentOrder.voucherErrorMessage) && !isActivityOnPaused) {
      Toast.makeText(this,
          wrapper.getString(R.string.voucher_got_removed, currentOrder.voucherErrorMessage),
          Toast.LENGTH_LONG).show();

      SegmentTracker.trackVoucherRemoved(currentOrder.number,
          "cart",
          "detached in cart");
      currentOrder.voucherErrorMessage = null;
    }
  }

  /**
   * Stores eligibility, marks it loaded, and tries view-cart tracking, since this may be the last
   * missing gate.
   */
  @Subscribe(CartFooterComponent.class)
  public void subscribeDeliveryPromoEligibility(@NonNull final DeliveryPromoResponseLoaded loaded) {
    hasEligibleDeliveryPromo = loaded.getData();
    isEligiblePromoLoaded = true;
    trackCheckoutViewCartScreen();
  }

  /**
   * Stores the threshold and tries view-cart tracking.
   */
  @Subscribe(UiStateEvent.class)
  public void basketThresholdLoaded(BasketThresholdLoaded event) {
    basketThreshold = event.getData();
    trackCheckoutViewCartScreen();
  }

  /**
   * Shows the delivery promo info popup.
   */
  @Subscribe(CartFooterComponent.class)
  public void intentOpenPopupDeliveryPromo(IntentOpenPopupDeliveryPromo event) {
    // Reads basketThreshold and stockLocation.supplier directly, so both must already be loaded.
    String message = basketThreshold.deliveryFeePromoDescription;
    PopupDialogFragmentRouter.newInstance(2131231881, message,
            getString(R.string.save_more_with_delivery_promo), getString(R.string.got_it))
            .create()
            .show(getSupportFragmentManager(), tagPromoDeliveryInfo);

    SegmentTracker.trackRelatedItems(orderNumber, stockLocation.supplier.remoteId, stockLocation.remoteId);
  }

  /**
   * Shows the minimum purchase dialog, whose listener goes to store home, and tracks a number.
   * With the dynamic minimum unset, the order's threshold is tracked. With a minimum of 50000 and
   * a subtotal of 35000, it tracks round(15000 / 50000 × 100) = 30, the percentage still missing.
   */
  public void intentOpenMinimumSpendDialog(Order order) {
    Bundle bundle = new Bundle();
    bundle.putString("ICartConstant.ORDER_NUMBER", order.number);

    MinimumPurchaseDialog dialog = getMinPurchaseDialog();
    dialog.setListener(this::intentOpenStoreHome);
    dialog.setArguments(bundle);
    dialog.show(getSupportFragmentManager(), "");

    int minimumSpendThreshold = order.getMinimumSpendThreshold();
    if (cartViewModel.getMinimumBasketSizeDynamicVariableValue() != null) {
      Double variable = cartViewModel.getMinimumBasketSizeDynamicVariableValue();

      Double subtraction = variable - order.getSubTotal();
      Double percentageResult = (subtraction/variable)*100;
      minimumSpendThreshold = (int) Math.round(percentageResult);
    }

    SegmentTracker.trackNumber(minimumSpendThreshold);
  }

  /**
   * Opens the voucher list, or authentication when no user is logged in.
   *
   * @param event intent open voucher list
   */
  @Subscribe(CartFooterComponent.class)
  public void subscribeIntentOpenVoucherList(IntentOpenVoucherList event) {
    // A logged-out user is sent to authentication, tagged with the voucher section screen name.
    if (currentUser == null) {
      intentOpenAuthentication("cart voucher section");
      return;
    }

    NullSafeUtils.consumeIfPresent(currentOrder, this::openVoucherList);
  }

  /**
   * Empty carts do not open the list. The applied code and the discount label are passed only when
   * they are non-empty.
   */
  private void openVoucherList(@NonNull final Order order) {
    if (order.isEmptyCart()) {
      return;
    }

    VoucherListActivityRouter router = VoucherListActivityRouter.newInstance(order.number);
    if (StringUtils.isNotEmpty(order.appliedVoucher)) {
      router.putVoucherCode(order.appliedVoucher);
    }

    if (order.voucherResponse != null && StringUtils.isNotEmpty(getDiscountVoucher())) {
      router.putVoucherAmount(getDiscountVoucher());
    }

    startActivity(router.create(this));
  }

  /**
   * Called only from subscribeOrderLoaded after currentOrder is assigned; does nothing when the
   * order has no stock location.
   */
  private void setCurrentReplacementAvailability() {
    NullSafeUtils.consumeIfPresent(currentOrder.getStockLocation(), this::loadSupplierReplacement);
  }

  /**
   * The stored value keeps its default of true until a supplier is seen.
   */
  private void updateReplacementAvailability(Supplier supplier) {
    this.isCurrentReplacementAvailable = supplier.replacementServiceAvailability;
  }

  /**
   * Stores replacement availability on the application object before starting checkout for the
   * event's order number.
   */
  private void intentOpenCheckout(IntentOpenCheckout event) {
    app().setCurrentReplacementAvailability(isCurrentReplacementAvailable);
    Intent intent = new Intent(CartActivity.this, CheckoutActivity.class);
    intent.putExtra("ICartConstant.ORDER_NUMBER", event.getOrderNumber());
    startActivity(intent);
  }

  /**
   * Factory method for the minimum purchase dialog; a new instance each call.
   */
  MinimumPurchaseDialog getMinPurchaseDialog() {
    return new MinimumPurchaseDialog();
  }

  /**
   * Builds the generic error popup router with the given message.
   */
  PopupDialogFragmentRouter getPopupDialogFragmentRouter(String message) {
    return new PopupDialogFragmentRouter(2131232017, message,
        getString(R.string.uh_oh_something_went_wrong), getString(R.string.ok));
  }

  /**
   * Explains that items cannot be modified in this store, then tracks the supplier and stock
   * location ids.
   */
  @Subscribe(CartItemComponent.class)
  public void intentOpenShopperNotesFlyout(IntentOpenShopperNotesFlyout event) {
    new PopupDialogFragmentRouter(2131231753,
        getString(R.string.in_this_store_we_process_orders_faster),
        getString(R.string.item_cannot_be_modified),
        getString(R.string.got_it)).create()
        .show(getSupportFragmentManager(), "ICartConstant.POPUP_TAG.SHOPPER_NOTES_FLYOUT");

    SegmentTracker.trackIdPair(event.getSupplierId(), event.getStockLocationId());
  }

  /**
   * Opens shopper notes for the line item at its position, with the current order, store and
   * supplier ids.
   */
  @Subscribe(CartItemComponent.class)
  public void intentOpenDialogShopperNotes(IntentOpenShopperNotesDialog event) {
    BaseParcel product = event.getLineItem();
    int position = event.getPosition();
    ShopperNotesPopupDialogRouter router =
        new ShopperNotesPopupDialogRouter(product.toParcel(), orderNumber, position,
            stockLocation.remoteId, stockLocation.supplier.remoteId);
    router.putScreen("cart");
    ShopperNotesPopupDialog dialog = router.create();
    dialog.show(getSupportFragmentManager(), ShopperNotesPopupDialog.class.getSimpleName());

    // Cleared so that the next loaded order triggers another cart refresh in subscribeOrderLoaded.
    isRefreshOnResume = false;
  }
}
