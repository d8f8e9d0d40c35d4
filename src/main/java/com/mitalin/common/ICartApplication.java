/*
 * Holds app-wide state for the shopping app: cached orders and the active cart, the signed-in
 * user, the country code, the locale and filters, plus lazily created managers. onCreate sets up
 * the static instance, preferences, the auth error handler, API settings and converters.
 * initAppServices then starts the third-party SDKs once, unless privacy consent is still pending.
 * The order loaders share the orderLoading flag, feed results into cachedOrders and announce them
 * on the event bus. getActiveOrder chooses among currentOrder, cachedOrders and the last order
 * saved in preferences. Activity callbacks use a 500 ms delayed check to tell a real trip to the
 * background from a switch between screens.
 */
package com.mitalin.common;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.appboy.Appboy;
import com.appboy.AppboyLifecycleCallbackListener;
import com.appsflyer.AppsFlyerLib;
import com.apptimize.segment.ApptimizeIntegration;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mitalin.BuiltInConfig;
import com.mitalin.Keys;
import com.mitalin.search.usecase.general.AdvertisingIdTask;
import com.mitalin.task.notification.clear.DeleteAllNotifications;
import com.mitalin.account.user.LogoutLoader;
import com.mitalin.account.user.UserProfileByIdLoader;
import com.mitalin.activities.DeeplinkActivity;
import com.mitalin.android.R;
import com.mitalin.attribution.AttributionListener;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.cashshield.CashShieldClient;
import com.mitalin.core.app.JsonMapper;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.core.app.country.CountryBounds;
import com.mitalin.core.app.country.TlsConfigurer;
import com.mitalin.core.app.logging.DebugLog;
import com.mitalin.dialog.DialogButton;
import com.mitalin.events.UserLoginEvent;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.ConfirmDialogInfo;
import com.mitalin.instabug.InstabugReporter;
import com.mitalin.managers.AccountManager;
import com.mitalin.managers.AppDataManager;
import com.mitalin.managers.AuthManager;
import com.mitalin.managers.ConfigManager;
import com.mitalin.managers.ForegroundTracker;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.managers.ShoppingListManager;
import com.mitalin.managers.TaxonManager;
import com.mitalin.managers.UserManager;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.managers.tracking.EventProperty;
import com.mitalin.models.AddressResponse;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.models.OrderResponse;
import com.mitalin.extras.ExtrasBinder;
import com.mitalin.parcel.converter.AddressParcelConverter;
import com.mitalin.parcel.converter.AuthStateConverter;
import com.mitalin.parcel.converter.BasketThresholdParcelConverter;
import com.mitalin.parcel.converter.LineItemParcelConverter;
import com.mitalin.parcel.converter.NewsfeedParcelConverter;
import com.mitalin.parcel.converter.NotificationCenterParcelConverter;
import com.mitalin.parcel.converter.OrderParcelConverter;
import com.mitalin.parcel.converter.PaymentRewardParcelConverter;
import com.mitalin.parcel.converter.ProductParcelConverter;
import com.mitalin.parcel.converter.PromotionPaymentParcelConverter;
import com.mitalin.parcel.converter.ShipmentParcelConverter;
import com.mitalin.parcel.converter.SlotParcelConverter;
import com.mitalin.parcel.converter.StockLocationParcelConverter;
import com.mitalin.performance.TraceRegistry;
import com.mitalin.receivers.AppChooserReceiver;
import com.mitalin.remoteconfig.RemoteConfigLoader;
import com.mitalin.segment.SegmentInit;
import com.mitalin.segment.integration.IampIntegration;
import com.mitalin.segment.middleware.EventPropertiesMiddleware;
import com.mitalin.segment.middleware.OAuthIdentityMiddleware;
import com.mitalin.segment.middleware.ScreenNameMiddleware;
import com.mitalin.segment.middleware.SegmentFilterMiddleware;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.AppConfig;
import com.mitalin.snowflakes.hoverfly.models.BrandFilter;
import com.mitalin.snowflakes.hoverfly.models.Bundle;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;
import com.mitalin.snowflakes.hoverfly.models.District;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.LineItemBundle;
import com.mitalin.snowflakes.hoverfly.models.OnboardingString;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.SearchQuery;
import com.mitalin.snowflakes.hoverfly.models.ShoppingList;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.SubDistrict;
import com.mitalin.snowflakes.hoverfly.models.TaxonRank;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.snowflakes.hoverfly.services.User.storage.UserDatabase;
import com.mitalin.sdk.StartupTaskRunner;
import com.mitalin.startup.StartupTask;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.trace.PerformanceTracker;
import com.mitalin.ui.event.uistateevent.PendingOrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserUnloaded;
import com.mitalin.ui.module.UserUUIDLifecycleCallbacks;
import com.mitalin.ui.module.copycart.CopyCartLifecycleCallbacks;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.splash.SplashActivity;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.ActivityTracker;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.util2.ApptimizeHelper;
import com.mitalin.util2.CallNotifications;
import com.mitalin.util2.ChatNotifications;
import com.mitalin.util2.DeepLinkHandler;
import com.mitalin.util2.LocationClient;
import com.mitalin.util2.MemoryTrimListener;
import com.mitalin.util2.NewsfeedManager;
import com.mitalin.util2.TagLogger;
import com.instabug.library.Feature;
import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.visualusersteps.State;
import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;
import com.sendbird.android.SendBird;
import com.squareup.picasso.Cache;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import com.squareup.otto.Bus;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.openid.appauth.AuthorizationException;

import okhttp3.OkHttpClient;

import org.json.JSONException;

public class ICartApplication extends Application implements Application.ActivityLifecycleCallbacks, ViewModelStoreOwner {
    /**
     * Tag handed to every BaseCallback created here and used as the logging tag.
     */
    private static final String logTag = ICartApplication.class.getSimpleName();
    /**
     * Assigned in onCreate and returned by getInstance, so it stays null until the framework has
     * created the application.
     */
    protected static ICartApplication instance;
    /**
     * getSubDistrict accepts this value only when its remoteId is not -1; otherwise it falls back
     * to preferences or geocoding.
     */
    public SubDistrict subDistrict;
    private List<LineItem> lineItems;
    /**
     * Kept in step with sortCriteria by setSortOption, which derives the criteria from this int.
     */
    private int sortOption;
    private boolean cartChanged;
    private String selectedLocationName;
    /**
     * Otto bus created by initTracker during initAppServices, so it stays null until app services
     * have started.
     */
    private Bus appTracker;
    private ShoppingList favoriteList;
    private User currentUser;
    /**
     * Subscription that scheduleLogoutOnExpiry currently treats as its own; its doFinally logs out
     * only while it is still stored here.
     */
    private io.reactivex.disposables.Disposable logoutDisposable;
    public int counter = 0;
    /**
     * Cached result of getCountryCode. clearCountryCode and logout reset it to null so that the
     * next call resolves it again.
     */
    private String countryCode;
    /**
     * Memory cache shared with Picasso. It is only assigned when initPicasso finds a single X509
     * trust manager, which is why clearImageCache checks it for null.
     */
    private Cache imageCache;
    private ViewModelStore viewModelStore = new ViewModelStore();
    @VisibleForTesting
    public List<Order> orders;
    /**
     * sendUserData uses this device id when preferences hold none.
     */
    private String fallbackDeviceId;
    private boolean dataSyncEnabled;
    private boolean pushEnabled;
    private BrandFilter searchBrandFilter;
    private BrandFilter categoryBrandFilter;
    /**
     * Passed to LocationClient when the app returns from the background. A failure or a null
     * location is tracked as no coordinate with accuracy 0.
     */
    public BaseCallback<Location> locationCallback = new BaseCallback<Location>(logTag) {
        @Override
        public void onFailure(Throwable throwable) {
            AnalyticsTracker.trackApplicationOpenedWithLocation(null, 0f);
        }

        @Override
        public void onSuccess(Location location) {
            if (location != null) {
                AnalyticsTracker.trackApplicationOpenedWithLocation(new Coordinate(location.getLatitude(), location.getLongitude()), location.getAccuracy());
            } else {
                AnalyticsTracker.trackApplicationOpenedWithLocation(null, 0f);
            }
        }
    };
    /**
     * Carts known to the app, one per stock location. loadOrdersForStockLocation, setPendingOrders
     * and restoreCurrentOrder replace the list, updateOrderInList changes it in place, and logout
     * clears it.
     */
    private List<Order> cachedOrders = new ArrayList<>();
    /**
     * Created on first use by getEventBus and shared by every notify call in this class.
     */
    private AppEventBus cartEventDispatcher;
    private ForegroundTracker cartManager;
    protected SharedPreferencesManager preferences;
    private AccountManager subDistrictRepository;
    private AuthManager cartRepository;
    /**
     * One in-progress edit per order token; getEditingCart creates an entry on first request and
     * then returns that same instance.
     */
    private Map<String, EditingCartInProgress> editingCarts = new HashMap<>();
    /**
     * Pending delayed check posted by onActivityPaused. Any later create, pause or resume removes
     * it before it can run.
     */
    private Runnable backgroundCheck;
    private List<Long> dismissedIds = new ArrayList<>();
    /**
     * Per-key line item lists handed out by getLineItemsFor and emptied by clearLineItemCache.
     */
    private Map<String, List<LineItem>> lineItemsByKey = new HashMap<>();
    /**
     * Shared guard for loadCurrentOrder, loadOrdersForStockLocation, loadOrderFromServer and
     * refreshOrderIfCompleted. Each path resets it before chaining into loadOrderFromServer,
     * because that method returns at once while the flag is set.
     */
    private boolean orderLoading = false;
    private boolean subDistrictLoading = false;
    /**
     * Guard for refreshAddressesIfMissing so only one address request runs at a time.
     */
    private boolean addressLoading = false;
    private boolean addressLoadFailed;
    private ProductService.SortCriteria sortCriteria = ProductService.SortCriteria.Popularity;
    /**
     * Time of the last logout, in milliseconds. Order loads compare their own start time with it
     * and drop responses that were requested before the user data was cleared.
     */
    private Long lastClearedTime = 0L;
    protected String adsIdCache;
    private String androidId;
    /**
     * When non-null, getActiveOrder returns it directly and updateOrderInList replaces it instead
     * of touching cachedOrders.
     */
    private Order currentOrder = null;
    private boolean currentReplacementAvailable = true;
    private boolean openedFromFavoritesList;
    private Object currentCategory;
    private ConfigManager orderService;
    private TaxonManager productRepository;
    private UserManager addressRepository;
    private AppDataManager orderRepository;
    private ShoppingListManager locationRepository;
    /**
     * Stock location chosen with setCurrentOrder. getStockLocationId uses it only when it is above
     * 0, so -1 (the reset value) means none is set.
     */
    private long stockLocationOverride = -1L;
    /**
     * Set true on activity create or resume and false by checkAppWentToBackground; a resume that
     * finds it false counts as opening the app.
     */
    private Boolean activityResumed = false;
    private Boolean activityPaused = false;
    /**
     * Set by handleNotificationOpen. While it is true, resumes do not track app opens; it is reset
     * when the app goes to the background.
     */
    private Boolean notificationHandled = false;
    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread
     * constructing the application, and the background checks run there.
     */
    private Handler mainHandler = new Handler();
    private String lastSearchQuery;
    private ActivityTracker activityTracker = new ActivityTracker();
    /**
     * Registered as a component callback in initAppServices; it is unregistered first so that only
     * one registration exists.
     */
    private MemoryTrimListener configurationListener = new MemoryTrimListener(this);
    /**
     * Makes initAppServices run once; later calls return at once.
     */
    @VisibleForTesting boolean initialized = false;
    /**
     * Callback attached to the attribution startup task; it copies the AppsFlyer UID into
     * CommonStorage.
     */
    private StartupTaskRunner.AppsFlyerUidUpdater appsFlyerUidUpdater = this::updateAppsFlyerUid;
    /**
     * Started at the end of initAppServices and stopped by the first activity created that is
     * neither DeeplinkActivity nor SplashActivity.
     */
    private final PerformanceTracker firstScreenTrace = CompositeTracker.fromNames(
            "Consent Finish To First Screen Start");

    public ICartApplication() {
        super();
    }

    /**
     * Fetches config for the current country and opens the home screen whether the fetch succeeds
     * or fails, so logout always ends on home.
     */
    private void reloadConfigAndOpenHome() {
        getOrderRepository().fetchConfig(new BaseCallback(logTag) {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                openMainHome();
            }

            @Override
            public void onSuccess(Object o) {
                openMainHome();
            }
        }, getCountryCode());
    }

    /**
     * Installs the chat helper hooks: dialog texts and button styles for choosing an image source,
     * plus listeners that track chat views and messages.
     */
    private void initChat() {
        ChatHelper.noOp(".provider");
        ChatHelper.setChatManager(new ConfirmDialogInfo() {
            @Override
            public String getFirstButtonText() {
                return getString(R.string.camera);
            }

            @Override
            public DialogButton.ButtonStyle getFirstButtonType() {
                return new DialogButton.ButtonStyle() {
                    @Override
                    public int getLabelResId() {
                        return ContextCompat.getColor(ICartApplication.this, R.color.hf_white);
                    }

                    @Override
                    public Drawable getBackground() {
                        return ContextCompat.getDrawable(ICartApplication.this, R.drawable.button_positive_selector);
                    }
                };
            }

            @Override
            public DialogButton.ButtonStyle getSecondButtonType() {
                return new DialogButton.ButtonStyle() {
                    @Override
                    public int getLabelResId() {
                        return ContextCompat.getColor(ICartApplication.this, R.color.hf_text_primary);
                    }

                    @Override
                    public Drawable getBackground() {
                        return ContextCompat.getDrawable(ICartApplication.this, R.drawable.button_default_selector);
                    }
                };
            }

            @Override
            public String getSecondButtonText() {
                return getString(R.string.gallery);
            }

            @Override
            public String getMessage() {
                return getString(R.string.where_do_you_prefer_select_image_from);
            }

            @Override
            public String getTitle() {
                return getString(R.string.select_image);
            }
        });
        // The result value is stored as the active channel URL; the pause listener below blanks
        // it, so notifications compare against an empty URL while chat is paused.
        ChatHelper.setResultListener(value -> {
            AnalyticsTracker.trackViewChat();
            ChatNotifications.setActiveChannelUrl(value);
        });
        ChatHelper.setPauseListener(() -> ChatNotifications.setActiveChannelUrl(""));
        ChatHelper.setChannelListener(AnalyticsTracker::trackSendChatMessage);
        ChatHelper.setBackPressedListener(() -> SegmentTracker.setScreen("chat"));
    }

    /**
     * Does nothing without a current user. BooleanUtils.isNotTrue is true for both false and null,
     * so a user whose corporate flag is unset is reloaded by remote id and saved.
     */
    private void refreshCorporateUser() {
        if (getCurrentUser() == null) {
            return;
        }
        Long corporateId = getCurrentUser().remoteId;
        if (org.apache.commons.lang3.BooleanUtils.isNotTrue(getCurrentUser().isCorporate)) {
            new UserProfileByIdLoader(corporateId)
                    .subscribeNext(corporate -> saveUser(corporate));
        }
    }

    /**
     * Called by the Segment client once the IAMP integration is ready; the event object itself is
     * not used.
     */
    private void onIamIntegrationReady(Object event) {
        initTrackingSdks();
    }

    @Deprecated
    public static ICartApplication getInstance() {
        return instance;
    }

    /**
     * Reads the UID from the AppsFlyer singleton and stores it in CommonStorage for later
     * requests.
     */
    private void updateAppsFlyerUid() {
        ServiceLocator.getService(CommonStorage.class)
                .setAppsFlyerUid(AppsFlyerLib.getInstance().getAppsFlyerUID(getApplicationContext()));
    }

    /**
     * Runs 500 ms after a pause. Both flags are still true only when no activity resumed in
     * between, which marks a real move to the background. Resetting activityResumed makes the next
     * resume count as a fresh open, and resetting notificationHandled lets opens be tracked again.
     */
    private void checkAppWentToBackground() {
        if (activityResumed && activityPaused) {
            activityResumed = false;
            notificationHandled = false;
            AnalyticsTracker.resetApplicationOpened();
        }
    }

    /**
     * Installed in onCreate as the auth error handler. For a logged-in user, any error other than
     * an AuthorizationException logs out. An AuthorizationException does so only when its type is
     * not 0. The toggle event is tracked before logout clears the user.
     */
    private void onAuthError(Throwable e) throws Exception {
        if (isUserLoggedIn()) {
            final boolean isAuthError = e instanceof AuthorizationException;
            if (!isAuthError || ((AuthorizationException) e).type != 0) {
                SegmentTracker.trackToggleEvent(true, isAuthError,
                        NullSafeUtils.mapOrNull(e, Throwable::getMessage));

                logout();
            }
        }
    }

    /**
     * Called for every value the COPY_CART flag emits; each true value registers a new
     * CopyCartLifecycleCallbacks.
     */
    private void registerCopyCart(Boolean isTrue) throws Exception {
        if (Boolean.TRUE.equals(isTrue)) {
            registerActivityLifecycleCallbacks(new CopyCartLifecycleCallbacks(this));
        }
    }

    /**
     * Copies the survey data to preferences before the user row is saved, but only when the user
     * carries it.
     */
    private void saveUser(User user) throws Exception {
        if (user.hfsPostPurchaseSurvey != null) {
            getPreferences().saveHfsPostPurchaseSurvey(user.hfsPostPurchaseSurvey);
        }
        user.save();
    }

    /**
     * Logs out of the Facebook SDK if its login manager is available.
     */
    private void facebookLogout() {
        com.facebook.login.LoginManager loginManager = com.facebook.login.LoginManager.getInstance();
        if (loginManager != null) {
            loginManager.logOut();
        }
    }

    /**
     * A stock location id of -1 means there is no store, so the loading flag is cleared and the
     * callback is not called. Otherwise the first order in the response decides the result. An
     * open order becomes the current order, is announced and has its token saved. A missing,
     * completed or canceled first order hands over to loadOrderFromServer. Each path resets
     * orderLoading before that handover, because loadOrderFromServer returns early while the flag
     * is set.
     */
    private void loadOrdersForStockLocation(Long stockLocationId, final BaseCallback callback) {
        if (stockLocationId == -1) {
            orderLoading = false;
            return;
        }

        orderLoading = true;
        getOrderService().fetchOrdersForStockLocation(stockLocationId, new BaseCallback<OrderResponse>(logTag) {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                orderLoading = false;
                // A failed request first tries the orders saved in preferences. The server is
                // asked for the latest order only when nothing can be restored; otherwise the
                // caller gets the failure.
                if (restoreCurrentOrder() == null) {
                    loadOrderFromServer(callback);
                } else {
                    if (callback != null) {
                        callback.onFailure(throwable);
                    }
                }
            }

            @Override
            public void onSuccess(OrderResponse orderResponse) {
                List<Order> orders = orderResponse.orders;
                // The response list replaces the cache before it is checked; a missing list
                // leaves the cache empty.
                cachedOrders = orders != null ? orders : new ArrayList<>();
                if (orders == null || orders.size() <= 0 || orders.get(0).isCompleted() || orders.get(0).isCanceled()) {
                    orderLoading = false;
                    loadOrderFromServer(callback);
                } else {
                    Order order = orders.get(0);
                    getEventBus().notifyCurrentOrderSet(this, order);
                    getPreferences().saveOrderToken(order);
                    orderLoading = false;
                    if (callback != null) {
                        callback.onSuccess(orderResponse);
                    }
                }
            }
        });
    }

    /**
     * Copies the expanded state of each line item bundle from the cached order at index i to the
     * bundle with the same remoteId in the new order. For example, if the old order has bundle 7
     * expanded and the new one holds 7 and 9, bundle 7 becomes expanded and bundle 9 keeps its own
     * state.
     */
    private void copyExpandedStates(int i, Order order) {
        LongSparseArray<Boolean> expandedStates = new LongSparseArray<>();
        Order existingOrder = cachedOrders.get(i);
        for (Bundle bundle : existingOrder.bundles) {
            for (LineItemBundle item : bundle.lineItemBundles) {
                expandedStates.put(item.remoteId, item.expanded);
            }
        }

        for (Bundle bundle : order.bundles) {
            for (LineItemBundle item : bundle.lineItemBundles) {
                Boolean expanded = expandedStates.get(item.remoteId);
                if (expanded != null) {
                    item.expanded = expanded;
                }
            }
        }
    }

    /**
     * NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK drops
     * the existing back stack so home becomes the only screen.
     */
    private void openMainHome() {
        Intent intent = new Intent(this, MainHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Runs once the IAMP integration is ready. It fills a missing country code on the saved map
     * address, identifies the current user to analytics, registers the Appboy lifecycle listener
     * and subscribes the news feed to Appboy.
     */
    private void initTrackingSdks() {
        Address mapAddress = SharedPreferencesManager.getInstance().getMapAddress();
        if (mapAddress.getCountryCode() == null) {
            mapAddress.setCountryCode(getCountryCode());
            SharedPreferencesManager.getInstance().setMapAddress(mapAddress);
        }
        com.mitalin.util2.AnalyticsTracker.trackUser(this, getCurrentUser());

        registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener(
                false, true,
                Collections.singleton(DeeplinkActivity.class),
                Collections.emptySet()
        ));

        NewsfeedManager.subscribeAppboy(Appboy.getInstance(this));
    }

    private void initCallSdk() {
        CallNotifications.initCallSdk(this);
    }

    /**
     * Deletes the corrupted Google Maps cache files once.
     */
    private void clearLegacyCaches() {
        try {
            SharedPreferences isFixSharedPref = getSharedPreferences("google_bug_154855417_v2", MODE_PRIVATE);
            // The marker key lives in its own preferences file. File.delete returns false for a
            // missing file without throwing, so the marker is written even when none of these
            // files existed, and the deletion runs at most once.
            if (!isFixSharedPref.contains("fixed")) {

                File zoomTableFile = new File(getFilesDir(), "ZoomTables.data");
                File savedClientFile = new File(getFilesDir(), "SavedClientParameters.data.cs");
                File corruptedFile = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data." + getBaseContext().getPackageName());
                File corruptedBakFile = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data.v1." + getBaseContext().getPackageName());

                zoomTableFile.delete();
                savedClientFile.delete();
                corruptedFile.delete();
                corruptedBakFile.delete();

                isFixSharedPref.edit().putBoolean("fixed", true).apply();
            }
        }
        catch (Exception e) {
            TagLogger.logDebug(e.getMessage());
        }
    }

    /**
     * Caution: passing null will clear the cached order
     */
    public void setCurrentOrder(Order order, long stockLocationId) {
        // ApiEndpoints.currentOrder mirrors the field for code that reads the endpoint state. A
        // stock location id of 0 or below turns the override off, because getStockLocationId only
        // uses values above 0.
        currentOrder = order;
        stockLocationOverride = stockLocationId;
        ApiEndpoints.currentOrder = order;

        // Once currentOrder is null, getActiveOrder falls back to the cached or saved orders, and
        // listeners are told about that fallback order.
        if (order == null) {
            getEventBus().notifyCurrentOrderSet(this, getActiveOrder());
            ApiEndpoints.currentOrder = null;
        }
    }

    /**
     * Lazily creates the manager on first use; the same pattern is used by the other repository
     * getters.
     */
    public ForegroundTracker getCartManager() {
        if (cartManager == null) {
            cartManager = new ForegroundTracker(this);
        }
        return cartManager;
    }

    /**
     * Copies the built-in tokens, store id and endpoint URLs into the static ApiEndpoints fields.
     * onCreate runs this before the service locator is initialised.
     */
    protected void initApiConfig() {
        ApiEndpoints.appToken = BuiltInConfig.appToken;
        String apiBaseUrl = BuiltInConfig.apiBaseUrl;
        ApiEndpoints.storeId = BuiltInConfig.defaultStoreId;
        ApiEndpoints.apiUrl = ApiEndpoints.getDefaultApiUrl();
        ApiEndpoints.v2ApiUrl = ApiEndpoints.getDefaultApiUrl();
        ApiEndpoints.v3ApiUrl = ApiEndpoints.getIdentityUrl();
        ApiEndpoints.fulfillmentToken = BuiltInConfig.fulfillmentToken;
    }

    public void setFavoriteList(ShoppingList favoriteList) {
        this.favoriteList = favoriteList;
    }

    /**
     * Search and category screens each keep their own filter; setBrandFilter writes to one of
     * them, or clears both when given null.
     */
    public BrandFilter getBrandFilter(boolean isSearch) {
        return (isSearch) ? searchBrandFilter : categoryBrandFilter;
    }

    /**
     * No invocation event is set, so no gesture opens Instabug; user steps and repro steps are
     * recorded and the SDK is built in the disabled state.
     */
    public void initInstabug() {
        new Instabug.Builder(this, Keys.getInstabugToken())
                .setConsoleLogState(Feature.State.DISABLED)
                .setInvocationEvents(InstabugInvocationEvent.NONE)
                .setTrackingUserStepsState(Feature.State.ENABLED)
                .setReproStepsState(State.ENABLED)
                .build(Feature.State.DISABLED);
    }

    public void setCartChanged(boolean changed) {
        this.cartChanged = changed;
    }

    public Bus getAppTracker() {
        return appTracker;
    }

    /**
     * Builds the Picasso singleton on an OkHttp client configured by TlsConfigurer. Initialising
     * the factory with a null KeyStore loads the platform's default trust store.
     */
    protected void initPicasso() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // With anything other than a single X509 trust manager, the method returns before
            // building, so the Picasso singleton is not set here and imageCache stays null.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                return;
            }

            imageCache = new LruCache(this);
            final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagers[0];
            Picasso.Builder builder = new Picasso.Builder(this);
            builder.memoryCache(imageCache);

            OkHttpClient.Builder clientBuilder = JsonMapper.createHttpClientBuilder();

            TlsConfigurer.applyTls12(
                    clientBuilder,
                    defaultTrustManager,
                    com.jakewharton.picasso.OkHttp3Downloader.createDefaultCache(this)
            );

            OkHttpClient client = clientBuilder.build();

            builder.downloader(new com.jakewharton.picasso.OkHttp3Downloader(client));
            Picasso.setSingletonInstance(builder.build());
        }
        catch (Exception ignored) {
        }
    }

    public void setDataSyncEnabled(boolean dataSyncEnabled) {
        this.dataSyncEnabled = dataSyncEnabled;
    }

    public AppDataManager getOrderRepository() {
        if (orderRepository == null) {
            orderRepository = new AppDataManager(this);
        }
        return orderRepository;
    }

    /**
     * Registers thirteen parcel converter classes with ExtrasBinder. A model type without a
     * converter here cannot use these converters.
     */
    protected void registerJsonModules() {
        ExtrasBinder.registerConverter(SlotParcelConverter.class);
        ExtrasBinder.registerConverter(OrderParcelConverter.class);
        ExtrasBinder.registerConverter(StockLocationParcelConverter.class);
        ExtrasBinder.registerConverter(ProductParcelConverter.class);
        ExtrasBinder.registerConverter(PromotionPaymentParcelConverter.class);
        ExtrasBinder.registerConverter(PaymentRewardParcelConverter.class);
        ExtrasBinder.registerConverter(NotificationCenterParcelConverter.class);
        ExtrasBinder.registerConverter(ShipmentParcelConverter.class);
        ExtrasBinder.registerConverter(LineItemParcelConverter.class);
        ExtrasBinder.registerConverter(NewsfeedParcelConverter.class);
        ExtrasBinder.registerConverter(BasketThresholdParcelConverter.class);
        ExtrasBinder.registerConverter(AddressParcelConverter.class);
        ExtrasBinder.registerConverter(AuthStateConverter.class);
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    /**
     * Builds FirebaseOptions from the values in Keys and then turns on Crashlytics collection.
     */
    public void initFabric() {
        FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                .setApplicationId(Keys.getFirebaseAppId())
                .setApiKey(Keys.getFirebaseApiKey())
                .setDatabaseUrl(Keys.getFirebaseDatabaseUrl())
                .setGcmSenderId(Keys.getFirebaseGcmSenderId())
                .setStorageBucket(Keys.getFirebaseStorageBucket())
                .setProjectId(Keys.getFirebaseProjectId())
                .build());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    /**
     * Resolves the country in this order: the cached field, the stored stock location country, the
     * network then SIM country of the telephony service, a reverse-geocoded last known location,
     * the configuration locale, and finally CountryBounds. Telephony and geocoder values are
     * upper-cased. For example, a network ISO of "sg" gives "SG". The method is synchronized so
     * that concurrent callers and clearCountryCode do not interleave on the field.
     */
    public synchronized String getCountryCode() {
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode;
        }

        countryCode = getPreferences().getStockLocationCountryCode();

        if (TextUtils.isEmpty(countryCode)) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (!TextUtils.isEmpty(telephonyManager.getNetworkCountryIso())) {
                countryCode = telephonyManager.getNetworkCountryIso().toUpperCase();
            }
            if (TextUtils.isEmpty(countryCode)) {
                if (!TextUtils.isEmpty(telephonyManager.getSimCountryIso())) {
                    countryCode = telephonyManager.getSimCountryIso().toUpperCase();
                }
            }
        }

        if (TextUtils.isEmpty(countryCode)) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            List<String> providers = locationManager.getAllProviders();
            for (String provider : providers) {
                // Because && binds tighter than ||, fine permission allows every provider, while
                // coarse permission alone allows only the network provider.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && LocationManager.NETWORK_PROVIDER.equals(provider)) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        try {
                            Geocoder geocoder = new Geocoder(this);
                            // The geocoder may do network work on the calling thread. Up to five
                            // addresses are asked for, and the first one with a non-empty country
                            // code wins.
                            List<android.location.Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 5);
                            for (android.location.Address retrievedAddress : addresses) {
                                if (!TextUtils.isEmpty(retrievedAddress.getCountryCode())) {
                                    countryCode = retrievedAddress.getCountryCode().toUpperCase();
                                    break;
                                }
                            }
                        }
                        catch (Exception e) {
                            // catch anything here.
                            DebugLog.log(e);
                        }
                    }
                }

                if (!TextUtils.isEmpty(countryCode)) {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getResources().getConfiguration().locale.getCountry();
        }

        // The CountryBounds result is returned without being cached, so the next call runs the
        // whole chain again.
        if (TextUtils.isEmpty(countryCode)) {
            return CountryBounds.getCountryCode(getApplicationContext());
        }

        return countryCode;
    }

    protected void initPushServices() {
        ChatNotifications.init(this);
    }

    /**
     * Stores the raw option and derives sortCriteria from it, so the two getters stay in step.
     */
    public void setSortOption(int sortOption) {
        this.sortOption = sortOption;
        this.sortCriteria = ProductService.SortCriteria.fromInt(sortOption);
    }

    /**
     * Asks CountryBounds directly, bypassing the cached code and the telephony and location
     * lookups of getCountryCode.
     */
    public String getDeviceCountry() {
        return CountryBounds.getCountryCode(getApplicationContext());
    }

    protected void initAnalyticsSdk() {
        ServiceLocator.init(this);
    }

    public void setLineItems(List<LineItem> lineItems) {
        this.lineItems = lineItems;
    }

    /**
     * Maps the device's country to an app locale; a country with no mapped locale gets English.
     */
    public Locale getDefaultLocale() {
        Locale defaultLocale = ApiEndpoints.findLocaleByCountry(Locale.getDefault().getCountry());
        return (defaultLocale == null) ? Locale.ENGLISH : defaultLocale;
    }

    /**
     * Queues startup tasks in the order added; the attribution task reports back through
     * appsFlyerUidUpdater. The last task calls onStartupTasksFinished.
     */
    protected void initTrackingIntegrations() {
        StartupTaskRunner.Builder tasks = StartupTaskRunner.create(this);
        tasks.add(new StartupTaskRunner.AsyncTaskCallback() {
            @Override
            protected void execute() {
                ApptimizeHelper.initialize(getContext());
            }
        });
        tasks.addWithCallback(AttributionListener.initTask, appsFlyerUidUpdater);
        tasks.add(SegmentInit.segmentInit);
        tasks.add(TraceRegistry.initTask);
        tasks.add(RemoteConfigLoader.initTask);
        tasks.add(StartupTask.initTask);
        tasks.add(CashShieldClient.initTask);
        tasks.add(InstabugReporter.initTask);
        tasks.add(new StartupTaskRunner.AsyncTaskCallback() {
            @Override
            protected void execute() {
                ICartApplication.this.onStartupTasksFinished();
            }
        });
        tasks.start();
    }

    /**
     * Runs from onCreate when no privacy consent is pending, and can be called later once consent
     * is given; the initialized flag makes repeated calls no-ops.
     */
    public void initAppServices() {
        if (initialized) {
            return;
        }
        initialized = true;

        initChat();
        initFabric();
        initTracker();
        getDeviceCountry();
        initFacebook();
        initInstabug();
        // The app's analytics client is built before the tracking tasks, whose first events
        // would otherwise build the library's own client under the same key on their thread.
        initSegmentClient();
        initTrackingIntegrations();
        initPushServices();
        initPicasso();
        initCallSdk();

        // Removing a callback before adding it keeps a single registration, so lifecycle and
        // memory events are not delivered twice.
        unregisterActivityLifecycleCallbacks(this);
        registerActivityLifecycleCallbacks(this);
        unregisterComponentCallbacks(configurationListener);
        registerComponentCallbacks(configurationListener);

        // The first launch is tracked here with source "direct", because onActivityCreated marks
        // the app as resumed and the first resume therefore does not count as an open.
        EventProperty.PropertyBuilder propertyBuilder = new EventProperty.PropertyBuilder();
        propertyBuilder.addProperty(new EventProperty("source", "direct"));
        AnalyticsTracker.trackApplicationOpenedWithProperties(propertyBuilder.build());
        AnalyticsTracker.trackAppInstallOrUpdate(getPreferences());

        initExternalSdk();

        unregisterActivityLifecycleCallbacks(activityTracker);
        registerActivityLifecycleCallbacks(activityTracker);
        // Reads the Android id on a background task and stores it in CommonStorage.
        fetchAndroidId(new BaseCallback<String>(null) {
            @Override
            public void onSuccess(String result) {
                ServiceLocator.getService(CommonStorage.class).setAndroidId(result);
            }
        });
        fetchAdsId();
        clearLegacyCaches();
        firstScreenTrace.start();

        // The flag is observed on the main thread; each true emission registers the copy-cart
        // callbacks.
        ApptimizeHelper.getFlagObservable(ApptimizeHelper.FeatureFlag.COPY_CART)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(enable -> registerCopyCart(enable));
        registerActivityLifecycleCallbacks(new UserUUIDLifecycleCallbacks(this));
    }

    /**
     * Picks the order in this order: an explicit currentOrder; otherwise, among cachedOrders, the
     * one at the current stock location, then the first empty cart, then the first entry. With an
     * empty cache it uses the saved orders in preferences, matched by stock location remoteId,
     * else the first one. It returns null when nothing exists. For example, with cache [A at 5, B
     * at 7, empty] and stock location 9, no order matches and B is returned as the empty cart.
     */
    public Order getActiveOrder() {
        if (currentOrder != null) {
            return currentOrder;
        }

        Order currentOrder = null;
        if (cachedOrders != null && cachedOrders.size() != 0) {
            for (int i = 0; i < cachedOrders.size(); i++) {
                Order order = cachedOrders.get(i);
                if (cachedOrders.get(i).getStockLocationId() == getStockLocationId()) {
                    currentOrder = order;
                    break;
                }
            }

            if (currentOrder == null) {
                for (int i = 0; i < cachedOrders.size(); i++) {
                    Order order = cachedOrders.get(i);
                    if (cachedOrders.get(i).isEmptyCart()) {
                        currentOrder = order;
                        break;
                    }
                }
            }

            if (currentOrder == null) {
                currentOrder = cachedOrders.get(0);
            }
            return currentOrder;
        }

        long stockLocationId = getStockLocationId();
        List<Order> orders = getPreferences().getLastKnownOrderObject();
        if (orders != null && orders.size() != 0) {
            for (Order order : orders) {
                StockLocation loc = order.getStockLocation();
                if (loc != null && loc.remoteId == stockLocationId) {
                    return order;
                }
            }
            return orders.get(0);
        }

        return currentOrder;
    }

    /**
     * Stores the advertising id in CommonStorage when the task succeeds; errors are only printed.
     */
    public void fetchAdsId() {
        new AdvertisingIdTask(this).subscribeWithError(
            (adsId) -> {
                ServiceLocator.getService(CommonStorage.class).setAndroidAdsId(adsId);
            },
            e -> e.printStackTrace()
        );
    }

    /**
     * Returns an empty string instead of null, so callers can show it directly.
     */
    public String getSelectedLocationName() {
        return selectedLocationName != null ? selectedLocationName : "";
    }

    /**
     * Delegates to the ProductService found through ServiceLocator.
     */
    public boolean isProductDismissed(Long productId) {
        return ServiceLocator.lookup(ProductService.class).isProductDismissed(productId);
    }

    /**
     * The preferences branch returns the saved value without storing it in the field. Only the
     * geocoding branch writes both the field and preferences, using the lat and lon of the saved
     * map address.
     */
    public SubDistrict getSubDistrict() {
        if (subDistrict != null && subDistrict.remoteId != -1L) {
            return subDistrict;
        } else if (getPreferences().getSubDistrict() != null) {
            return getPreferences().getSubDistrict();
        } else {
            Address address = getPreferences().getMapAddress();
            subDistrict = geocodeSubDistrict(address.lat, address.lon);
            getPreferences().saveSubDistrict(subDistrict);

            return subDistrict;
        }
    }

    /**
     * True only for an explicitly set currentOrder, not for the cached or saved fallbacks of
     * getActiveOrder.
     */
    public boolean hasCurrentOrder() {
        return currentOrder != null;
    }

    /**
     * A known user is reported with name, email and token as the Crashlytics user id; otherwise
     * the saved order token serves as the user id.
     */
    public void updateCrashlyticsUser() {
        User user = getCurrentUser();
        if (user != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("full_name", user.getFullName());
            FirebaseCrashlytics.getInstance().setCustomKey("email", user.email);
            FirebaseCrashlytics.getInstance().setUserId(user.token);
        } else {
            String orderToken = getPreferences().getOrderToken();
            FirebaseCrashlytics.getInstance().setUserId(orderToken);
        }
    }

    public String getLastSearchQuery() {
        return lastSearchQuery;
    }

    public boolean isCartChanged() {
        return cartChanged;
    }

    /**
     * Asks for up to 1000 shipping addresses and sorts them by ascending remoteId before replacing
     * the user's list. If the user has gone by the time the response arrives, the method returns
     * without calling the callback.
     */
    public void refreshAddresses(final BaseCallback<User> callback) {
        getAddressRepository().fetchAddresses("shipping", null, 1000, new BaseCallback<AddressResponse>(logTag) {
            @Override
            public void onSuccess(AddressResponse addressResponse) {
                if (getCurrentUser() == null) return;
                List<Address> addresses = addressResponse.addresses;
                Collections.sort(addresses, (address, other) -> Long.compare(address.remoteId, other.remoteId));
                getCurrentUser().getAddresses().clear();
                getCurrentUser().setAddresses(addresses);
                getEventBus().notifyCurrentUserAddressSet(this, addresses);
                if (callback != null) {
                    callback.onSuccess(getCurrentUser());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Loads the user from storage on first call. isUserLoggedIn reads the field directly, so it
     * only reports true after something has called this getter or set the field.
     */
    public User getCurrentUser() {
        if (currentUser == null) {
            currentUser = User.getCurrentUser();
        }
        return currentUser;
    }

    /**
     * Requires both the stored login flag and a loaded user object.
     */
    public boolean isUserLoggedIn() {
        return getPreferences().isLoggedIn() && currentUser != null;
    }

    /**
     * Null or canceled orders are ignored. With an explicit currentOrder, the order replaces it
     * and the cache is untouched. Otherwise an entry with the same number (case-insensitive) is
     * replaced in place and keeps its expanded states; a new number is appended. For example,
     * cache [R1, R2] with an updated "r2" becomes [R1, r2].
     */
    public void updateOrderInList(Order order) {
        if (order == null || order.isCanceled()) {
            return;
        }

        if (currentOrder != null) {
            currentOrder = order;
            return;
        }

        if (cachedOrders.size() == 0) {
            cachedOrders.add(order);
            return;
        }

        boolean hasUpdated = false;
        for (int i = 0; i < cachedOrders.size(); i++) {
            if (cachedOrders.get(i).number.equalsIgnoreCase(order.number)) {
                copyExpandedStates(i, order);
                cachedOrders.remove(i);
                cachedOrders.add(i, order);
                hasUpdated = true;
                break;
            }
        }

        if (!hasUpdated) {
            cachedOrders.add(order);
        }
    }

    /**
     * A saved language code wins and is paired with the saved country, which defaults to an empty
     * string.
     */
    public Locale getLocale() {

        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String languageCode = defaultPreferences.getString("ICartConstant.KEYS.LANGUAGE_CODE", null);
        String countryCode = defaultPreferences.getString("ICartConstant.KEYS.COUNTRY_CODE", "");

        // Indonesian uses the legacy language code "in"
        if (!org.apache.commons.lang3.StringUtils.isEmpty(languageCode) && languageCode.equals("id")) {
            languageCode = "in";
        }

        // With no saved language, languageCode is null here. The country's locale L is therefore
        // used only when its language matches the device language; otherwise the result is
        // English. For example, a device in language X with L also in X keeps L, while a device in
        // Y gets English.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(languageCode)) {
            return new Locale(languageCode, countryCode);
        } else {
            Locale defaultLocale = ApiEndpoints.findLocaleByCountry(getCountryCode());
            if (defaultLocale == null) {
                defaultLocale = Locale.ENGLISH;
            } else {
                String systemLanguageCode = Locale.getDefault().getLanguage();
                if (!defaultLocale.getLanguage().equals(systemLanguageCode)) {
                    if (!defaultLocale.getLanguage().equals(languageCode)) {
                        defaultLocale = Locale.ENGLISH;
                    }
                } else if (Locale.ENGLISH.getLanguage().equals(languageCode)) {
                    defaultLocale = Locale.ENGLISH;
                }
            }
            return defaultLocale;
        }
    }

    public boolean isDataSyncEnabled() {
        return this.dataSyncEnabled;
    }

    /**
     * Stores the given list itself as the cache and emits PendingOrderLoaded to every UiStateEvent
     * listener.
     */
    public void setPendingOrders(List<Order> orders) {
        cachedOrders = orders;
        EventObservable.emitAll(UiStateEvent.class, new PendingOrderLoaded(orders));
    }

    public Order getCurrentOrder() {
        return this.currentOrder;
    }

    /**
     * The stored mobile config of the server (the one app_config row), or null before one is
     * fetched.
     */
    public AppConfig getConfig() {
        return SQLite.select().from(AppConfig.class).querySingle();
    }

    /**
     * Whether the cart's supplier offers replacements, handed from the cart on to checkout.
     */
    public void setCurrentReplacementAvailability(boolean available) {
        currentReplacementAvailable = available;
    }

    public void setOpenedFromFavoritesList(boolean openedFromFavoritesList) {
        this.openedFromFavoritesList = openedFromFavoritesList;
    }

    public void setCurrentCategory(Object currentCategory) {
        this.currentCategory = currentCategory;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /**
     * A HashMap accepts a null token, so null also maps to one shared editing cart.
     */
    public EditingCartInProgress getEditingCart(String token) {

        EditingCartInProgress editingCart;
        if (editingCarts.containsKey(token)) {
            editingCart = editingCarts.get(token);
        } else {
            editingCart = new EditingCartInProgress();
            editingCarts.put(token, editingCart);
        }

        return editingCart;
    }

    public ShoppingList getFavoriteList() {
        if (favoriteList == null) {
            favoriteList = ShoppingList.findFavoriteList();
        }
        return favoriteList;
    }

    public AppEventBus getEventBus() {
        if (cartEventDispatcher == null) {
            cartEventDispatcher = new AppEventBus();
        }
        return cartEventDispatcher;
    }

    public Long getLastClearedTime() {
        return lastClearedTime;
    }

    /**
     * Unlike getDefaultLocale, an unmapped country falls back to the device default locale rather
     * than English.
     */
    public Locale getLocaleForCountry(String countryCode) {
        Locale defaultLocale = ApiEndpoints.findLocaleByCountry(countryCode);
        if (defaultLocale == null) {
            defaultLocale = Locale.getDefault();
        }

        return defaultLocale;
    }

    /**
     * An unknown language falls back to the device default locale.
     */
    public Locale getLocaleForLanguage(String languageCode) {
        Locale defaultLocale = ApiEndpoints.findLocaleByLanguage(languageCode);
        if (defaultLocale == null) {
            defaultLocale = Locale.getDefault();
        }

        return defaultLocale;
    }

    public AccountManager getSubDistrictRepository() {
        if (subDistrictRepository == null) {
            subDistrictRepository = new AccountManager(this);
        }

        return subDistrictRepository;
    }

    public AuthManager getCartRepository() {
        if (cartRepository == null) {
            cartRepository = new AuthManager(this);
        }

        return cartRepository;
    }

    /**
     * Counts cachedOrders and returns 0 when the list is null.
     */
    public int getOrderCount() {
        if (getCachedOrders() != null) {
            return getCachedOrders().size();
        }
        return 0;
    }

    /**
     * Builds a currency format for the country's locale. A fresh DecimalFormatSymbols receives
     * only the grouping separator, monetary decimal separator and currency symbol; every other
     * symbol comes from the default locale. countryCode must not be null, since equalsIgnoreCase
     * is called on it.
     */
    public NumberFormat getCurrencyFormat(String countryCode) {
        Locale appLocale = getLocaleForCountry(countryCode);
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(appLocale);
        DecimalFormat defaultNumberFormat = (DecimalFormat) NumberFormat.getNumberInstance(appLocale);
        DecimalFormatSymbols symbols = defaultNumberFormat.getDecimalFormatSymbols();

        DecimalFormatSymbols newSymbols = new DecimalFormatSymbols();
        newSymbols.setGroupingSeparator(symbols.getGroupingSeparator());
        newSymbols.setMonetaryDecimalSeparator(symbols.getMonetaryDecimalSeparator());
        DecimalFormat format = ((DecimalFormat) currencyFormat);
        String currencySymbol = format.getDecimalFormatSymbols().getCurrencySymbol();

        // A symbol starting with NT$ in any case loses its first two characters; "NT$" becomes
        // "$".
        if (currencySymbol.toUpperCase().startsWith("NT$")) {
            currencySymbol = currencySymbol.substring(2);
        }
        String lang = getPreferences().getLocale().getLanguage();
        // The "ID" checks are case-sensitive, while the "MY" check below ignores case. For ID,
        // fractions are dropped, and English also switches the grouping separator to a comma, so
        // 15000 prints as 15,000.
        if ("ID".equals(countryCode) && "EN".equalsIgnoreCase(lang)) {
            currencyFormat.setMaximumFractionDigits(0);
            newSymbols.setGroupingSeparator(',');
        }
        else if ("ID".equals(countryCode)) {
            currencyFormat.setMaximumFractionDigits(0);
        }

        newSymbols.setCurrencySymbol(currencySymbol);
        format.setDecimalFormatSymbols(newSymbols);

        // MY always shows two decimals; every other country sets a minimum of zero and keeps the
        // locale's maximum unless ID lowered it above.
        if (countryCode.equalsIgnoreCase("MY")) {
            currencyFormat.setMinimumFractionDigits(2);
        }
        else {
            currencyFormat.setMinimumFractionDigits(0);
        }

        return currencyFormat;
    }

    /**
     * Created lazily so callers get an empty list instead of null.
     */
    public List<Order> getOrders() {
        if (orders == null) {
            orders = new ArrayList<>();
        }

        return orders;
    }

    /**
     * Runs before onCreate, so wrapLocale also sets up preferences from the base context;
     * resources then use the saved locale from the start.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(wrapLocale(base));
    }

    public ConfigManager getOrderService() {
        if (orderService == null) {
            orderService = new ConfigManager(this);
        }

        return orderService;
    }

    public String getOrderNumber() {
        return getPreferences().getOrderNumber();
    }

    /**
     * The token of the cached order with that number, or null when there is none.
     */
    public String getOrderToken(String orderNumber) {
        Order order = getOrderByNumber(orderNumber);
        return order == null ? null : order.token;
    }

    /**
     * Creates and stores an empty list for an unknown key. The returned list is the cached one, so
     * callers that add to it change the cache.
     */
    public List<LineItem> getLineItemsFor(String itemsKey) {
        List<LineItem> lineItems = lineItemsByKey.get(itemsKey);
        if (lineItems == null) {
            lineItems = new ArrayList<>();
            lineItemsByKey.put(itemsKey, lineItems);
        }

        return lineItems;
    }

    /**
     * Checks the active order first, then scans cachedOrders for the first order at that stock
     * location; returns null when none matches.
     */
    public Order getOrderForStockLocation(@NonNull Long stockLocationId) {
        Order defaultOrder = getActiveOrder();
        if (defaultOrder != null && defaultOrder.getStockLocationId() == stockLocationId) {
            return defaultOrder;
        }

        Order foundOrder = null;
        for (int i = 0; i < cachedOrders.size(); i++) {
            if (cachedOrders.get(i).getStockLocationId() == stockLocationId) {
                foundOrder = cachedOrders.get(i);
                break;
            }
        }

        return foundOrder;
    }

    /**
     * A case-insensitive scan of cachedOrders comes first; the active order is tried only on a
     * miss. A null number matches nothing in either step, so the result is null.
     */
    public Order getOrderByNumber(String orderNumber) {
        Order foundOrder = null;
        for (int i = 0; i < cachedOrders.size(); i++) {
            if (cachedOrders.get(i).number.equalsIgnoreCase(orderNumber)) {
                foundOrder = cachedOrders.get(i);
                break;
            }
        }

        if (foundOrder == null) {
            Order defaultOrder = getActiveOrder();
            if ((defaultOrder != null) && defaultOrder.number.equalsIgnoreCase(orderNumber)) {
                return defaultOrder;
            }
        }

        return foundOrder;
    }

    public List<Order> getCachedOrders() {
        return cachedOrders;
    }

    @Override
    public @NonNull ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public TaxonManager getProductRepository() {
        if (productRepository == null) {
            productRepository = new TaxonManager(this);
        }

        return productRepository;
    }

    /**
     * Set in attachBaseContext or onCreate; null before either has run.
     */
    public SharedPreferencesManager getPreferences() {
        return preferences;
    }

    /**
     * Marks the open as coming from a notification, which stops resume tracking until the app goes
     * to the background. Type 21 tracks a share with the chosen app and type 31 a screenshot
     * share; any other type only sets the flag.
     */
    public void handleNotificationOpen(int notificationType) {
        notificationHandled = true;
        switch (notificationType) {
            case 21:
                AnalyticsTracker.trackShare(AppChooserReceiver.getChosenApp());
                break;
            case 31:
                AnalyticsTracker.trackShareScreenshot();
                break;
            default:
                break;
        }
    }

    /**
     * Requests addresses only when no request is running, a user is known and that user has no
     * addresses yet. On success it sets them on the user held in the field and announces them; on
     * failure it sets addressLoadFailed.
     */
    public void refreshAddressesIfMissing() {
        if (addressLoading) {
            return;
        }

        User user = getCurrentUser();
        if (user == null) {
            return;
        }

        if (user.getAddresses().size() > 0) {
            return;
        }

        addressLoading = true;
        getAddressRepository().fetchAddresses("shipping", null, 1000, new BaseCallback<AddressResponse>(logTag) {
            @Override
            public void onSuccess(AddressResponse addressResponse) {
                List<Address> addresses = addressResponse.addresses;
                // The field may have been cleared while the request ran, so the user is reloaded
                // from storage; with still no user the result is dropped.
                if (currentUser == null) {
                    currentUser = getCurrentUser();
                }
                if (currentUser == null) {
                    addressLoading = false;
                    return;
                }

                currentUser.setAddresses(addresses);
                getEventBus().notifyCurrentUserAddressSet(this, addresses);

                addressLoading = false;
                addressLoadFailed = false;
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                addressLoading = false;
                addressLoadFailed = true;
            }
        });
    }

    /**
     * Only a logged-in user gets a subscription. The field is cleared before the previous
     * subscription is disposed, so that subscription's doFinally sees a mismatch and does not log
     * out.
     */
    public void scheduleLogoutOnExpiry() {
        if (!isUserLoggedIn()) {
            return;
        }
        io.reactivex.disposables.Disposable previous = logoutDisposable;
        logoutDisposable = null;
        DisposableUtils.dispose(previous);

        // doFinally runs on completion, on error and on disposal alike. Logout follows only while
        // this subscription is still the current one, so a later call to this method that disposes
        // it does not log out. logout itself returns early once the user is no longer logged in.
        final io.reactivex.disposables.Disposable[] current = new io.reactivex.disposables.Disposable[1];
        current[0] = createUserSyncSource()
                .doFinally2(() -> {
                    if (logoutDisposable == current[0]) {
                        logout();
                    }
                })
                .subscribe2();
        logoutDisposable = current[0];
    }

    /**
     * Preferences are created from the given context when missing, because this is called from
     * attachBaseContext before onCreate. Without a saved locale the context is returned unchanged;
     * otherwise the saved language is mapped to an app locale and a configuration context is built
     * with it.
     */
    public Context wrapLocale(Context context) {
        if (preferences == null) {
            preferences = SharedPreferencesManager.getInstance(context);
        }
        Locale locale = getPreferences().getLocale();

        if (locale == null) {
            return context;
        }

        Configuration config = context.getResources().getConfiguration();
        Locale defaultLocale = ApiEndpoints.findLocaleByLanguage(locale.getLanguage());
        config.setLocale(defaultLocale);

        return context.createConfigurationContext(config);
    }

    public ShoppingListManager getLocationRepository() {
        if (locationRepository == null) {
            locationRepository = new ShoppingListManager(this);
        }

        return locationRepository;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Only devices up to API 25 (N_MR1) apply the saved locale to the given configuration; newer
     * versions return at once.
     */
    public void applyLocale(Configuration config) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return;
        }

        if (preferences == null) {
            preferences = SharedPreferencesManager.getInstance();
        }
        Locale locale = getPreferences().getLocale();

        if (locale == null) {
            return;
        }

        config.setLocale(locale);
    }

    public int getSortOptionValue() {
        return sortOption;
    }

    /**
     * Ignored while another order load runs. Logged-in users load by stock location; guests
     * refresh their active order by number.
     */
    public void loadCurrentOrder(long stockLocationId, final BaseCallback callback) {
        if (orderLoading) {
            return;
        }

        orderLoading = true;
        if (isUserLoggedIn()) {
            loadOrdersForStockLocation(stockLocationId, callback);
        } else {
            final Order order = getActiveOrder();
            // A guest with no numbered order first restores saved orders; only when nothing is
            // restored is the latest order fetched, and the callback is not called when the
            // restore succeeds.
            if (order == null || order.number == null) {
                orderLoading = false;
                if (restoreCurrentOrder() == null) {
                    loadOrderFromServer(callback);
                }
                return;
            }
            final Long requestTime = System.currentTimeMillis();
            getOrderService().fetchOrderByNumber(
                    order.number, false, new BaseCallback<Order>(logTag) {
                        @Override
                        public void onSuccess(Order order) {
                            // A missing, completed or canceled order means the cart is finished,
                            // so the latest order is loaded instead, after the flag is reset.
                            if (order == null || order.isCompleted() ||
                                order.isCanceled()) {
                                orderLoading = false;
                                loadOrderFromServer(callback);
                                return;
                            }

                            new AsyncTask<Order, Order, Order>() {
                                @Override
                                protected Order doInBackground(Order... responses) {
                                    // A logout at or after the request start drops the result:
                                    // requestTime 1000 with lastClearedTime 1200 returns null, and
                                    // the callback gets onFailure(null).
                                    if (requestTime <= getLastClearedTime()) {
                                        return null;
                                    }

                                    Order orderData = responses[0];

                                    // refresh local cache
                                    OrderResponse responseData = new OrderResponse(orderData);
                                    // The saved JSON is what getLastKnownOrderObject later reads
                                    // back when the cache is empty.
                                    String data = GsonProvider.gson().toJson(responseData);
                                    getPreferences().saveOrderJSON(data);

                                    return orderData;
                                }

                                @Override
                                protected void onPostExecute(Order order) {
                                    super.onPostExecute(order);
                                    orderLoading = false;

                                    if (order == null) {
                                        if (callback != null) {
                                            callback.onFailure(null);
                                        }
                                        return;
                                    }

                                    updateOrderInList(order);
                                    getEventBus().notifyCurrentOrderSet(this, order);
                                    if (callback != null) {
                                        callback.onSuccess(order);
                                    }
                                }
                            }.execute(order);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            super.onFailure(throwable);
                            orderLoading = false;
                            if (callback != null) {
                                callback.onFailure(throwable);
                            }
                        }
                    }
            );
        }
    }

    public ProductService.SortCriteria getSortCriteria() {
        return sortCriteria;
    }

    /**
     * Loads the order for whichever stock location getStockLocationId currently resolves to.
     */
    public void loadCurrentStockOrder(BaseCallback callback) {
        loadCurrentOrder(getStockLocationId(), callback);
    }

    /**
     * True when any cached cart passes checkStockLocation for the given location.
     */
    public boolean hasOrderAt(StockLocation stockLocation) {
        for (Order cart : cachedOrders) {
            if (cart.checkStockLocation(stockLocation)) {
                return true;
            }
        }

        return false;
    }

    /**
     * For example, after setCurrentOrder(order, 12) this returns 12; after setCurrentOrder(null,
     * -1) it reads the stored id from preferences.
     */
    public long getStockLocationId() {
        if (stockLocationOverride > 0) {
            return stockLocationOverride;
        }

        return getPreferences().getStockLocationId();
    }

    public long getStockLocationId2() {
        return getStockLocationId();
    }

    /**
     * Synchronized on the application instance, the same lock getCountryCode holds, so a clear
     * cannot interleave with a lookup.
     */
    public void clearCountryCode() {
        synchronized (this) {
            this.countryCode = null;
        }
    }

    public void clearDismissedIds() {
        dismissedIds.clear();
    }

    /**
     * Builds a sub-district from up to 100 reverse-geocoded addresses, in the default app locale.
     * Each address overwrites zip code, name, district and state when it has them, and purely
     * numeric sub-localities are skipped as names. For TW, the first address line becomes the name
     * and the scan stops once a zip code is known; elsewhere it stops once both name and zip code
     * are set. An IOException gives null.
     */
    public SubDistrict geocodeSubDistrict(double lat, double lon) {
        try {
            SubDistrict subDistrict = new SubDistrict();
            subDistrict.district = new District();
            subDistrict.district.state = new com.mitalin.snowflakes.hoverfly.models.State();

            Locale defaultLocale = getDefaultLocale();
            Geocoder geoCoder = new Geocoder(this, defaultLocale);
            List<android.location.Address> addresses = geoCoder.getFromLocation(lat, lon, 100);
            for (android.location.Address address : addresses) {

                String postalCode = address.getPostalCode();
                if (!TextUtils.isEmpty(postalCode)) {
                    subDistrict.zipcode = postalCode;
                }

                String subLocality = address.getSubLocality();
                if (subLocality != null && !subLocality.matches("[0-9]+")) {
                    subDistrict.name = subLocality;
                }

                String locality = address.getLocality();
                if (locality != null) {
                    subDistrict.district.name = locality;
                }

                String subAdminArea = address.getSubAdminArea();
                if (subAdminArea != null) {
                    subDistrict.district.state.name = subAdminArea;
                }

                if ("TW".equalsIgnoreCase(address.getCountryCode())) {
                    subDistrict.name = address.getAddressLine(0);
                    if (!TextUtils.isEmpty(subDistrict.zipcode)) {
                        break;
                    }
                } else {
                    if (!TextUtils.isEmpty(subDistrict.name) && !TextUtils.isEmpty(subDistrict.zipcode)) {
                        break;
                    }
                }
            }

            return subDistrict;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Saved orders are loaded only when the cache is empty. The first one goes through
     * updateOrderInList, which replaces an explicit currentOrder if there is one; the result then
     * comes from getActiveOrder.
     */
    public Order restoreCurrentOrder() {
        if (CollectionUtils.isEmpty(cachedOrders)) {
            cachedOrders = getPreferences().getLastKnownOrderObject();
            if (cachedOrders.size() != 0) {
                updateOrderInList(cachedOrders.get(0));
            }
        }

        return getActiveOrder();
    }

    //region Activity Lifecycle

    @Override
    public void onActivityCreated(Activity activity, android.os.Bundle bundle) {
        // Splash and deep-link screens are skipped so that the trace ends on the first real
        // screen.
        if (!(activity instanceof DeeplinkActivity)
                && !(activity instanceof SplashActivity)) {
            firstScreenTrace.put("First_Screen", activity.getClass().getName());
            firstScreenTrace.stop();
        }
        activityPaused = false;
        activityResumed = true;

        // A new activity means the app is still in the foreground, so any pending background check
        // is cancelled.
        if (backgroundCheck != null) {
            mainHandler.removeCallbacks(backgroundCheck);
        }

        // The page size is reread from the Apptimize variable on each activity creation.
        ProductService.setDefaultPerPage(ApptimizeHelper.ApptimizeVariableKey.defaultPerPagePagination.getVariableValue());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The check runs 500 ms later unless a create or resume cancels it first. Switching from
        // one screen to another within that time keeps the app in the foreground; leaving the app
        // lets the check reset the flags.
        activityPaused = true;
        if (backgroundCheck != null) {
            mainHandler.removeCallbacks(backgroundCheck);
        }

        backgroundCheck = () -> checkAppWentToBackground();

        mainHandler.postDelayed(backgroundCheck, 500L);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        boolean justOpened = false;
        // justOpened is true only after checkAppWentToBackground has reset activityResumed; a cold
        // start does not count here, since onActivityCreated already set the flag.
        if (activityResumed != null && !activityResumed) {
            justOpened = true;
        }

        activityResumed = true;
        activityPaused = false;
        if (backgroundCheck != null) {
            mainHandler.removeCallbacks(backgroundCheck);
        }

        // Once handleNotificationOpen has run, resumes no longer track opens until the app goes
        // to the background.
        if (notificationHandled) {
            return;
        }

        if (justOpened) {
            EventProperty.PropertyBuilder propertyBuilder = new EventProperty.PropertyBuilder();
            // This property is read after activityResumed was set to true just above, so it
            // carries true.
            propertyBuilder.addProperty(new EventProperty("from_background", activityResumed));
            propertyBuilder.addProperty(new EventProperty("source", "direct"));
            AnalyticsTracker.trackApplicationOpenedWithProperties(propertyBuilder.build());
            // The open event is followed by a location request whose result is tracked through
            // locationCallback, and the advertising id is refreshed.
            LocationClient.create(this).requestLocation(locationCallback);
            fetchAdsId();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    //endregion

    @Override
    public void onCreate() {
        // Order matters: the instance and preferences come first, the auth error handler is set
        // before any request can fail, and API settings precede the service locator and
        // converters.
        super.onCreate();
        instance = ICartApplication.this;
        preferences = SharedPreferencesManager.getInstance();
        AuthHelper.errorConsumer = this::onAuthError;
        initApiConfig();
        initAnalyticsSdk();
        registerJsonModules();

        // Runs before the consent check, so a stored user is refreshed even when third-party
        // services stay off.
        refreshCorporateUser();

        // While privacy consent is still to be shown, no SDK is started here; initAppServices must
        // be called once consent is given.
        if (!getPreferences().shouldShowPrivacyPolicyConsent()) {
            initAppServices();
        }
    }

    public void clearLineItemCache() {
        lineItemsByKey.clear();
    }

    public List<LineItem> getLineItems() {
        return lineItems;
    }

    /**
     * Does nothing when initPicasso did not create the cache.
     */
    public void clearImageCache() {
        if (imageCache == null) {
            return;
        }
        imageCache.clear();
    }

    public UserManager getAddressRepository() {
        if (addressRepository == null) {
            addressRepository = new UserManager(this);
        }

        return addressRepository;
    }

    /**
     * Skips sending when data was already sent, unless forced. A forced send does not set the sent
     * flag, so a later normal send still goes out.
     */
    public void sendUserData(String locationName, String locationCountryCode,
                             String locationCity, String refreshToken,
                             final boolean forceUpdate) {
        if (!forceUpdate && getPreferences().hasSentUserData()) { //Do not send already sent user data
            return;
        }

        // The device id from preferences is preferred, with fallbackDeviceId used when preferences
        // hold none.
        String deviceId = getPreferences().getAccengageDeviceId();
        if (deviceId == null) {
            deviceId = fallbackDeviceId;
        }

        try {
            getAddressRepository().sendUserData(
                    locationName, locationCountryCode, locationCity, refreshToken, deviceId,
                    new BaseCallback<Object>(logTag) {
                @Override
                public void onFailure(Throwable throwable) {
                    TagLogger.logDebug("SEND USER DATA Failed");
                }

                @Override
                public void onSuccess(Object o) {
                    if (!forceUpdate) {
                        getPreferences().saveSentUserData(true);
                    }

                    TagLogger.logDebug("SEND USER DATA Success");
                }
            });
        } catch (JSONException e) {
            DebugLog.log(e);
            TagLogger.logDebug("SEND USER DATA JSONException");
        } catch (UnsupportedEncodingException e) {
            DebugLog.log(e);
            TagLogger.logDebug("SEND USER DATA UnsupportedEncodingException");
        }
    }

    /**
     * Goes through NewInstanceProvider rather than returning the new instance directly.
     */
    public DeleteAllNotifications createDeleteAllNotifications() {
        return NewInstanceProvider.create(DeleteAllNotifications.class, new DeleteAllNotifications());
    }

    /**
     * null clears both filters; otherwise isSearch picks the one slot to replace and the other is
     * kept.
     */
    public void setBrandFilter(BrandFilter brandFilter) {
        if (brandFilter == null) {
            searchBrandFilter = null;
            categoryBrandFilter = null;
        } else {
            if (brandFilter.isSearch) {
                searchBrandFilter = brandFilter;
            } else {
                categoryBrandFilter = brandFilter;
            }
        }
    }

    /**
     * Sets the deep link that home goes on to handle; null drops it, so it does not run again.
     */
    public void setDeeplinkData(DeepLinkHandler deeplinkData) {
        DeepLinkHandler.current = deeplinkData;
    }

    /**
     * The source whose end, error or disposal drives the logout in scheduleLogoutOnExpiry.
     */
    public LogoutLoader createUserSyncSource() {
        return new LogoutLoader();
    }

    /**
     * Each destination middleware is bound to the key of its integration, so it only sees events
     * sent to that destination. Events are flushed in batches of 20. initTrackingSdks starts once
     * the IAMP integration reports ready. Until project settings are fetched, the default ones turn
     * on each integration used here.
     */
    protected void initSegmentClient() {
        Analytics.Builder segmentBuilder = new Analytics.Builder(getApplicationContext(), BuiltInConfig.segmentKey);
        Integration.Factory screenIntegration = com.segment.analytics.android.integrations.screens.ScreensIntegration.FACTORY;
        segmentBuilder.use(screenIntegration);
        segmentBuilder.use(ApptimizeIntegration.FACTORY);
        Integration.Factory iampIntegration = IampIntegration.FACTORY;
        segmentBuilder.use(iampIntegration);
        Integration.Factory eventIntegration = com.segment.analytics.android.integrations.events.EventsIntegration.FACTORY;
        segmentBuilder.use(eventIntegration);
        segmentBuilder.useSourceMiddleware(new OAuthIdentityMiddleware());
        segmentBuilder.useDestinationMiddleware(screenIntegration.key(), new ScreenNameMiddleware());
        segmentBuilder.useDestinationMiddleware(eventIntegration.key(), new EventPropertiesMiddleware());
        segmentBuilder.useDestinationMiddleware(iampIntegration.key(), new SegmentFilterMiddleware(iampIntegration.key()));
        segmentBuilder.flushQueueSize(20);
        ValueMap integrations = new ValueMap();
        // Each of the four factories is enabled in the default project settings under its own key.
        for (Integration.Factory integration : Arrays.asList(screenIntegration, ApptimizeIntegration.FACTORY, iampIntegration, eventIntegration)) {
            integrations.putValue(integration.key(), new ValueMap().putValue("enabled", true));
        }
        segmentBuilder.defaultProjectSettings(new ValueMap().putValue("integrations", integrations));
        Analytics analytics = segmentBuilder.build();
        analytics.onIntegrationReady(iampIntegration.key(), object -> onIamIntegrationReady(object));
        // Setting the singleton makes later Analytics.with calls, including the reset in logout,
        // use this configured client.
        Analytics.setSingletonInstance(analytics);
    }

    /**
     * Acts only when no load is running and no explicit current order is set. A missing or
     * completed active cart is reloaded for the current stock location, but only for a logged-in
     * user.
     */
    public void refreshOrderIfCompleted() {
        if (orderLoading || currentOrder != null) {
            return;
        }

        Order activeCart = getActiveOrder();
        if (activeCart == null || (activeCart != null && activeCart.isCompleted())) {
            if (isUserLoggedIn()) {
                loadOrdersForStockLocation(getStockLocationId(), null);
            } else {
                orderLoading = false;
            }
        }
    }

    /**
     * Fetches the latest order without a callback; results still reach listeners through the event
     * bus.
     */
    public void loadLatestOrder() {
        loadOrderFromServer(null);
    }

    public void setSelectedLocationName(String locationName) {
        this.selectedLocationName = locationName;
    }

    /**
     * Ignored while another load runs. requestTime is taken before the request, so a logout during
     * the request can be detected.
     */
    public void loadOrderFromServer(final BaseCallback<Order> callback) {
        if (orderLoading) {
            return;
        }

        orderLoading = true;
        final Long requestTime = System.currentTimeMillis();
        getOrderService().fetchCurrentOrder(new BaseCallback(logTag) {
            @Override
            public void onSuccess(Object response) {
                // Ignore responses that arrive after the user data was cleared
                if (getLastClearedTime() > requestTime) {
                    orderLoading = false;
                    return;
                }

                new AsyncTask<Object, Order, Order>() {
                    @Override
                    protected Order doInBackground(Object... responses) {
                        // The untyped response is cast to Order before its token and JSON are
                        // saved.
                        Order orderData = (Order) responses[0];
                        if (requestTime <= getLastClearedTime()) {
                            return null;
                        }

                        getPreferences().saveOrderToken(orderData);

                        // refresh local cache
                        OrderResponse responseData = new OrderResponse(orderData);
                        String data = GsonProvider.gson().toJson(responseData);
                        getPreferences().saveOrderJSON(data);

                        return orderData;
                    }

                    @Override
                    protected void onPostExecute(Order order) {
                        super.onPostExecute(order);
                        orderLoading = false;

                        if (order == null) {
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                            return;
                        }

                        // Runs on the main thread after the background save: the order is merged
                        // into the cache, announced, and handed to the callback.
                        updateOrderInList(order);
                        getEventBus().notifyCurrentOrderSet(this, order);
                        if (callback != null) {
                            callback.onSuccess(order);
                        }
                    }
                }.execute(response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);

                orderLoading = false;
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Creates Branch's automatic instance for this application.
     */
    protected void initExternalSdk() {
        io.branch.referral.Branch.getAutoInstance(this);
    }

    /**
     * Fetches only when no fetch is running, the field is empty and a non-zero id is stored. On
     * success it writes both the field and preferences.
     */
    public void loadSubDistrict() {
        if (subDistrictLoading) {
            return;
        }

        Long subdistrictId = getPreferences().getSubDistrictId();
        if (subDistrict == null && subdistrictId != 0L) {
            subDistrictLoading = true;
            getSubDistrictRepository().fetchSubDistrict(
                    subdistrictId, new BaseCallback<SubDistrict>(logTag) {
                        @Override
                        public void onSuccess(SubDistrict subDistrict) {
                            ICartApplication.this.subDistrict = subDistrict;
                            getPreferences().saveSubDistrict(subDistrict);
                            subDistrictLoading = false;
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            super.onFailure(throwable);

                            subDistrictLoading = false;
                        }
                    }
            );
        }
    }

    public void clearFavoriteList() {
        this.favoriteList = null;
    }

    /**
     * ThreadEnforcer.ANY allows posts from any thread; onUserLoggedIn still posts from the main
     * looper.
     */
    protected void initTracker() {
        appTracker = new Bus(com.squareup.otto.ThreadEnforcer.ANY);
    }

    public void setSubDistrict(SubDistrict subDistrict) {
        this.subDistrict = subDistrict;
    }

    /**
     * Returns at once for a logged-out user, so repeated calls after currentUser is cleared do
     * nothing.
     */
    public void logout() {
        if (!isUserLoggedIn()) return;
        AuthHelper.resetAuthStateSubject();
        // Recording the time makes in-flight order loads that started earlier discard their
        // results.
        lastClearedTime = System.currentTimeMillis();
        getPreferences().clearSavedOrder();
        GsonProvider gsonProvider = GsonProvider.getInstance();
        SharedPreferencesManager manager = getPreferences();
        // Store variables
        OnboardingString onboardingStrings = manager.getOnboardingStrings();
        boolean shouldTrackApplicationInstalledFlag =
                manager.shouldTrackApplicationInstalled();
        String versionName = manager.getCurrentVersionName();
        String versionCode = manager.getCurrentVersionCode();
        boolean shouldShowChooseLanguageDialog =
                manager.shouldShowChooseLanguageDialog();
        boolean isAlreadyCloseVoucherCode = manager.isAlreadyCloseVoucherCode();
        boolean isOpenPdpProductShareOnBoarding = manager.isOpenPdpProductShareOnBoarding();
        boolean isPrivacyPolicyDisagree = manager.isPrivacyPolicyDisagree();
        boolean isShouldShowOnBoardingPendingCart = manager.isShouldShowOnBoardingPendingCart();
        boolean isShouldShowOnBoardingMission = manager.isShouldShowOnBoardingMission();
        boolean showStoreInfoFlyout = manager.shouldShowStoreInfoFlyout();
        String userUUID = manager.getUserUUID();
        String mHfsPlusChoice = manager.getHfsPlusChoice();
        Locale mLocale = manager.getLocale();
        Address mapAddress = manager.getMapAddress();
        // The kept map address loses its remoteId, so it no longer points to a saved address on
        // the account.
        mapAddress.remoteId = 0L;
        String surveyData = manager.getAppSurveyPayload();
        final CommonStorage service = ServiceLocator.getService(CommonStorage.class);
        String androidId = service.getAndroidId();
        String androidAdsId = service.getAndroidAdsId();
        String appsFlyerUid = service.getAppsFlyerUid();
        boolean developerMode = manager.getDeveloperMode();

        // The next getCountryCode call will resolve the country again from scratch.
        countryCode = null;
        // Clear and restore saved variables
        manager.clearPreferenceData();
        manager.saveOnboardingStrings(onboardingStrings);
        manager.setApplicationInstalledTracked(shouldTrackApplicationInstalledFlag);
        manager.setCurrentVersion(versionName, versionCode);
        manager.saveShouldShowChooseLanguageDialog(shouldShowChooseLanguageDialog);
        manager.setAlreadyCloseVoucherCode(isAlreadyCloseVoucherCode);
        manager.setMapAddress(mapAddress);
        manager.setDeveloperMode(developerMode);
        manager.saveLocale(mLocale);
        manager.setIsOpenPdpProductShareOnBoarding(isOpenPdpProductShareOnBoarding);
        manager.setIsPrivacyPolicyDisagree(isPrivacyPolicyDisagree);
        manager.setShouldShowOnBoardingPendingCart(isShouldShowOnBoardingPendingCart);
        manager.setShouldShowOnBoardingMission(isShouldShowOnBoardingMission);
        manager.setShouldShowStoreInfoFlyout(showStoreInfoFlyout);
        manager.setUserUUID(userUUID);
        manager.setAppSurveyPayload(surveyData);
        manager.saveHfsPlusChoices(mHfsPlusChoice);
        // The device identifiers held in CommonStorage are set again from the values read before
        // the clear.
        service.setAndroidId(androidId);
        service.setAndroidAdsId(androidAdsId);
        service.setAppsFlyerUid(appsFlyerUid);
        gsonProvider.clearCache(getApplicationContext());
        User.deleteUser();
        UserDatabase.deleteUser();
        // In-memory user and cart state is cleared, including the stock location override and the
        // shared endpoint order.
        currentUser = null;
        currentOrder = null;
        stockLocationOverride = -1L;
        ApiEndpoints.currentOrder = null;
        getCachedOrders().clear();
        SearchQuery.deleteData();
        updateCrashlyticsUser();
        TaxonRank.deleteAll();
        ShoppingList.deleteFavoriteList();
        clearFavoriteList();
        facebookLogout();
        manager.saveSentUserData(false);
        // Listeners are told there is no user, and the Segment client is reset so later events are
        // not tied to this user.
        getEventBus().notifyCurrentUserSet(this, null);
        SegmentTracker.trackCartSaved();
        Analytics.with(getApplicationContext()).reset();
        com.mitalin.util2.AnalyticsTracker.trackUser(getApplicationContext(), null);
        // The push token is unregistered from SendBird only after Firebase returns the device
        // token; errors are just logged.
        FirebaseMessaging.getInstance().getToken()
            .addOnSuccessListener(deviceToken -> {
                        SendBird.unregisterPushTokenForCurrentUser(deviceToken, e -> {
                            if (e != null) {
                                DebugLog.log(e);
                            }
                        });
                        SendBird.disconnect(null);
                    }
            );
        Instabug.logoutUser();
        // Config is reloaded and home opened on a fresh task, then UI listeners get UserUnloaded
        // and notifications are cleared.
        reloadConfigAndOpenHome();
        EventObservable.emitAll(UiStateEvent.class, new UserUnloaded());
        createDeleteAllNotifications().execute();
        CallNotifications.resetSession();
    }

    public void setLastSearchQuery(String lastSearchQuery) {
        this.lastSearchQuery = lastSearchQuery;
    }

    /**
     * user.language must be non-null: "en" selects English, "id" is rewritten on the user object
     * to "in", and any other code is mapped through getLocaleForLanguage.
     */
    public void onUserLoggedIn(User user) {
        getPreferences().saveUserAttributes(user);
        Locale english = Locale.ENGLISH;
        if (english.getLanguage().equals(user.language)) {
            getPreferences().saveLocale(english);
        } else {
            // Indonesian uses the legacy language code "in"
            if (user.language.equalsIgnoreCase("id")) {
                user.language = "in";
            }

            Locale defaultLocale = getLocaleForLanguage(user.language);
            getPreferences().saveLocale(defaultLocale);
        }
        getPreferences().setRequireReloadStore();

        GsonProvider.getInstance().clearCache(getApplicationContext());

        // The finished-cart check runs only when a stock location above 0 is known.
        if (getStockLocationId() > 0) {
            refreshOrderIfCompleted();
        }

        getEventBus().notifyCurrentUserSet(this, user);

        final UserLoginEvent event = new UserLoginEvent();
        event.setUserLoggedIn(Boolean.TRUE);
        // The login event is posted to the Otto bus on the main looper, so subscribers receive it
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getAppTracker().post(event);
            }
        });
        // Addresses are fetched when the user has none yet, and the user is then identified to
        // analytics.
        refreshAddressesIfMissing();

        com.mitalin.util2.AnalyticsTracker.trackUser(this, user);
    }

    protected void initFacebook() {
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        com.facebook.appevents.AppEventsLogger.activateApp(this);
    }

    public void restoreUser() {
        if (isUserLoggedIn() && currentUser == null) {
            currentUser = User.getCurrentUser();
            refreshAddressesIfMissing();
        }
    }

    @Deprecated
    public void getAdsId(final BaseCallback<String> callback) {
        if (!TextUtils.isEmpty(adsIdCache)) {
            if (callback != null) {
                callback.onSuccess(adsIdCache);
            }
            return;
        }

        new AdvertisingIdTask(this).subscribeWithError(
            callback::onSuccess,
            e -> e.printStackTrace()
        );
    }

    /**
     * isUserLoggedIn ensures currentUser is non-null before its addresses are read; only a user
     * with no addresses triggers a refresh.
     */
    public void ensureAddresses() {
        if (!isUserLoggedIn() || !currentUser.getAddresses().isEmpty()) {
            return;
        }

        refreshAddressesIfMissing();
    }

    /**
     * After the first read, the cached id is returned directly. Calls made before the first read
     * finishes each start their own background read.
     */
    public void fetchAndroidId(final BaseCallback<String> callback) {
        if (!TextUtils.isEmpty(androidId)) {
            if (callback != null) {
                callback.onSuccess(androidId);
            }
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return Settings.Secure.getString(getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            @Override
            protected void onPostExecute(String androidId) {
                ICartApplication.this.androidId = androidId;
                if (callback != null) {
                    callback.onSuccess(androidId);
                }
            }
        }.execute();
    }

    /**
     * Option 0 resets sortCriteria to SortCriteria.fromInt(0).
     */
    public void resetSortOption() {
        setSortOption(0);
    }

    /**
     * Runs as the last queued startup task.
     */
    private void onStartupTasksFinished() {
    }
}
