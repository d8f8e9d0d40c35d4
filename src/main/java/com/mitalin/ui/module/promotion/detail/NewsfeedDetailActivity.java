/*
 * Shows the detail screen for one newsfeed item, either as a web page or as a voucher, news or
 * promotion view, and turns the start-shopping button into a navigation.
 * NewsfeedDetailActivity_ExtrasBinding fills the package-private fields from intent extras.
 * onDidCreate sets the terms, asks for the current user and sends the loaded data to the one
 * component that onInitiateComponent registered. A button press on a flash-sale item first asks
 * PromotionViewModel whether the sale still runs, and subscribeFlashSaleLoaded then continues or
 * shows a popup. Store changes are requested from StockLocationViewModel, and its events come back
 * to the subscribe methods. A successful switch resets app-wide country, sub-district and
 * coordinate state before it opens the store home in a cleared task.
 */
package com.mitalin.ui.module.promotion.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.VisibleForTesting;

import com.mitalin.activities.ChangeStoreAuthenticationActivity;
import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.Newsfeed;
import com.mitalin.snowflakes.hoverfly.exceptions.HoverflyException;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;
import com.mitalin.snowflakes.hoverfly.models.Country;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.SubDistrict;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.promotion.NewsfeedPromotionDetailComponent;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.uistateevent.FlashSaleLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.NewsfeedLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAuthenticationScreen;
import com.mitalin.ui.event.userinteractionevent.IntentOpenChangeStoreDialog;
import com.mitalin.ui.event.userinteractionevent.OnSubmitItem;
import com.mitalin.ui.event.userinteractionevent.OnSwitchStockLocationSuccess;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;
import com.mitalin.ui.module.promotion.PromotionViewModel;
import com.mitalin.ui.module.storehome.StoreHomeActivityRouter;
import com.mitalin.ui.viewmodel.StockLocationViewModel;
import com.mitalin.ui.viewmodel.UserViewModel;
import com.mitalin.util2.DeepLinkHandler;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class NewsfeedDetailActivity extends PromotionDetailActivity {

    /**
     * Boxed, so a missing extra can stay null; showOrHideButtonStartShopping reads it through
     * BooleanUtils.isTrue, which treats null as false and keeps the button visible.
     */
    Boolean isFromVoucherList;

    String section;

    /**
     * Read without null checks in the title, lifecycle and tracking code, so the newsfeed extra
     * must be present.
     */
    Newsfeed newsfeed;

    String dealsTab;

    int position;

    /**
     * processStartShopping calls equals on this value whenever the item has a deeplink, so it must
     * be set in that case.
     */
    String source;

    /**
     * Assigned only in processStartShopping, and later cleared and saved by
     * subscribeIntentOpenAuthenticationScreen.
     */
    Order currentOrder;

    StockLocation currentStockLocation;

    long currentStockLocationId;

    /**
     * Copied from the newsfeed at the end of onDidCreate; it picks the flash-sale path in
     * initStartShopping and the tracked type in onDidResume.
     */
    boolean isFlashSale;

    /**
     * Assigned only when a UserLoaded event arrives.
     */
    User currentUser;

    /**
     * Each call looks the view model up again through the activity's provider.
     */
    private PromotionViewModel getPromotionViewModel() {
        return getViewModelProvider().get(PromotionViewModel.class);
    }

    private StockLocationViewModel getStockLocationViewModel() {
        return getViewModelProvider().get(StockLocationViewModel.class);
    }

    private UserViewModel getUserViewModel() {
        return getViewModelProvider().get(UserViewModel.class);
    }

    @Override
    protected String getActionBarTitle() {
        // VOUCHER items get the campaign-details title and every other type gets the what's-new
        // title.
        return newsfeed.getType().equals(Newsfeed.Type.VOUCHER) ? getString(R.string.campaign_details) : getString(R.string.whats_new);
    }

    /**
     * Runs when the start-shopping button is clicked. The flash-sale check is asynchronous, and
     * its answer arrives in subscribeFlashSaleLoaded.
     */
    @Override public void initStartShopping() {
        if (isFlashSale) {
            getPromotionViewModel().fetchFlashSaleStatus(getEventObservable(), newsfeed.getPromotionId());
        } else {
            processStartShopping();
        }
    }

    @Override
    public void onDidCreate() {
        super.onDidCreate();
        setTermCondition();
        // The result is delivered to subscribeUserLoaded.
        getUserViewModel().getCurrentUser(getEventObservable());
        // Web view items send only their URL to WebContentComponent, and other items send the
        // whole newsfeed. This matches the single component registered in onInitiateComponent.
        if (newsfeed.getType().equals(Newsfeed.Type.WEBVIEW)) {
            getEventObservable().emit(WebContentComponent.class, new Loaded<>(newsfeed.getUrl()));
        } else {
            getEventObservable().emit(NewsfeedPromotionDetailComponent.class, new NewsfeedLoaded(newsfeed));
        }
        isFlashSale = newsfeed.getFlashSale();
    }

    @Override
    public void onDidResume() {
        super.onDidResume();
        // Flash sale takes priority, then a type whose string is "News", and otherwise the promo
        // type. For example, a flash-sale voucher is tracked as "flash sale" whatever its promo
        // type.
        String typeStr = isFlashSale ? "flash sale" : newsfeed.getType().toString().equals("News") ? "News" : newsfeed.getPromoType();

        // Sent on every resume, so coming back to this screen records another open.
        SegmentTracker.trackNotificationMessageOpened(source, String.valueOf(newsfeed.getRemoteId()),
            typeStr, newsfeed.getBannerType(), String.valueOf(position), newsfeed.getPositionRow(), section, dealsTab);
    }

    @Override
    @Subscribe(UiStateEvent.class)
    public void onError(com.mitalin.ui.event.uistateevent.Error event) {
        // Errors caused by HoverflyException are dropped completely, with neither the base
        // handling nor any navigation.
        if(event.getThrowable() instanceof HoverflyException) return;
        super.onError(event);
        // Any other error is handled by the base class, and then the app restarts at the main home
        // screen.
        goToMainScreen();
    }

    @Override
    protected void onInitiateComponent() {
        super.onInitiateComponent();
        int visibility = View.GONE;
        // Only one of the two containers is visible and only the matching component is registered,
        // which mirrors the event choice in onDidCreate.
        if (newsfeed.getType().equals(Newsfeed.Type.WEBVIEW)) {
            promotionVoucherNewsContainer.setVisibility(visibility);
            promotionWebViewContainer.setVisibility(View.VISIBLE);
            ComponentProviders.of(this).add(WebContentComponent.class, findViewById(R.id.component_web_content));
        } else {
            promotionVoucherNewsContainer.setVisibility(View.VISIBLE);
            promotionWebViewContainer.setVisibility(visibility);
            ComponentProviders.of(this).add(NewsfeedPromotionDetailComponent.class, findViewById(R.id.component_promotion_detail));
        }
        showOrHideButtonStartShopping();
    }

    /**
     * Test seam for the intent that opens the clear-cart and change-store screen.
     */
    @VisibleForTesting public Intent getChangeStoreIntent() {
        return new Intent(this, ChangeStoreAuthenticationActivity.class);
    }

    @VisibleForTesting public Coordinate getCoordinate(Address address) {
        // navigateToStoreScreen calls this with the map address saved in preferences.
        return new Coordinate(Double.valueOf(address.lat), Double.valueOf(address.lon));
    }

    @VisibleForTesting public PopupDialogFragmentRouter getPopupDialogFragmentRouter() {
        // Icon, message, title and button text for the promotion-unavailable popup, which
        // showPopupPromotionUnavailable shows as not closeable.
        return PopupDialogFragmentRouter.newInstance(
            // popup icon drawable
            R.drawable.img_popup_error,
            getString(R.string.you_can_try_another_promotion),
            getString(R.string.promo_unavailable),
            getString(R.string.got_it2)
        );
    }

    /**
     * Extras for ChangeStoreAuthenticationActivity, under literal string keys. The stock
     * location's sub_district and location are dereferenced, so both must be non-null.
     */
    @VisibleForTesting public Bundle getBundle(StockLocation stockLocation) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ICartConstant.KEYS.EXTRAS.SUB_DISTRICT", stockLocation.sub_district.toParcel());
        bundle.putParcelable("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS", stockLocation.toParcel());
        bundle.putDouble("ICartConstant.KEYS.EXTRAS.LONGITUDE", stockLocation.location.latitude);
        bundle.putDouble("ICartConstant.KEYS.EXTRAS.LATITUDE", stockLocation.location.longitude);
        return bundle;
    }

    @Subscribe(StockLocationViewModel.class)
    public void subscribeIntentOpenAuthenticationScreen(IntentOpenAuthenticationScreen intent) {
        // The current order's cart is emptied and saved before the change-store screen opens.
        // currentOrder comes from processStartShopping.
        currentOrder.clearCart();
        app().getOrderRepository().saveOrder(this, currentOrder);
        openClearCartScreen(intent.getStockLocation());
    }

    @Subscribe(StockLocationViewModel.class)
    public void subscribeIntentOpenChangeStoreDialog(IntentOpenChangeStoreDialog intent) {
        // The pinned order is cleared before the chosen store is saved.
        app().setCurrentOrder(null, 0L);
        currentStockLocation = intent.getStockLocation();
        getStockLocationViewModel().saveStore(getEventObservable(), currentStockLocation);
    }

    @Subscribe(NewsfeedPromotionDetailComponent.class)
    public void subscribeOnSubmitItem(OnSubmitItem<String> event) {
        // The submitted item is the text placed on the clipboard, and the promotion id is tracked
        // after the copy.
        copyToClipboard(event.getItem());
        SegmentTracker.trackTimer(newsfeed.getPromotionId());
        Toast.makeText(this, getString(R.string.voucher_copied), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(StockLocationViewModel.class)
    public void subscribeOnSwitchStockLocationSuccess(OnSwitchStockLocationSuccess event) {
        // navigateToStoreScreen reads currentStockLocation, so it has to be assigned first.
        currentStockLocation = event.getStockLocation();
        navigateToStoreScreen();
    }

    @Subscribe(UiStateEvent.class)
    public void subscribeUserLoaded(UserLoaded event) {
        currentUser = event.getData();
    }

    private void copyToClipboard(String token) {
        Context context = this;

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText("CLIPBOARD_VOUCHER_LABEL", token);
        clipboard.setPrimaryClip(clipData);
    }

    private void goToMainScreen() {
        Intent intent = new Intent(this, MainHomeActivity.class);
        // NEW_TASK together with CLEAR_TASK makes the main screen the root of a fresh task, so
        // back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void goToStoreScreen() {
        Intent intent = StoreHomeActivityRouter.newInstance().create(this);
        // The same task-clearing flags as goToMainScreen, so the store home becomes the only
        // activity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void navigateToStoreScreen() {
        // country and subDistrict are each applied only when non-null. The currency line is
        // skipped as well when the store has no country.
        SubDistrict subDistrict = currentStockLocation.sub_district;
        // Line items cached for the previous store are dropped before any of the new store's
        // settings are applied.
        app().clearLineItemCache();

        // Asks for the USD rate against the new store's country currency.
        if (currentStockLocation.country != null)
            app().getOrderRepository().fetchExchangeRate("USD", currentStockLocation.country.currency, null);
        app().clearDismissedIds();
        // The old country code is cleared first, so a store with no country leaves no code set.
        app().clearCountryCode();

        Country country = currentStockLocation.country;

        if (country != null)
            app().setCountryCode(country.isoName);

        if (subDistrict != null) {
            app().subDistrict = subDistrict;
            app().getPreferences().saveSubDistrict(subDistrict);
            app().getPreferences().saveSublocality(subDistrict.name);
        }

        // The stored coordinate is deleted and rebuilt from the saved map address, not from the
        // store's own location.
        app().getPreferences().deleteCoordinate();
        Coordinate coordinate = getCoordinate(app().getPreferences().getMapAddress());
        app().getPreferences().saveCoordinate(coordinate);

        // The screen name is set before navigation so that tracking credits this screen.
        SegmentTracker.setScreen("notification detail");
        goToStoreScreen();
    }

    private void openClearCartScreen(StockLocation stockLocation) {
        Bundle bundle = getBundle(stockLocation);
        // Marks the change-store flow as started from this screen.
        bundle.putString("ICartConstant.KEYS.CHOOSE_STORE_SOURCE", "newsfeed detail");
        Intent intent = getChangeStoreIntent();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Tries the targets in a fixed priority: deeplink, then a positive stock location id, then a
     * positive supplier id, then the main screen. For example, with stock location 12 and a
     * current location of 12 it opens the store home directly. With 12 against a current 7, it
     * asks the view model to switch, and the outcome arrives later as an event.
     */
    private void processStartShopping() {
        currentStockLocationId = app().getPreferences().getStockLocationId();
        currentOrder = app().getCurrentOrder();
        Long stockLocationId = newsfeed.getStockLocationId();
        String deeplink = newsfeed.getDeeplink();
        Long supplierId = newsfeed.getSupplierId();
        if (StringUtils.isNotEmpty(deeplink)) {
            if (source.equals("search")) {
                SegmentTracker.trackDeeplinkCampaign(source, deeplink);
            } else {
                SegmentTracker.trackDeeplinkCampaign("notification detail", deeplink);
            }
            // The static lastUrl is set before the deeplink becomes current, and the main screen
            // then handles it.
            DeepLinkHandler.lastUrl = "newsfeed detail";
            DeepLinkHandler.fromUrl(deeplink).setCurrent();
            goToMainScreen();
        } else if (stockLocationId != null && stockLocationId > 0) {
            // currentStockLocationId is boxed to Long here, so the ids are compared by value.
            if (stockLocationId.equals(currentStockLocationId)) {
                goToStoreScreen();
            } else {
                // The switch request carries a StockLocation with only remoteId set.
                StockLocation stockLocation = new StockLocation();
                stockLocation.remoteId = stockLocationId;
                getStockLocationViewModel().switchToStockLocation(getEventObservable(), stockLocation);
            }
        } else if (supplierId != null && supplierId > 0) {
            // Lets the view model pick a nearby store for the supplier, passing the section along
            // with an empty string, false and null for the remaining arguments.
            getStockLocationViewModel().switchToNearbyStockLocationWithSupplierId(getEventObservable(), supplierId, section, "", false, null);
        } else {
            goToMainScreen();
        }
    }

    private void setTermCondition() {
        // StringUtils.equals is null-safe. Only English uses the English terms, and any other or
        // missing language uses the local-language terms.
        if (StringUtils.equals(app().getPreferences().getLocale().getLanguage(), "en")) {
            newsfeed.setTerms(app().getPreferences().getPromotionTncEnglishLanguage());
        } else {
            newsfeed.setTerms(app().getPreferences().getPromotionTncLocalLanguage());
        }
    }

    private void showOrHideButtonStartShopping() {
        if (BooleanUtils.isTrue(isFromVoucherList)) {
            startShoppingPromotionContainer.setVisibility(View.GONE);
        } else {
            startShoppingPromotionContainer.setVisibility(View.VISIBLE);
        }
        // The default button text is kept when buttonName is empty, and getButtonName must not
        // return null.
        if (!newsfeed.getButtonName().isEmpty()) {
            startShoppingButton.setText(newsfeed.getButtonName());
        }
    }

    private void showPopupPromotionUnavailable() {
        PopupDialogFragmentRouter router = getPopupDialogFragmentRouter();
        // The popup cannot be dismissed by closing it, so the user must press its button.
        router.putCloseAble(false);
        router.create().show(getSupportFragmentManager(), NewsfeedDetailActivity.class.getSimpleName());
    }

    @Subscribe(PromotionViewModel.class)
    public void subscribeFlashSaleLoaded(FlashSaleLoaded event) {
        // true continues the normal start-shopping flow, and false shows the promotion-unavailable
        // popup instead.
        if (event.getData()) {
            processStartShopping();
        } else {
            showPopupPromotionUnavailable();
        }
    }

}
