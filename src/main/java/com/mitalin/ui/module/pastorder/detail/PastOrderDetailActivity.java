/*
 * Shows the items of one past order and lets the user add them to the current order and open the
 * cart. Extras give the order number, its status and two stock locations. onDidCreate loads the
 * user and the current stock location, and when StockLocationInfoComponent reports that location,
 * the past order and the current order are fetched for its remote id. An A/B test decides whether
 * the cart opens from a footer button or from the menu action. showHideCartFooterButton applies
 * that choice and records it on the user for analytics.
 */
package com.mitalin.ui.module.pastorder.detail;

import android.view.Menu;
import android.view.View;

import androidx.annotation.VisibleForTesting;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.apptimize.ApptimizeTest;
import com.mitalin.android.R;
import com.mitalin.fragments.AgeVerificationDialogFragment;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.cart.button.FooterCartButtonComponent;
import com.mitalin.ui.component.cart.menu.CartMenuComponent;
import com.mitalin.ui.component.product.pastitem.PastItemListComponent;
import com.mitalin.ui.component.stocklocation.info.StockLocationInfoComponent;
import com.mitalin.ui.event.IntentOpenCart;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAgeRestriction;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.WrapperActivity;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.ui.viewmodel.UpdateOrderMultipleItemViewModel;
import com.mitalin.ui.viewmodel.UserViewModel;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util.NullSafeUtils.LazyValue;
import com.mitalin.util.binder.ViewModelBinder;
import com.mitalin.util2.ApptimizeHelper;

import java.util.ArrayList;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * This class is responsible for displaying past order detail for the given order number.
 */
public class PastOrderDetailActivity extends BaseActivity {

  /**
   * Set in onPrepareOptionsMenu and null before then; the baseline branch checks for null so it
   * does not apply the choice too early.
   */
  public View actionCartMenuItemView;
  @BindView(R.id.component_footer_cart_button) ConstraintLayout footerCartButtonContainer;
  String orderNumber;
  String pastOrderStockLocationName;
  String orderStatus;
  /**
   * The stock location passed in by the caller. pastOrderStockLocationId is that of the order's
   * first shipment, and tracking compares the two.
   */
  long stockLocationId;
  long pastOrderStockLocationId;
  /**
   * Boxed, so it stays null until a test branch runs; BooleanUtils.isTrue treats null as false, so
   * the menu variant is shown meanwhile.
   */
  Boolean isShowCartFooterButton;
  User currentUser;
  @VisibleForTesting public boolean isVariantA;
  LazyValue<UserViewModel> userViewModel = ViewModelBinder.bindActivity(this, WrapperActivity.VIEW_MODEL_PROVIDER_SELF_OWNER, UserViewModel.class);
  LazyValue<PastOrderDetailViewModel> pastOrderDetailViewModel = ViewModelBinder.bindActivity(this, WrapperActivity.VIEW_MODEL_PROVIDER_SELF_OWNER, PastOrderDetailViewModel.class);
  LazyValue<OrderViewModel> orderViewModel = ViewModelBinder.bindActivity(this, WrapperActivity.VIEW_MODEL_PROVIDER_SELF_OWNER, OrderViewModel.class);
  /**
   * Bound with the application owner rather than this activity, unlike the three view models
   * above.
   */
  LazyValue<UpdateOrderMultipleItemViewModel> updateOrderMultipleItemViewModel = ViewModelBinder.bindActivity(this, WrapperActivity.VIEW_MODEL_PROVIDER_APPLICATION_OWNER, UpdateOrderMultipleItemViewModel.class);
  /**
   * Each branch sets the flag and then applies it. baseline returns early while the menu view is
   * missing, because onPrepareOptionsMenu applies the flag once the menu exists.
   */
  ApptimizeTest abTestCartButton = new ApptimizeTest() {
    @Override public void baseline() {
      isShowCartFooterButton = false;
      if (actionCartMenuItemView == null) {
        return;
      }
      showHideCartFooterButton();
    }

    public void variation1() {
      isShowCartFooterButton = true;
      showHideCartFooterButton();
    }
  };

  private void fetchPastOrdersForLocation(StockLocation stockLocation) {
    // Both requests use the remote id of the reported location, not the stockLocationId extra.
    pastOrderDetailViewModel.getValue().fetchPastOrderByOrderNumber(this.getEventObservable(), orderNumber, stockLocation.remoteId);
    orderViewModel.getValue().getCurrentOrder(this.getEventObservable(), stockLocation.remoteId);
  }

  private void trackIdentify(String cartButton) {
    if (currentUser != null) {
      // The chosen cart placement is written onto the user before it is sent, so the experiment
      // branch travels with the user's data.
      currentUser.abExperimentPastOrderCartButton = cartButton;
      com.mitalin.util2.AnalyticsTracker.trackUser(this, currentUser);
    }
  }

  @Subscribe(PastItemListComponent.class)
  public void intentOpenAgeRestriction(IntentOpenAgeRestriction intentOpenAgeRestriction) {
    // The dialog is shown only when no fragment with its tag exists, so repeated events do not
    // stack dialogs.
    if (((AgeVerificationDialogFragment) this.getSupportFragmentManager().findFragmentByTag(AgeVerificationDialogFragment.TAG)) == null) {
      AgeVerificationDialogFragment.newInstance().show(getSupportFragmentManager(), AgeVerificationDialogFragment.TAG);
    }
  }

  @Subscribe({CartMenuComponent.class, FooterCartButtonComponent.class})
  public void intentOpenCart(IntentOpenCart intent) {
    startActivity(new CartActivityRouter(intent.getOrderNumber()).create(this));
  }

  @Subscribe(PastItemListComponent.class)
  public void intentUpdateProduct(IntentUpdateProduct intentUpdateProduct) {
    // The update is sent for the remote id of the location held by the detail view model.
    updateOrderMultipleItemViewModel.getValue().updateMultipleItem(getEventObservable(), intentUpdateProduct, pastOrderDetailViewModel.getValue().stockLocation.remoteId, null);
    // For example, going from 1 to 2 items tracks an add and going from 2 to 1 tracks a removal;
    // equal counts track nothing.
    if (intentUpdateProduct.getPrevTotalItems() < intentUpdateProduct.getTotalItems()) {
      SegmentTracker.trackRecommendationAdd(intentUpdateProduct, "past orders detail");
    } else if (intentUpdateProduct.getPrevTotalItems() > intentUpdateProduct.getTotalItems()) {
      AnalyticsTracker.trackProductWithRanking(false, intentUpdateProduct.getProduct(), false, intentUpdateProduct.getPosition());
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_reorder_quickly, menu);
    return true;
  }

  @Override public void onDidCreate() {
    super.onDidCreate();
    userViewModel.getValue().getCurrentUser(this.getEventObservable());
    pastOrderDetailViewModel.getValue().fetchCurrentStockLocation(this.getEventObservable());
    // The branch chosen here may run before the options menu is prepared, which is why baseline
    // checks the menu view.
    ApptimizeHelper.Experiment.CART_BUTTON_REORDER_SCREEN.runTest(abTestCartButton);
    orderViewModel.getValue().subscribeOrderSet(this.getEventObservable());
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setTitle(R.string.past_order_details);
    }
  }

  @Override public void onDidResume() {
    super.onDidResume();
    // Under the condition checked by StringUtils.isEmpty, the status is replaced with "none" before it is tracked.
    if (StringUtils.isEmpty(orderStatus)) {
      orderStatus = "none";
    }
    trackViewPastOrderDetailScreen();
    SegmentTracker.setScreen("past orders detail");
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_pastorder_detail;
  }

  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this).add(PastItemListComponent.class, findViewById(R.id.component_past_item));
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    // The result of showHideCartFooterButton becomes this method's result: true shows the menu in
    // the menu variant, and false hides it when the footer button is used.
    actionCartMenuItemView = menu.findItem(R.id.action_open_cart).getActionView();
    return showHideCartFooterButton();
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  public boolean showHideCartFooterButton() {
    // The current order is requested for the stockLocationId extra each time the choice is
    // applied, so the cart component shown below has data.
    orderViewModel.getValue().getCurrentOrder(this.getEventObservable(), stockLocationId);
    if (BooleanUtils.isTrue(isShowCartFooterButton)) {
      footerCartButtonContainer.setVisibility(View.VISIBLE);
      // The footer branch attaches the footer component to its container and records "bottom"; the
      // other branch attaches the menu component to the action view and records "top right".
      ComponentProviders.of(this).add(FooterCartButtonComponent.class, findViewById(R.id.component_footer_cart_button));
      trackIdentify("bottom");
      return false;
    } else {
      footerCartButtonContainer.setVisibility(View.GONE);
      ComponentProviders.of(this).add(CartMenuComponent.class, actionCartMenuItemView);
      trackIdentify("top right");
      return true;
    }
  }

  @Subscribe(PastItemListComponent.class)
  public void subscribeIntentLoadMore(IntentLoadMore intentLoadMore) {
    // Each load-more is answered with an empty Loaded list, so the item list gets no further
    // pages.
    ArrayList products = new ArrayList<>();
    getEventObservable().emit(PastItemListComponent.class, new Loaded<>(products));
  }

  @Subscribe(StockLocationInfoComponent.class)
  public void subscribeStockLocationLoaded(StockLocationLoaded stockLocationLoaded) {
    // Past orders are fetched only when the event carries a location.
    NullSafeUtils.consumeIfPresent(stockLocationLoaded.getData(), this::fetchPastOrdersForLocation);
  }

  @Subscribe(UiStateEvent.class)
  public void subscribeUserLoaded(UserLoaded intentOpenPastOrderScreen) {
    // Until a user arrives, trackIdentify does nothing.
    this.currentUser = intentOpenPastOrderScreen.getData();
  }

  public void trackViewPastOrderDetailScreen() {
    // The last argument is true when the order came from the location in use now; for example, 12
    // and 12 gives true, and 12 and 7 gives false.
    SegmentTracker.trackPastOrderDetail(this.orderStatus, this.stockLocationId, this.pastOrderStockLocationId, this.pastOrderStockLocationName, this.orderNumber, this.stockLocationId == this.pastOrderStockLocationId);
  }
}
