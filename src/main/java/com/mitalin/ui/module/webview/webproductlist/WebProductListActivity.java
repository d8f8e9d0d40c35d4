/*
 * Abstract base for web product-list screens. It parses JSON post messages from the web content
 * component and acts on each one: it sets the title and screen type, records a pending store-home,
 * PLP or PDP navigation, or forwards a tracking event. When WebProductListViewModel reports a
 * stock-location switch, the recorded action picks which subclass open method runs. Results for
 * request 17 either pass a sign-up on to the age and gender screen or resume navigation. The
 * action, payload, source and recent query are static, so all instances share them through
 * Companion.
 */
package com.mitalin.ui.module.webview.webproductlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.mitalin.activities.AgeAndGenderActivity;
import com.mitalin.android.R;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.PostMessage;
import com.mitalin.model.payload.PostMessagePayload;
import com.mitalin.modules.SignUp.SignUpActivity;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.segment.json.SegmentJsonUtils;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.component.webcontent.WebContentProductListComponent;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAuthenticationScreen;
import com.mitalin.ui.event.userinteractionevent.OnActionItem;
import com.mitalin.ui.event.userinteractionevent.OnSwitchStockLocationSuccess;
import com.mitalin.ui.module.WrapperActivity;
import com.mitalin.ui.module.webview.BaseWebActivity;
import com.mitalin.util.binder.ViewModelBinder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebProductListActivity extends BaseWebActivity {

    /**
     * This class only stores this flag and exposes it; it never reads it itself.
     */
    private boolean isLoadInitialPage;
    /**
     * The view model is resolved through ViewModelBinder on the first getValue call, with the
     * activity itself as the provider owner. After that the same instance is reused.
     */
    private final Lazy<WebProductListViewModel> webProductListViewModelDelegate = LazyKt.lazy(
            () -> (WebProductListViewModel) ViewModelBinder.bindActivity(this,
                    WrapperActivity.VIEW_MODEL_PROVIDER_SELF_OWNER, WebProductListViewModel.class).getValue());
    private boolean isReadyForQuery;
    /**
     * Replaced by each navigate_screen payload type, which may be null.
     */
    private String screenType = "";
    public String source;

    public static final String MAIN_SEARCH_PAGE_TYPE = "search";
    public static final String MAIN_CATEGORY_PAGE_TYPE = "category_plp";
    /**
     * Static, so a value set by one instance or through Companion is what navigate reads in any
     * other instance. It is null until an open action arrives.
     */
    private static String selectedAction = null;
    private static PostMessagePayload postMessagePayload;
    /**
     * Sent as the auth source screen when a sign-up result is forwarded to AgeAndGenderActivity.
     */
    private static String webSource = "";
    private static String recentQuery = null;
    /**
     * Comes from the "stock_location_id" extra and is overwritten by each open action. While it is
     * null, request-17 results trigger no navigation.
     */
    public Long selectedStockLocationId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_web;
    }

    /**
     * Subclass hooks that navigate picks between using the recorded action.
     */
    public abstract void openStoreHome(StockLocation stockLocation);

    public abstract void openProductDetail(StockLocation stockLocation);

    public abstract void openProductList(StockLocation stockLocation);

    public abstract void openAuthenticationScreen(IntentOpenAuthenticationScreen intentOpenAuthenticationScreen);

    @Override
    public Class<WebContentProductListComponent> getWebComponentClass() {
        return WebContentProductListComponent.class;
    }

    /**
     * Uses the supplier's square photo only when the supplier and the photo are non-null and the
     * photo is not blank. For example, a squarePhoto of "  " falls back to photo.thumbnailUrl.
     */
    public String getStockLocationImageUrl(StockLocation stockLocation) {
        return stockLocation.supplier != null && stockLocation.supplier.squarePhoto != null
                && !StringsKt.isBlank(stockLocation.supplier.squarePhoto)
                ? stockLocation.supplier.squarePhoto
                : stockLocation.photo.thumbnailUrl;
    }

    public WebProductListViewModel getViewModel() {
        return getWebProductListViewModel();
    }

    @VisibleForTesting
    public WebProductListViewModel getWebProductListViewModel() {
        return webProductListViewModelDelegate.getValue();
    }

    @VisibleForTesting
    protected boolean isLoadInitialPage() {
        return isLoadInitialPage;
    }

    @VisibleForTesting
    public boolean isReadyForQuery() {
        return isReadyForQuery;
    }

    @VisibleForTesting
    public String getScreenType() {
        return this.screenType;
    }

    protected void setLoadInitialPage(boolean bool) {
        isLoadInitialPage = bool;
    }

    public void setReadyForQuery(boolean bool) {
        isReadyForQuery = bool;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 17 with RESULT_OK and non-null data is handled here.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK && data != null) {
            Parcelable parcelable = data.getParcelableExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS");
            String source = data.getStringExtra("ICartConstant.EXTRAS.SOURCE");
            // We forward navigation to Age and Gender screen.
            if (SignUpActivity.class.getSimpleName().equals(source)) {
                // For sign-up, login listeners are notified and the new user is loaded before moving
                // on. The stock location, if present, is forwarded as request 17.
                app().getEventBus().notifyLoginSuccessful(this, data.getExtras());
                app().getCurrentUser();
                Intent intent = new Intent(this, AgeAndGenderActivity.class);
                intent.putExtra("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN", webSource);
                if (parcelable != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS", parcelable);
                    intent.putExtras(bundle);
                }
                // Uses the same request code 17, so the age and gender result comes back through
                // this method.
                wrapper.startActivityForResult(intent, 17);
            } else {
                // A stock location in the result wins. Otherwise the view model's current stock
                // location is used.
                StockLocation stockLocation = parcelable != null ? (StockLocation) BaseParcel.fromParcel(parcelable) : getViewModel().getStockLocation();
                if (selectedStockLocationId != null) {
                    getViewModel().prepareNavigationProcess(getEventObservable(), selectedStockLocationId, stockLocation);
                }
            }
        } else {
            // Every other request, a failed result or missing data goes to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(WebContentComponent.class)
    public void subscribeOnActionItem(OnActionItem<String> onActionItem) {
        String postMessageString = onActionItem.getItem();
        // Gson returns null for empty input, which the check below treats as nothing to do.
        PostMessage postMessage = new Gson().fromJson(postMessageString, PostMessage.class);
        if (postMessage == null) return;
        if (postMessage.action == null) return;
        // Any action not listed falls to default and is ignored.
        switch (postMessage.action) {
            case "navigate_screen":
                // The title changes only for non-blank text, but the screen type is set even when
                // it is null.
                if (postMessage.payload.title != null && !StringsKt.isBlank(postMessage.payload.title)) {
                    setActionBarTitle(postMessage.payload.title);
                }
                setScreenType(postMessage.payload.type);
                return;
            // These three only record the action and payload; navigation waits for the view
            // model's stock-location event.
            case "open_storehome":
            case "open_plp":
            case "open_pdp":
                processNavigation(postMessage.action, postMessage.payload);
                return;
            case "track_event":
                try {
                    // The raw string is parsed again with org.json, so event_properties keeps its
                    // full JSON form instead of the Gson model's fields.
                    JSONObject postMessageJSON = new JSONObject(postMessageString);
                    JSONObject jsonPayload = postMessageJSON.getJSONObject("payload");
                    String jsonPayloadString = jsonPayload.toString();
                    String eventProperties = "";
                    // This is a substring test on the whole payload text, so the key could match
                    // even where it is not a top-level object. In that case getJSONObject throws
                    // and the catch below handles it.
                    if (StringsKt.contains(jsonPayloadString, "event_properties", false)) {
                        eventProperties = jsonPayload.getJSONObject("event_properties").toString();
                    }
                    SegmentJsonUtils.trackEvent(SegmentJsonUtils.parseJsonMap(eventProperties), this, postMessage.payload.eventName);
                } catch (JSONException e) {
                    // Parse errors are reported through onError, and the message is then dropped.
                    onError(new Error(e));
                }
                return;
            default:
                return;
        }
    }

    /**
     * Finishes a pending navigation with the stock location that the view model switched to.
     */
    @Subscribe(WebProductListViewModel.class)
    public final void subscribeOnSwitchStockLocation(
            OnSwitchStockLocationSuccess stockLocationSuccess) {
        StockLocation stockLocation = stockLocationSuccess.getStockLocation();
        navigate(stockLocation);
    }

    /**
     * Hands authentication requests from the view model to the subclass implementation.
     */
    @Subscribe(WebProductListViewModel.class)
    public final void subscribeOpenAuthenticationScreen(
            IntentOpenAuthenticationScreen intentOpenAuthenticationScreen) {
        openAuthenticationScreen(intentOpenAuthenticationScreen);
    }

    /**
     * Reads the shared static action, so the last open action from any instance decides here. A
     * null or unknown action does nothing.
     */
    public final void navigate(StockLocation stockLocation) {
        String selectedAction = WebProductListActivity.selectedAction;
        if (selectedAction == null) {
            return;
        }
        switch (selectedAction) {
            case "open_storehome":
                openStoreHome(stockLocation);
                break;
            case "open_plp":
                openProductList(stockLocation);
                break;
            case "open_pdp":
                openProductDetail(stockLocation);
                break;
        }
    }

    /**
     * Only stores state. For example, open_pdp with stockLocationId 5 sets selectedAction to
     * "open_pdp" and selectedStockLocationId to 5, and navigate later calls openProductDetail.
     */
    protected void processNavigation(String action, PostMessagePayload payload) {
        WebProductListActivity.selectedAction = action;
        WebProductListActivity.postMessagePayload = payload;
        selectedStockLocationId = payload.stockLocationId;
    }

    /**
     * Static accessors for the shared fields above, reached through the Companion constant.
     */
    public static final class Companion {
        private Companion() {

        }

        public final void setSelectedAction(String value) {
            WebProductListActivity.selectedAction = value;
        }

        public final void setRecentQuery(String value) {
            WebProductListActivity.recentQuery = value;
        }

        public final String getWebSource() {
            return webSource;
        }

        public final void setWebSource(String value) {
            webSource = value;
        }

        public final PostMessagePayload getPostMessagePayload() {
            return WebProductListActivity.postMessagePayload;
        }

        public final void setPostMessagePayload(PostMessagePayload value) {
            WebProductListActivity.postMessagePayload = value;
        }

        public final String getRecentQuery() {
            return WebProductListActivity.recentQuery;
        }

        public final String getSelectedAction() {
            return WebProductListActivity.selectedAction;
        }
    }

    public static final Companion Companion = new Companion();
}
