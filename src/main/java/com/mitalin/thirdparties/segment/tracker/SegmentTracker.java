/*
 * Turns app actions into analytics events sent to a SegmentApi instance, and for some actions also
 * calls AppsFlyerOrderTracker. All members are static: initialize stores the application as
 * ICartApplication and completes the tracker subject with Tracker.create, and the track methods
 * hand a lambda to dispatch, which runs it on an io scheduler thread once that subject holds its
 * SegmentApi. Shared static state such as screen, previousScreen, sourceId, fallbackScreen,
 * authSource and referrerId is set through setters or by some track methods. Each method reads
 * that state either on the calling thread before dispatching or inside the dispatched lambda,
 * which decides which value an event carries. Methods that report money first call
 * fetchExchangeRate, then build ProductParams in convertLineItemToUsd or convertProductToUsd, wrap
 * them with buildScreenContext and only then dispatch, so those events wait for the rate.
 */
package com.mitalin.thirdparties.segment.tracker;

import static com.mitalin.util.NullSafeUtils.consumeIfPresent;
import static com.mitalin.util.NullSafeUtils.mapOrDefault;
import static com.mitalin.util.NullSafeUtils.mapOrNull;
import static com.mitalin.util.NullSafeUtils.orElse;

import android.app.Application;
import android.location.Location;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.freshcall.FreshCallStatus;
import com.mitalin.freshcall.FulfillmentType;
import com.mitalin.happytracker.Tracker;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.managers.tracking.OrderStatusTracker;
import com.mitalin.managers.tracking.SearchSortOrder;
import com.mitalin.model.payload.CopyCartPayload;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Packaging;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethod;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.tracking.events.AddToCartEvent;
import com.mitalin.tracking.events.CompositeEventParams;
import com.mitalin.tracking.events.DeliveryPromoParams;
import com.mitalin.tracking.analytics.events.OrderEventParams;
import com.mitalin.tracking.events.ProductListEvent;
import com.mitalin.tracking.events.ProductParams;
import com.mitalin.tracking.events.SearchSourceEvent;
import com.mitalin.tracking.events.SlotParams;
import com.mitalin.tracking.events.StorePositionEvent;
import com.mitalin.tracking.events.SupplierListParams;
import com.mitalin.tracking.events.VoucherEvent;
import com.mitalin.thirdparties.appsflyer.tracker.AppsFlyerOrderTracker;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.OrderHelper;

import io.reactivex.subjects.SingleSubject;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class SegmentTracker {

    /**
     * Set only by initialize. Code that dereferences it on the calling thread, such as
     * getPreferences, fetchExchangeRate and trackFilterApplied, throws NullPointerException before
     * initialize has run. Code inside dispatched lambdas cannot run before initialize, because
     * dispatch waits for the tracker subject.
     */
    @VisibleForTesting
    public static ICartApplication app;
    /**
     * Read through getScreen, which turns null into "none". Most track methods copy it on the
     * calling thread before dispatching. The lambda runs later on an io thread, so the event
     * carries the screen that was current at the call and not a screen set afterwards.
     */
    private static String screen;
    /**
     * May be null. trackCartRequest copies it on the calling thread when the current screen is not
     * "cart", while trackCurrentScreen reads it only when its dispatched call runs.
     */
    private static String previousScreen;
    /**
     * Reported by trackDeliverySlot in the screen argument of the my-orders event, instead of the
     * current screen.
     */
    private static String deeplinkSource;
    private static String listName;

    /**
     * Reported as the screen by trackQueryProduct, trackGroupedQuery, trackSlotProduct and
     * trackReplacementProduct. Those four methods ignore getScreen, and unlike getScreen this
     * value is not replaced when null.
     */
    private static String sourceId;
    /**
     * Completed once, by initialize. A dispatch made before that waits on the subject and runs as
     * soon as the SegmentApi arrives, and later subscribers receive the cached instance.
     * SingleSubject ignores a second onSuccess, so a repeated initialize keeps the first
     * SegmentApi.
     */
    @VisibleForTesting
    static SingleSubject<SegmentApi> tracker = SingleSubject.create();
    /**
     * Written by trackForgotPassword, trackLinemanLogin and trackGrabfreshLogin, and read only by
     * trackAuthSource when its dispatched call runs. It stays null until one of those three
     * methods has run.
     */
    @VisibleForTesting
    static String authSource;
    /**
     * Consumed by trackNotificationMessageOpened, which reads it and then clears it, so each
     * referrer set here is reported on at most one notification event.
     */
    private static String referrerId;

    /**
     * Replaced by setUserCampaign. The login, sign-up and sign-up-screen events read it only when
     * their dispatched call runs, so they see the latest campaign even if it changed after the
     * call. trackScreenSource uses it when its own source is empty.
     */
    @VisibleForTesting
    public static String fallbackScreen;

    /**
     * The cast requires the Application to implement ICartApplication. If it does not, a
     * ClassCastException is thrown before onSuccess, so the tracker is never completed and every
     * dispatched call keeps waiting.
     */
    public static void initialize (Application application) {
        app = (ICartApplication) application;
        tracker.onSuccess(Tracker.create(application, SegmentApi.class));
    }

    // runs the call once the tracker is ready; exceptions thrown by the call are ignored
    private static io.reactivex.disposables.Disposable dispatch(final Consumer<SegmentApi> function) {
        // Both subscribeOn and observeOn use the io scheduler, so function runs on an io thread
        // and not inline at the call. Callers discard the returned Disposable, so a queued call
        // cannot be cancelled. An error from the subject itself only reaches printStackTrace.
        return tracker.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(segmentApi -> {
                    try {
                        function.accept(segmentApi);
                    } catch (Exception ignored) {}
                }, Throwable::printStackTrace);
    }

    /**
     * Dereferences app directly, so it fails before initialize. fetchExchangeRate and several
     * dispatched lambdas depend on it for the stored currency, rate, supplier id and delivery
     * promo values.
     */
    public static SharedPreferencesManager getPreferences() {
        return app.getPreferences();
    }

    /**
     * Sends the onboarding-skipped event with param unchanged. A null param is passed through as
     * null.
     */
    public static void trackIntegerEvent(final Integer param) {
        dispatch(api -> api.trackOnboardingSkipped(param));
    }

    /**
     * The screen is copied here, on the calling thread, before dispatch defers the call to an io
     * thread. Reading it inside the lambda instead could report a screen that setScreen installed
     * in between.
     */
    public static void trackIntPair(final int first, final int second) {
        final String screen = getScreen();

        dispatch(api -> api.trackNotificationCenterViewed(
                screen, first, second));
    }

    public static void trackSizedEvent(final String name, final int param) {
        dispatch(api -> api.trackSearchMoreAddress(name, param));
    }

    /**
     * Passes both strings through unchanged and in the same order. Nothing here substitutes a
     * default for null values.
     */
    public static void trackEventPair(final String name, final String param) {
        dispatch(api -> api.trackEventPair(name, param));
    }

    public static void trackStringEvent(final String name) {
        dispatch(api -> api.trackPushNotificationReceived(name));
    }

    /**
     * Reports a cart request with the counter, order and voice-call details passed in. It also
     * tells AppsFlyerOrderTracker about the request, using only name.
     */
    public static void trackCartRequest(final String name, final String source,
                                         final int message, final boolean hasOrder,
                                         final Long cartId, final Long orderId,
                                         final String lastMessage, final int count,
                                         final boolean fromVoiceCallState, final boolean hasVendor,
                                         final int messageCount, final long _orderId, Integer seq,
                                         final Boolean withVoice, final Integer seen) {
        // getScreen never returns null, so equals is safe here. For example, on screen "cart" the
        // event says "cart", and on "search result" it reports the previous screen, which may be
        // null.
        String str = getScreen().equals("cart") ? "cart" : getPreviousScreen();
        dispatch(api -> {
            // app.counter is read when this lambda runs on the io thread, not at the call, unlike
            // str, which was fixed above.
            api.trackCartRequest(name, source, str, message, hasOrder, cartId, orderId,
                    lastMessage, count, fromVoiceCallState, hasVendor, app.counter,
                    messageCount, _orderId, seq, withVoice, seen);
        });
        // Runs on the calling thread right away, without waiting for the tracker subject, so this
        // call can come before the dispatched Segment event.
        AppsFlyerOrderTracker.trackCartRequest(name);
    }

    /**
     * search is true only when the current screen is exactly "search result". Both the screen and
     * app.counter are read on the calling thread. sort.toString() runs inside the lambda, so a
     * null sort throws there and the event is dropped by dispatch.
     */
    public static void trackFilterApplied(SearchSortOrder sort,
                                          final boolean limited) {
        final String name = getScreen();
        final boolean search = "search result".equals(name);
        final int counter = app.counter;

        dispatch(api ->
                api.trackItemsSorted(sort.toString(), name, limited, counter, search));
    }

    /**
     * Sends stockLocationId before userId. trackStockUpdate below passes the same two ids to its
     * API call in the opposite order.
     */
    public static void trackPair(final String name, final long stockLocationId,
                                 final long userId) {
        dispatch(api -> api.trackStockEvent(name, stockLocationId, userId));
    }

    /**
     * The API call receives userId before stockLocationId, the reverse of this method's parameter
     * order.
     */
    public static void trackStockUpdate(final String name, final long stockLocationId,
                                        final long userId) {
        dispatch(api -> api.trackStockUpdate(name, userId, stockLocationId));
    }

    /**
     * Waits for the USD rate of the order's currency, then hands params a ProductParams built from
     * lineItem and merged with the order's OrderEventParams. Each caller dispatches its own event
     * from inside params, so nothing is sent until the rate callback has run.
     */
    public static void convertLineItemToUsd(final LineItem lineItem, final Order order,
                                            final NullSafeUtils.Consumer<ProductParams> params) {
        final String currencyCode = OrderHelper.getCurrencyCode(order);

        // The callback's onSuccess is its only path, and the rate can be 0.0 after a failed fetch.
        // In that case convertAmount leaves the price in the order's currency, even though the
        // currency field below says "USD".
        fetchExchangeRate(currencyCode, new BaseCallback<Double>(null) {
            @Override
            public void onSuccess(final Double rate) {
                params.get(consumeIfPresent(new ProductParams(lineItem), productParams -> {
                    final OrderEventParams eventParams = new OrderEventParams(order);

                    final long stockLocationId = eventParams.getStockLocationId();
                    final long variantId = productParams.getVariantId();
                    final Double price = lineItem.price;

                    // The order-level event properties are merged first. The product id, currency
                    // and price set afterwards are written after them.
                    productParams.putAll(eventParams);
                    // Joins the order's stock location with the variant. For example, stock
                    // location 12 and variant 345 give "12_345".
                    productParams.setProductId(stockLocationId + "_" + variantId);
                    productParams.setCurrency("USD");
                    // The line item's own price is converted. For example, a price of 150000 at a
                    // rate of 15000 becomes 10.0, and a null price becomes 0.0 through
                    // convertAmount when it is called.
                    productParams.setPrice(mapOrNull(price, price1 -> {
                        return convertAmount(price1, rate);
                    }));
                }));
            }
        });
    }

    /**
     * Follows the same steps as convertLineItemToUsd, but builds the params from a Product. The
     * price comes from the product's variant, with the product's own price as the fallback.
     */
    public static void convertProductToUsd(final Product product, final Order order,
                                           final NullSafeUtils.Consumer<ProductParams> params) {
        final String currencyCode = OrderHelper.getCurrencyCode(order);

        fetchExchangeRate(currencyCode, new BaseCallback<Double>(null) {
            @Override
            public void onSuccess(final Double rate) {
                params.get(consumeIfPresent(new ProductParams(product), productParams -> {
                    final OrderEventParams eventParams = new OrderEventParams(order);

                    final long stockLocationId = eventParams.getStockLocationId();
                    final long variantId = productParams.getVariantId();
                    // The variant's price is preferred. The default, orElse(product.price, 0.0),
                    // is evaluated before mapOrDefault is entered, so product.price is read even
                    // when the variant price is used, and a null product throws here.
                    final Double price = mapOrDefault(product, product1 -> product1.getVariant().price,
                            orElse(product.price, 0.0));

                    productParams.putAll(eventParams);
                    productParams.setProductId(stockLocationId + "_" + variantId);
                    productParams.setCurrency("USD");
                    productParams.setPrice(mapOrNull(price, price1 -> {
                        return convertAmount(price1, rate);
                    }));
                }));
            }
        });
    }

    /**
     * The AppsFlyerOrderTracker call runs first, on the calling thread. The Segment event follows
     * later on an io thread.
     */
    public static void trackMessageShown(Integer intent) {
        AppsFlyerOrderTracker.trackOnboardingScreenViewed();
        dispatch(api -> api.trackOnboardingScreenViewed(intent));
    }

    /**
     * The API receives the captured screen, then source, then query, which is the reverse of this
     * method's parameter order.
     */
    public static void trackSearchQueryPair(final String query, final String source) {
        final String screen = getScreen();
        dispatch(api -> api.trackNotificationDetailViewed(screen, source, query));
    }

    /**
     * The list event is named "Promo Items", and its category is set from name, while category and
     * categoryId go to the API as separate arguments. The supplier id is read from preferences
     * inside the lambda, so the AppsFlyerOrderTracker call here runs on the io thread, unlike in
     * most other methods.
     */
    public static void trackPromoItemsList(Long categoryId, String category, String name, String triggerName) {
        final String screen = getScreen();
        dispatch(api -> {
            final Long supplierId = app.getPreferences().getSupplierId();
            ProductListEvent event = consumeIfPresent(
                    new ProductListEvent("Promo Items"), evt -> {
                        evt.setCategory(name);
                    });
            api.trackProductListViewedNewsfeed(event,
                    screen, categoryId, category, supplierId, triggerName);
            AppsFlyerOrderTracker.trackPromoItemsViewed(supplierId, categoryId);
        });
    }

    /**
     * Flows through the rate fetch, then convertLineItemToUsd, then dispatch, with the type
     * "cart". The event gets position + 1 and position, so a zero-based position of 0 is sent as 1
     * and 0. A null position throws on unboxing inside the lambda, and the event is dropped.
     */
    public static void trackCartAdd(final LineItem lineItem, final Order order,
                                    final Integer position) {
        final String screen = getScreen();
        convertLineItemToUsd(lineItem, order, productParams ->
                dispatch(api ->
                        api.trackProductAddedToRow(
                                buildScreenContext(productParams, "cart",
                                        screen, null), position + 1, position)));
    }

    /**
     * Wraps productParams as an AddToCartEvent and stamps it with the source as its type, the
     * screen, app.counter as its level, and searchId. The counter is read when this runs, which
     * for the callers here is inside the dispatched call and not at the user's action.
     */
    public static AddToCartEvent buildScreenContext(final ProductParams productParams,
                                                    final String source,
                                                    final String screen,
                                                     final Long searchId) {
        return consumeIfPresent(new AddToCartEvent(productParams),
                addToCartEvent -> {
            addToCartEvent.setType(source);
            addToCartEvent.setScreen(screen);
            addToCartEvent.setLevel(app.counter);
            addToCartEvent.setSearchId(searchId);
        });
    }

    /**
     * Sends the OTP-screen-viewed event with no arguments.
     */
    public static void trackNotificationOpen() {
        dispatch(SegmentApi::trackOtpScreenViewed);
    }

    /**
     * Reports a completed order. It first fetches the USD rate for the order's currency and only
     * then dispatches the call. All order fields, preferences and counts are read when that
     * dispatched call runs, so changes made to the order in the meantime are reported.
     */
    public static void trackOrderPlaced(final String orderNumber,
                                        final Order order,
                                        final String paymentMethod,
                                        final Location location,
                                        final int cartLevel,
                                        String cartSource) {
        final String currencyCode = OrderHelper.getCurrencyCode(order);

        // The whole event waits for the rate. Amounts are converted with it, but the order total
        // comes from OrderHelper.getTotalUsd independently of this rate.
        fetchExchangeRate(currencyCode, new BaseCallback<Double>("SegmentTracker") {
            @Override
            public void onSuccess(Double rate) {
                dispatch(segmentApi -> {
                    final String status = getPreferences().getDeliveryPromoStatus();
                    // The delivery promo counts as applied only when the stored status is exactly
                    // "applied". Any other value, including null, gives false.
                    final boolean applied = "applied".equals(status);
                    // items is the number of line items, and the loop below counts how many of
                    // them report hasPromo().
                    final int items = mapOrDefault(order, order1 -> {
                        return order1.lineItems.size();
                    }, 0);
                    int item = 0;

                    for (final LineItem lineItem : order.lineItems) {
                        if (lineItem.hasPromo()) {
                            item++;
                        }
                    }

                    double percentage = 0;

                    // The guard keeps the percentage at 0 for an order with no line items, so it
                    // is sent as "0.00" instead of dividing by zero. For example, 3 promo items
                    // out of 4 give 0.75, which is sent as "0.75".
                    if (items > 0) {
                        percentage = item / (double) items;
                    }

                    // the payment method comes from the argument first, then from the order's
                    // payment method type, and is "" when neither passes StringUtils.isNotEmpty
                    final String method;

                    if (StringUtils.isNotEmpty(paymentMethod)) {
                        method = paymentMethod;
                    } else {
                        if (StringUtils.isNotEmpty(order.getPaymentMethodType())) {
                            method = order.getPaymentMethodType();
                        } else {
                            method = "";
                        }
                    }
                    // This is the raw subtotal in the order's currency. The subtotal converted
                    // with the rate is passed as a separate argument.
                    final double SO = order.getSubTotal();

                    final double amountSmallOrderFee = order.getAmountSmallOrderFee();

                    // An exception thrown while any of these arguments is computed stops this
                    // lambda, and dispatch then drops the whole order event.
                    segmentApi.trackOrderCompleted(orderNumber,
                            consumeIfPresent(new OrderEventParams(order),
                                    params -> {
                                        params.putIfKeyPresent("stock_location_id", "store_id");
                                    }),
                            mapOrNull(order, OrderHelper::getTotalUsd), "USD",
                            mapOrNull(order, OrderHelper::getTotalQuantity), "purchase",
                            items, mapOrNull(rate, rate1 -> {
                                return convertAmount(order.getSubTotal(), rate1);
                            }),
                            mapOrNull(rate, rate1 -> {
                                return convertAmount(order.getDeliveryFee(), rate1);
                            }),
                            mapOrNull(rate, rate1 -> {
                                return convertAmount(order.getDiscount(), rate1);
                            }),
                            mapOrNull(rate, rate1 -> {
                                return convertAmount(order.getShopperFee(), rate1);
                            }),
                            mapOrNull(rate, rate1 -> {
                                return convertAmount(order.getDonationFee(), rate1);
                            }),
                            mapOrDefault(order, order1 -> {
                                return order1.appliedVoucher;
                            }, ""),
                            mapOrDefault(order, order1 -> {
                                return StringUtils.isNotEmpty(order1.shipAddress.deliveryInstruction);
                            }, false),
                            mapOrNull(order, OrderHelper::getOrderVariantKeys),
                            mapOrNull(order, OrderHelper::getOrderStockLocationIds),
                            mapOrNull(order, OrderHelper::getOrderSupplierIds),
                            mapOrNull(order, OrderHelper::getOrderPermalinkSegments),
                            mapOrNull(order, OrderHelper::getOrderItemNames),
                            item, formatPrice(percentage),
                            mapOrDefault(order, Order::getTotalBundleItem, 0),
                            mapOrDefault(order, order1 -> {
                                // The packaging name, price, promo flag and promo price are taken
                                // from the first packaging only.
                                return order1.packagings.get(0).clientName;
                            }, ""), mapOrDefault(order, order1 -> {
                                return order1.packagings.get(0).price;
                            }, 0.0), method,
                            mapOrNull(order, OrderHelper::getSlotHour),
                            mapOrNull(location, Location::getAccuracy),
                            mapOrNull(location, Location::getLatitude),
                            mapOrNull(location, Location::getLongitude),
                            cartLevel, cartSource, amountSmallOrderFee, SO, applied,
                            getPreferences().getDeliveryDiscountAmount(),
                            mapOrNull(order, order1 -> {
                                return order1.packagings.get(0).hasPromo();
                            }),
                            mapOrNull(order, order1 -> {
                                return order1.packagings.get(0).getPromoPrice();
                            }));
                });
            }
        });
    }

    public static void trackVoucherRemoved(final String orderNumber, final String screen,
                                           final String reason) {
        dispatch(api -> api.trackVoucherRemoved(orderNumber, screen, reason));
    }

    public static void trackAmountEvent(final String name, final Double amount) {
        dispatch(api -> api.trackAmountEvent(name, amount));
    }

    /**
     * The stock location id becomes the first API argument, ahead of source and steps.
     */
    public static void trackSearchResult(final String source, final int steps,
                                         final String specifiedId, final List<String> productIds,
                                         final String stockLocationId) {
        dispatch(api -> {
            api.trackContactUsMessageSubmitted(stockLocationId, source, steps, specifiedId, productIds);
        });
    }

    /**
     * the callback is only ever reached through onSuccess: with 1.0 for "USD", the cached rate, the
     * fetched rate, or 0.0 when the fetch fails or the server answers with an error, so a caller
     * cannot tell a failed fetch from a zero rate; the stored rate must be non-null, as it is
     * unboxed below, and so must currency when that rate is non-zero
     */
    public static void fetchExchangeRate(final String currency,
                                         @NonNull final BaseCallback<Double> callback) {
        // Preferences are read on the calling thread, so this method needs initialize to have run.
        // The callback may run synchronously inside this call when the currency is "USD" or the
        // cached rate is used.
        final SharedPreferencesManager prefs = getPreferences();
        // This is the currency that the stored rate belongs to. The cached rate is reused only
        // when the requested currency matches it.
        final String source = prefs.getCurrency();
        final Double rate = prefs.getExchangeRate();

        // "USD" needs no conversion; the cached rate is reused only when it is non-zero and the
        // currency matches the stored currency; a stored rate of 0 sends every other call to the
        // network
        if ("USD".equals(currency)) {
            callback.onSuccess(1.0);
        } else if (rate != 0 && currency.equals(source)) {
            callback.onSuccess(rate);
        } else {
            // Asks the repository for the rate from "USD" to currency. Each outcome is turned into
            // a call to onSuccess, so the caller's chain continues even after an error.
            app.getOrderRepository()
                    .fetchExchangeRate("USD", currency, new BaseCallback<Double>("SegmentTracker") {
                        @Override
                        public void onFailure(final Throwable tr) {
                            // super runs first, and the caller then receives 0.0, which
                            // convertAmount treats as "no conversion".
                            super.onFailure(tr);
                            callback.onSuccess(0.0);
                        }

                        @Override
                        public void onFailureResponse(int code, ResponseBody response) {
                            super.onFailureResponse(code, response);
                            callback.onSuccess(0.0);
                        }

                        @Override
                        public void onSuccess(final Double value) {
                            // The fetched value is passed on as received, and a null value leaves
                            // amounts unconverted in convertAmount.
                            callback.onSuccess(value);
                        }
                    });
        }
    }

    /**
     * Converts a local amount to USD by dividing by the rate, then truncating to cents. For
     * example, 100 at rate 3 gives 33.333…, and after truncation 33.33.
     */
    static Double convertAmount(final Double value,
                                final Double exchangeRate) {
        // if we can't get the amount, set it to 0, so we don't cause any errors
        if (value == null) {
            return 0.0;
        }

        // if we can't get the exchange rate, return the unconverted value
        if (exchangeRate == null || exchangeRate == 0) {
            return value;
        }

        final double converted = value / exchangeRate;
        // Math.floor rounds toward negative infinity, not toward zero. So 33.333 gives 3333 cents,
        // or 33.33, while -33.333 gives -3334 cents, or -33.34.
        final double floored = Math.floor(converted * 100);

        return floored / 100;
    }

    /**
     * Rounds half up to two decimals, then prints with two digits. For example, 0.666 gives
     * "0.67", and 0.75 gives "0.75". Binary rounding matters here: 1.005 × 100 is 100.4999…, so
     * 1.005 gives "1.00". Locale.US keeps "." as the separator on any device locale.
     */
    public static String formatPrice(final double value) {
        return String.format(Locale.US, "%.2f", Double.valueOf(Math.round(value * 100.0) / 100.0));
    }

    /**
     * Sends the sign-up-submitted event with value true and no provider, through
     * trackOptionalEvent.
     */
    public static void trackNamedEvent(final String value) {
        trackOptionalEvent(value, true, null);
    }

    /**
     * Sends the login event with value true and no provider, and also calls AppsFlyerOrderTracker,
     * through trackEventWithSource.
     */
    public static void trackSimpleEvent(final String name) {
        trackEventWithSource(name, true, null);
    }

    /**
     * fallbackScreen is read inside the lambda, so the event reports the value current when the io
     * thread runs the call. The AppsFlyerOrderTracker login call runs at once on the calling
     * thread.
     */
    public static void trackEventWithSource(final String name,
                                            final boolean value, @Nullable final String provider) {
        dispatch(api -> {
            api.trackLogIn(fallbackScreen, name, value, provider);
        });
        AppsFlyerOrderTracker.trackLogIn();
    }

    /**
     * The product and order are taken from update on the calling thread, with the type "plp". The
     * event gets index as given and update's position plus one, so position 0 is sent as 1.
     */
    public static void trackPlpProductAdded(final IntentUpdateProduct update,
                                            final Integer index) {
        final String screen = getScreen();
        final Product product = update.getProduct();
        final Order order = update.getOrder();
        convertProductToUsd(product, order, params -> {
            dispatch(api -> {
                final AddToCartEvent addToCartEvent =
                        buildScreenContext(params, "plp", screen, null);
                api.trackProductAddedToPage(addToCartEvent, index,
                        update.getPosition() + 1);
            });
        });
    }

    /**
     * The active order is looked up when the dispatched call runs. Without an active order, the
     * order number is sent as null.
     */
    public static void trackOrderReference(final String orderId, final String orderStatus) {
        dispatch(api -> {
            final Order order = app.getActiveOrder();

            final String number;

            if (order != null) {
                number = order.number;
            } else {
                number = null;
            }
            api.trackDeliveryLocationSelected(
                    orderId, orderStatus, number);
        });
    }

    public static void trackPaymentAction(final Boolean state,
                                          final String name, final VoucherEvent event) {
        dispatch(api -> {
            api.trackVoucherSubmitted(state, name, event);
        });
    }

    /**
     * provider becomes the event type in buildScreenContext. sectionPosition is forwarded as
     * given, so callers decide whether it is zero- or one-based.
     */
    public static void trackProductAddWithDetails(final Product product, final Order order,
                                                  final Integer sectionPosition,
                                                  final String provider,
                                                  final String sessionId,
                                                  final String trackingProvider,
                                                  final Integer providerPosition,
                                                  final String campaignName) {
        final String screen = getScreen();
        convertProductToUsd(product, order, params -> {
            dispatch(api -> {
                final AddToCartEvent addToCartEvent =
                        buildScreenContext(params, provider,
                        screen, null);
                api.trackProductAddedFromRecommendation(
                        addToCartEvent,
                        sectionPosition, sessionId, trackingProvider,
                        providerPosition, campaignName);
            });
        });
    }

    /**
     * Adds one to the update's position and passes it as the section position. For example,
     * position 2 is reported as 3. providerPosition is boxed to Integer.
     */
    public static void trackRecommendationAddWithDetails(final IntentUpdateProduct update,
                                                         final String provider,
                                                         final String sessionId,
                                                         final String trackingProvider,
                                                         final int providerPosition,
                                                         final String campaignName) {
        trackProductAddWithDetails(update.getProduct(), update.getOrder(),
                update.getPosition() + 1, provider, sessionId, trackingProvider,
                providerPosition, campaignName);
    }

    /**
     * searchId is the only extra value placed on the event itself. The other search details are
     * separate arguments to the API call.
     */
    public static void trackProductAddWithSearch(final Product product, final Order order,
                                                 final Integer position, final String source,
                                                 final Integer sectionPosition, final Long searchId,
                                                 final String query, final Boolean isSponsored) {
        final String screen = getScreen();
        convertProductToUsd(product, order, params -> {
            dispatch(api -> api.trackProductAddedFromSearch(
                    buildScreenContext(params, source, screen, searchId),
                    sectionPosition, position, query, isSponsored));
        });
    }

    /**
     * Adds one to the update's position, so position 0 becomes 1, and forwards everything else
     * unchanged.
     */
    public static void trackSearchProductAdd(final IntentUpdateProduct update, final String source,
                                             final Integer sectionPosition, final Long searchId,
                                             final String query, final Boolean isSponsored) {
        trackProductAddWithSearch(update.getProduct(), update.getOrder(),
                update.getPosition() + 1, source, sectionPosition, searchId, query, isSponsored);
    }

    public static void trackPriceBreakdown(Double total,
                                           Double subTotalAfter,
                                           Double discountAfter,
                                           String vouchers,
                                           double appliedAfter,
                                           double deliveryFees,
                                           final String vendor,
                                           final boolean isHounded,
                                           final String provider,
                                           final VoucherEvent eventPayload) {
        dispatch(api -> {
            api.trackFinalOrderDetailsViewed(total, subTotalAfter, discountAfter, vouchers,
                    appliedAfter, deliveryFees, vendor, isHounded, provider, eventPayload);
        });
    }

    public static String getReferrerId() {
        return referrerId;
    }

    /**
     * The value set here is reported, and then cleared, by the next
     * trackNotificationMessageOpened.
     */
    public static void setReferrerId(final String value) {
        referrerId = value;
    }

    /**
     * besides sending the event, this replaces fallbackScreen, which later login, sign-up and
     * screen-source events report; when StringUtils.isEmpty(campaignId) holds, the current screen is stored
     * instead of campaignId
     */
    public static void setUserCampaign(@NonNull String campaignId,
                                       Boolean manualSelection,
                                       String globalSearchSource) {
        // @NonNull is not enforced. StringUtils.isEmpty treats null like "", so a null campaign id
        // also falls back to the current screen, which is never null.
        fallbackScreen = StringUtils.isEmpty(campaignId) ? getScreen() : campaignId;
        // The event is built on the calling thread, so it carries the fallbackScreen just set
        // here, even if another call replaces it before the io thread runs.
        final SearchSourceEvent event = new SearchSourceEvent();
        event.setSource(fallbackScreen);
        event.setClearCartShown(manualSelection);
        event.setGlobalSearchSource(globalSearchSource);
        dispatch(api -> {
            api.trackAuthenticationScreenViewed(event);
        });
    }

    /**
     * Only taxon is checked for null, giving a null permalink. The variant, product, stock
     * location and supplier are dereferenced directly, so a missing one throws inside the lambda
     * and dispatch drops the event.
     */
    public static void trackLineItemDetails(final LineItem lineItem) {
        dispatch(segmentApi -> {
            consumeIfPresent(lineItem, this1 -> {
                final Variant variant = this1.variant;
                final Product product = variant.product;
                final Taxon taxon = product.getTaxon();
                String permalink = null;
                if (taxon != null) {
                    permalink = taxon.getPermalink();
                }
                segmentApi.trackShopperNotesAdded(
                        this1.stockLocation.supplier.remoteId,
                        this1.stockLocation.remoteId,
                        permalink,
                        variant.sku,
                        this1.shopperNotes,
                        this1.getName(),
                        this1.screen);
            });
        });
    }

    /**
     * Forwards position unchanged, and source becomes the event type.
     */
    public static void trackProductAddedFromSource(final Product product, final Order order,
                                           final Integer position, final String source) {
        final String screen = getScreen();
        convertProductToUsd(product, order,
                productParams -> dispatch(api -> api.trackProductAddedAtPosition(
                        buildScreenContext(productParams, source, screen, null), position)));
    }

    /**
     * Describes replacing oldProduct with alternative. The alternative's fields are read on the
     * calling thread, and the old product's fields are read inside the lambda.
     */
    public static void trackProductSwap(final Product oldProduct, final Product alternative,
                                        final String source, final long supplierId, final Long orderNumber,
                                        final String status, final Integer seenProductCount, final String mode,
                                       final String triggerOrigin, final String clickType,
                                        final String courier, final String orderStatus) {
        String alternativeCategory = null;
        String alternativeName = null;
        String alternativeSku = null;
        List<Long> alternativeTaxonList = null;
        // Without an alternative, its category, name, SKU and taxon ids are all sent as null.
        if (alternative != null) {
            alternativeCategory = mapOrNull(alternative.getTaxon(), taxon -> taxon.name);
            alternativeName = alternative.getName();
            alternativeSku = mapOrNull(alternative.getVariant(), variant -> variant.sku);
            alternativeTaxonList = alternative.taxonIds;
        }
        Integer sectionPosition = seenProductCount;
        // Converts the seen count to a one-based position. For example, 4 becomes 5, and null
        // stays null.
        if (sectionPosition != null) {
            sectionPosition++;
        }

        final Integer finalSectionPosition = sectionPosition;
        final List<Long> finalAlternativeTaxonList = alternativeTaxonList;
        final String finalAlternativeCategory = alternativeCategory;
        final String finalAlternativeName = alternativeName;
        final String finalAlternativeSku = alternativeSku;
        // oldProduct is read only here, on the io thread, so a null oldProduct throws there and
        // the event is dropped.
        dispatch(api -> api.trackReplacementSelected(mapOrNull(oldProduct.getTaxon(),
                taxon -> taxon.name),
                oldProduct.getName(), mapOrNull(oldProduct.getVariant(),
                        variant -> variant.sku),
                oldProduct.taxonIds, finalAlternativeCategory,
                finalAlternativeName, finalAlternativeSku,
                finalAlternativeTaxonList,
                supplierId, orderNumber, source, orderStatus, status,
                finalSectionPosition, mode, triggerOrigin, clickType, courier));
    }

    public static void trackFinishOrder() {
        dispatch(SegmentApi::trackGlobalCartClicked);
    }

    /**
     * Uses the fixed type "bundle" and passes position to the API unchanged.
     */
    public static void trackBundleView(final Product product,
                                       final Order order,
                                       final Integer position) {
        final String screen = getScreen();
        convertProductToUsd(product, order, productParams -> {
            dispatch(api -> {
                final AddToCartEvent event =
                        buildScreenContext(productParams, "bundle",
                        screen, null);
                api.trackProductAddedToBundle(event, position);
            });
        });
    }

    /**
     * Sends the address-search-screen event with the current screen, and calls
     * AppsFlyerOrderTracker at once on the calling thread.
     */
    public static void trackCartExit() {
        final String screen = getScreen();
        dispatch(api -> api.trackSearchAddressScreenViewed(screen));
        AppsFlyerOrderTracker.trackSearchAddressScreenViewed();
    }

    public static void trackVoucher(@Nullable final String message,
                                    final int level) {
        dispatch(api -> api.trackNewsfeedSwiped(message, level));
    }

    public static void trackDiscount(final String discountCode) {
        dispatch(api -> api.trackStoreScreenViewSaved(discountCode));
    }

    /**
     * convertToProduct runs on the calling thread, so a null lineItem throws here before anything
     * is dispatched. The replacement type and detail are both derived from
     * lineItem.replacementPreference by OrderStatusTracker.
     */
    public static void trackLineItemReplacement(final LineItem lineItem,
                                                final long id, final long userId) {
        final Product product = lineItem.convertToProduct();
        dispatch(segmentApi -> consumeIfPresent(lineItem, this1 -> {
            final Variant variant = this1.variant;
            segmentApi.trackShopperNotesFlyoutViewed(this1.getPermalink(),
                    mapOrNull(product.getTaxon(), taxon -> taxon.name), this1.getName(),
                    variant.sku, variant.product.taxonIds, id, userId, this1.orderNumber,
                    OrderStatusTracker.getReplacementType(lineItem.replacementPreference),
                    OrderStatusTracker.getReplacementDetail(lineItem.replacementPreference),
                    this1.screen);
        }));
    }

    public static void trackBasketView() {
        final String screen = getScreen();
        dispatch(api -> {
            api.trackTermsScreenViewed(screen);
        });
    }

    /**
     * The screen is copied on the calling thread, but the address fields are read inside the
     * lambda, so changes made to address before the io thread runs are reported.
     */
    public static void trackAddressSaved(final Address address, final Integer messageCount) {
        final String screen = getScreen();
        dispatch(api -> {
            String address1 = null;
            // a null address sends null coordinates and city; address1 is sent only when
            // StringUtils.isNotBlank(address.address1) holds
            if (address != null) {
                if (StringUtils.isNotBlank(address.address1)) {
                    address1 = address.address1;
                }
            }
            api.trackOutsideCoverageFlyoutViewed(screen,
                    address == null ? null :
                            Double.valueOf(address.lat),
                    address == null ? null :
                            Double.valueOf(address.lon),
                    address1,
                    address == null ? null :
                            address.city,
                    messageCount);
        });
        // Runs on the calling thread whether or not an address was given.
        AppsFlyerOrderTracker.trackOutsideCoverage();
    }

    /**
     * The product's name, SKU, taxon ids and category name are read inside the lambda on the io
     * thread, while the screen is fixed at the call.
     */
    public static void trackProductListViewedAdded(final Product product, final long supplierId,
                                                   final Integer position, final String query,
                                                   final long stockLocationId, final String section,
                                                   final String sectionType) {
        final String screen = getScreen();
        dispatch(api -> {
            api.trackProductListViewedAdded(product.getName(),
                    supplierId,
                    mapOrNull(product.getVariant(), variant -> variant.sku),
                    product.taxonIds,
                    mapOrNull(product.getTaxon(), taxon -> taxon.name),
                    position, query, stockLocationId, section, sectionType, screen);

        });
    }

    public static void setListName(final String listName) {
        SegmentTracker.listName = listName;
    }

    public static void setDeeplinkSource(final String source) {
        SegmentTracker.deeplinkSource = source;
    }

    public static void setPreviousScreen(final String previousScreen) {
        SegmentTracker.previousScreen = previousScreen;
    }

    public static void setScreen(final String screen) {
        SegmentTracker.screen = screen;
    }

    public static String getListName() {
        return listName;
    }

    public static String getDeeplinkSource() {
        return deeplinkSource;
    }

    public static String getPreviousScreen() {
        return previousScreen;
    }

    /**
     * Returning "none" for an unset screen lets callers compare the result with equals without a
     * null check, as trackCartRequest does.
     */
    public static String getScreen() {
        if (SegmentTracker.screen == null) {
            return "none";
        }

        return SegmentTracker.screen;
    }

    public static void setSourceId(final String sourceId) {
        SegmentTracker.sourceId = sourceId;
    }

    public static String getSourceId () {
        return SegmentTracker.sourceId;
    }

    /**
     * authSource is set on the calling thread before dispatching, so a trackAuthSource that
     * follows reports "forgot password".
     */
    public static void trackForgotPassword() {
        authSource = "forgot password";
        dispatch(SegmentApi::trackForgotPasswordClicked);
    }

    /**
     * Converts the update's zero-based position to one-based, so 0 becomes 1, before delegating.
     */
    public static void trackRecommendationAdd(final IntentUpdateProduct update,
                                              final String source) {
        trackProductAddedFromSource(update.getProduct(), update.getOrder(),
                update.getPosition() + 1, source);
    }

    /**
     * Like trackEventWithSource, this reads fallbackScreen when the io thread runs the call, but
     * it sends the sign-up event and does not call AppsFlyerOrderTracker.
     */
    public static void trackOptionalEvent(final String name, final boolean value,
                                          @Nullable final String provider) {
        dispatch(api -> {
            api.trackSignUpSubmitted(fallbackScreen, name, value, provider);
        });
    }

    /**
     * A null homeScreen is replaced by the current screen. Both ratios are percentages of
     * position, rounded: count 3 out of position 12 gives 25. With position 0, float division
     * yields Infinity, which rounds to Integer.MAX_VALUE, or NaN for 0/0, which rounds to 0.
     */
    public static void trackVoucherList(final String homeScreen, int position, int count, int message,
                                        final List<String> status, final Map<String, Object> params) {
        String screen = homeScreen;
        if (homeScreen == null) {
            screen = getScreen();
        }
        final String finalScreen = screen;
        dispatch(api -> {
            api.trackVoucherListViewed(finalScreen, position,
                    Math.round((count / (float) position) * 100),
                    Math.round((message / (float) position) * 100), status, params);
        });
    }

    public static void trackTabOpen() {
        dispatch(SegmentApi::trackTabOpen);
    }

    public static void trackSignout() {
        dispatch(SegmentApi::trackLogOut);
    }

    /**
     * The order's number, supplier id and stock location id are read inside the lambda, so a null
     * order drops the event.
     */
    public static void trackOrderDetail(final Order order) {
        dispatch(api -> api.trackOrderDetail(order.number, order.getSupplierId(),
                order.getStockLocationId()));
    }

    public static void trackCartCheckout() {
        dispatch(SegmentApi::trackSpecialsSwiped);
    }

    public static void trackSpecialsClicked() {
        dispatch(SegmentApi::trackOorFlyoutViewed);
    }

    public static void trackHomeVisit() {
        dispatch(SegmentApi::trackLessRecommendationViewed);
    }

    public static void trackHomeRecommendationClicked(int message) {
        dispatch(api -> api.trackMoreRecommendationViewed(message));
    }

    /**
     * Takes the same three order values as trackOrderDetail, but sends the no-driver-popup event.
     */
    public static void trackOrderSupplier(final Order order) {
        dispatch(api -> api.trackNoDriverPopupViewed(order.number, order.getSupplierId(),
                order.getStockLocationId()));
    }

    /**
     * Takes the same three order values again and sends the request-driver-popup event.
     */
    public static void trackOrderStatus(final Order order) {
        dispatch(api -> api.trackRequestDriverPopupViewed(order.number, order.getSupplierId(),
                order.getStockLocationId()));
    }

    public static void trackCategoryClick() {
        dispatch(SegmentApi::trackNoSlotBannerClicked);
    }

    public static void trackFlagEvent(final String param, final boolean states) {
        dispatch(api -> api.trackMapAddressTapped(param, states));
    }

    /**
     * The product and order are taken from update now, but update.getPosition() is read later,
     * inside the dispatched call. The type is "cart recommendation", and the position is sent
     * one-based.
     */
    public static void trackCartRecommendation(final IntentUpdateProduct update) {
        final String screen = getScreen();
        convertProductToUsd(update.getProduct(), update.getOrder(), productParams -> {
            dispatch(api -> api.trackProductAddedRecommendedPosition(
                    buildScreenContext(productParams, "cart recommendation",
                            screen, null),
                            update.getPosition() + 1));
        });

    }

    public static void trackFlagOne(final boolean newsletterSelected) {
        dispatch(api -> api.trackUserProfileUpdated(newsletterSelected));
    }

    public static void trackWishlistOpen() {
        dispatch(SegmentApi::trackCallCsClicked);
    }

    /**
     * Sends the map-screen event with the captured screen, and calls AppsFlyerOrderTracker at
     * once.
     */
    public static void trackCampaignSource() {
        final String screen = getScreen();
        dispatch(api -> api.trackMapScreenViewed(screen));
        AppsFlyerOrderTracker.trackMapScreenViewed();
    }

    public static void trackTextEvent(final String message2) {
        dispatch(api -> api.trackSubmittedIssue(message2));
    }

    /**
     * Reports deeplinkSource, copied at the call, instead of the current screen.
     */
    public static void trackDeliverySlot(final Integer message, final Integer status) {
        final String deliveryScreen = getDeeplinkSource();
        dispatch(api -> api.trackMyOrdersScreenViewed(deliveryScreen, message, status));
    }

    public static void trackStoreOpen() {
        dispatch(SegmentApi::trackCartCleared);
    }

    /**
     * A sourceId of 0 is sent as null. The comparison unboxes sourceId inside the lambda, so a
     * null sourceId throws there and the event is dropped.
     */
    public static void trackStockLocation(final String source, final Long sourceId) {
        dispatch(api -> {
            if (sourceId == 0L) {
                api.trackStockLocation(source, null);
            } else {
                api.trackStockLocation(source, sourceId);
            }
        });
    }

    /**
     * Sets authSource to "lineman login" before dispatching, for a later trackAuthSource.
     */
    public static void trackLinemanLogin() {
        authSource = "lineman login";
        dispatch(SegmentApi::trackLinemanLoginClicked);
    }

    public static void trackRating(final String string, final long message1, final long states,
                                   final float flag, final String message2) {
        dispatch(api -> api.trackSurveyPopupClosed(string, message1, states, flag, message2));
    }

    public static void trackAccountCreated() {
        dispatch(SegmentApi::trackStartShoppingClicked);
    }

    public static void trackPromoClicked () {
        dispatch(SegmentApi::trackMyAccountScreenViewed);
    }

    /**
     * Reports an opened push message along with the referrer id pending at the time of the call.
     */
    public static void trackNotificationMessageOpened(final String category, final String campaign,
                                                      final String title, final String message,
                                                      final String type, final String link,
                                                      @Nullable final String imageUrl,
                                                      final String notificationId) {
        // The referrer is read and cleared on the calling thread, so a second notification opened
        // before setReferrerId is called again reports null.
        final String referrer = getReferrerId();
        setReferrerId(null);
        // category moves from first parameter to sixth API argument, and referrer is inserted
        // before notificationId.
        dispatch(api -> api.trackNotificationMessageOpened(campaign, title, message, type, link,
                category, imageUrl, referrer, notificationId));
    }

    /**
     * Sends the survey-submitted event. trackVideoWatch and trackPaymentFlow below take the same
     * five values and send different survey events.
     */
    public static void trackMediaPlay(final String videoId, final long position,
                                       final long duration, final float percentage,
                                       final String url) {
        dispatch(api -> api.trackSurveySubmitted(videoId, position, duration, percentage, url));
    }

    public static void trackVideoWatch(final String videoId, final long position,
                                       final long duration, final float percentage,
                                       final String url) {
        dispatch(api -> api.trackSurveyVideoWatched(videoId, position, duration, percentage, url));
    }

    public static void trackPaymentFlow(final String videoId, final long position,
                                       final long duration, final float percentage,
                                       final String url) {
        dispatch(api -> api.trackSurveyLinkClicked(videoId, position, duration, percentage,
                url));
    }

    public static void trackLabel(final String message) {
        dispatch(api -> api.trackInvalidPhoneFlyoutViewed(message));
    }

    public static void trackEntry(final String message) {
        dispatch(api -> api.trackOrderCancellationConfirmed(message));
    }

    public static void trackFavouriteVisit(final long userId) {
        dispatch(api -> api.trackFavouriteOpen(userId));
    }

    public static void trackLayoutToggle(final boolean showProducts) {
        final String screen = getScreen();
        dispatch(api -> api.trackAddOrRemoveItemsScreenViewed(screen, showProducts));
    }

    public static void trackTimer(final long status) {
        dispatch(api -> api.trackTimer(status));
    }

    public static void trackDetailPair (final String title, final String tab) {
        final String screen = getScreen();
        dispatch(api -> api.trackCallInitiated(screen, title, tab));
    }

    public static void trackPageEvent(final String url, final Long userId) {
        dispatch(api -> api.trackCallFinished(url, userId));
    }

    /**
     * The outcome is compared with the two FulfillmentType values using Objects.equals, so a null
     * outcome is allowed. The shopping value gives "shopper started", the delivery value gives "on
     * the way", and anything else gives "".
     */
    public static void trackDeliveryStatus(final String events, final String outcome) {
        dispatch(api -> {
            final FulfillmentType type = FulfillmentType.INSTANCE;
            final String shopping = type.getShopping();
            final String delivery = type.getDelivery();
            final String position;
            if (Objects.equals(outcome, shopping)) {
                position = "shopper started";
            } else if (Objects.equals(outcome, delivery)) {
                position = "on the way";
            } else {
                position = "";
            }

            api.trackIncomingCall(events, position);
        });
    }

    public static void trackScreenEvent(final String viewedScreen, final String id) {
        final String screen = getScreen();
        dispatch(api -> api.trackOrderStatusDetailsClicked(screen,
                viewedScreen, id));
    }

    public static void trackCountEvent(final String query, final int results) {
        dispatch(api -> api.trackAddressSearched(query, results));
    }

    public static void trackPastItems() {
        final String screen = getScreen();
        dispatch(api -> {
            api.trackProductListViewed(new ProductListEvent("Past Items"), screen);
        });

        AppsFlyerOrderTracker.trackPastItemsViewed();
    }

    public static void trackCartSaved() {
        dispatch(api -> api.trackCartSaved(false));
    }

    /**
     * Reports a product added from a recommendation. The recommendation type decides which
     * position slot receives headerId.
     */
    public static void trackRecommendationClicked(final Product product, final Order order,
                                                  final String filterType, final Long section,
                                                  final String header, final Integer headerId,
                                                  final String promotedNotificationType,
                                                  final Long campaignId, final Boolean sapmle,
                                                  final String activityType, final String reason,
                                                  final Boolean autoSelected, final Boolean seenLowStock) {
        convertProductToUsd(product, order, productParams -> {
            dispatch(api -> {
                // A null filterType becomes "", which lets the switch run safely, because
                // switching on a null String throws. The original filterType, possibly null, is
                // still used as the event type below.
                String category = "";

                if (filterType != null) {
                    category = filterType;
                }

                Integer otherPosition = null;
                Integer similarProductPosition = null;
                Integer bestSellerPosition = null;
                Integer frequentlyBoughtPosition = null;

                // the header position goes to the slot of the recommendation type
                switch (category) {
                    case "frequent":
                    case "cart recommendation":
                    case "trending":
                        frequentlyBoughtPosition = headerId;
                        break;
                    case "often_bought":
                        bestSellerPosition = headerId;
                        break;
                    case "similar_item":
                        similarProductPosition = headerId;
                        break;
                    default:
                        otherPosition = headerId;
                        break;
                }

                // Unlike resolveCampaignSource, this only reads the stored campaign source and
                // leaves it in place. A null stored value throws on equalsIgnoreCase, and the
                // event is dropped.
                final String color = app.getPreferences().getCampaignSource();
                String campaignName = null;

                if (color.equalsIgnoreCase("social_sharing")) {
                    campaignName = "social sharing";
                }

                final Integer otherPosition1 = otherPosition;
                final Integer similarProductPosition1 = similarProductPosition;
                final Integer bestSellerPosition1 = bestSellerPosition;
                final Integer frequentlyBoughtPosition1 = frequentlyBoughtPosition;
                final String finalCampaignName = campaignName;
                // The screen is fixed as "item detail" instead of the current screen, and section
                // is stored as the event's search id.
                final AddToCartEvent addToCartEvent = buildScreenContext(productParams,
                        filterType, "item detail", section);

                api.trackProductAddedWithDetails(addToCartEvent,
                        header, otherPosition1,
                        similarProductPosition1,
                        bestSellerPosition1,
                        frequentlyBoughtPosition1,
                        promotedNotificationType,
                        campaignId == null || campaignId != 0 ? campaignId : null,
                        finalCampaignName,
                        sapmle,
                        activityType,
                        reason,
                        autoSelected,
                        seenLowStock);
            });
        });
    }

    public static void trackQanda() {
        dispatch(SegmentApi::trackPrivacyConsentJoinButtonClicked);
    }

    public static void trackSkuEvent(final String message1, final String message2) {
        dispatch(api -> api.trackCallFailed(message1, message2));
    }

    public static void trackSessionStart() {
        dispatch(SegmentApi::trackMaxPromoQuantityAlerted);
    }

    public static void trackSlotCancelled() {
        dispatch(SegmentApi::trackOutOfRangeCartCleared);
    }

    /**
     * The payment method enum overrides type. COD gives "cod", CREDIT_CARD gives "credit card",
     * and any other method keeps the given type. That value goes to the API first, followed by
     * param.
     */
    public static void trackPaymentMethod(final PaymentMethod method, final String param,
                                          String type) {
        if (method == PaymentMethod.COD) {
            type = "cod";
        } else if (method == PaymentMethod.CREDIT_CARD) {
            type = "credit card";
        }

        final String finalParam = type;
        dispatch(api -> api.trackPaymentInfoEntered(finalParam, param));
    }

    public static void trackHomeView() {
        dispatch(SegmentApi::trackHomeScreenViewed);
    }

    /**
     * When position is true, "empty_specials" is sent. Otherwise the resolved campaign source is
     * used, falling back to the captured screen when it is empty. resolveCampaignSource still runs
     * in both cases, so a stored "social_sharing" is consumed either way.
     */
    public static void trackSpecialsView(final Integer isSelected, final boolean position) {
        final String screen = getScreen();
        dispatch(api -> {
            String pageName = resolveCampaignSource();
            if (pageName.isEmpty()) {
                pageName = screen;
            }
            api.trackSupermarketsScreenViewed(position ? "empty_specials" : pageName, isSelected);
        });
    }

    /**
     * Reports opening more notifications. discount is sent as the count only when positive, so 0
     * or a negative number becomes null.
     */
    public static void trackRecommendation(final Boolean position, @Nullable final String title,
                                           final String status, final String message, final int discount) {
        String screen = status;

        // when StringUtils.isEmpty(status) holds, the current screen is reported instead of status
        if (StringUtils.isEmpty(status)) {
            screen = getScreen();
        }

        final String finalScreen = screen;
        dispatch(api -> {
            Integer count = null;

            if (discount > 0) {
                count = discount;
            }

            api.trackMoreNotificationsOpened(finalScreen, message, count,
                    position, title);
        });
        // Runs on the calling thread right after the dispatch, so it does not wait for the Segment
        // event.
        AppsFlyerOrderTracker.trackNotificationsOpened();
    }

    public static void trackPermission(final boolean opted) {
        dispatch(api -> api.trackHfsPlusFlyoutViewed(opted));
    }

    public static void trackOptIn(final Boolean opted) {
        dispatch(api -> api.trackLocationAccessAllowed(opted));
    }

    public static void trackPermalink(Taxon taxon) {
        dispatch(api -> api.trackCategorySelected(taxon.getPermalink()));
    }

    /**
     * The order count and supplier id are read inside the lambda, so the AppsFlyerOrderTracker
     * call here runs on the io thread. The supplier id is unboxed to long, so a null value drops
     * the event.
     */
    public static void trackSpecials(String string, final String source,
                                     final String name, List<Product> defaultSpecials,
                                     Boolean containsSpecials) {
        final String source1 = getScreen();
        dispatch(api -> {
            final long orderId = app.getOrderCount();
            final long userId = app.getPreferences().getSupplierId();
            AppsFlyerOrderTracker.trackSpecialsViewed(userId, orderId);
            // Campaign source first, then the screen captured at the call. For example, a stored
            // "social_sharing" reports "campaign screen", and an empty stored value reports the
            // captured screen.
            String screen = resolveCampaignSource();
            if (screen.isEmpty()) {
                screen = source1;
            }
            api.trackSpecialsListViewed(consumeIfPresent(new ProductListEvent("Specials"), event -> {
                event.setCategory(string);
                event.setProductsFromList(defaultSpecials);
            }),
                    screen, name, userId, orderId, source, containsSpecials);
        });
    }

    public static void trackNotice(final String status) {
        dispatch(api -> api.trackNotice(status));
    }

    public static void trackSearchPair(final String status, final String title) {
        final String screen = getScreen();
        dispatch(api -> api.trackHelpCenterScreenViewed(screen, title, status));
    }

    public static void trackAction (final String intent) {
        dispatch(api -> api.trackRateReplacementScreenViewed(intent));
    }

    public static void trackRetry(final int tries) {
        dispatch(api -> api.trackSpecificStoreOptionViewed(tries));
    }

    public static void trackOrderEvent(final String supplierId, final long stockLocationId,
                                       final String source, final Boolean position) {
        dispatch(api -> api.trackOrderEvent(supplierId,
                stockLocationId, source, position));
    }

    /**
     * order.getSubTotal() is called directly inside the lambda, even though the other order values
     * go through mapOrNull. The packaging promo values come from the first packaging.
     * AppsFlyerOrderTracker receives the same order at once on the calling thread.
     */
    public static void trackCheckoutStarted(Integer totalOrders, Order order,
                                            String voucherExpiry, boolean success, VoucherEvent checkoutEvent,
                                            String paymentMethod, String prescriptionStatus) {
        dispatch(api -> {
            api.trackCheckoutStarted(totalOrders,
                    mapOrNull(order, OrderHelper::getTotalUsd), "USD",
                    mapOrNull(order, OrderHelper::getTotalQuantity), "initiatecheckout",
                    mapOrNull(order, OrderHelper::getOrderVariantKeys),
                    mapOrNull(order, OrderHelper::getOrderStockLocationIds),
                    mapOrNull(order, OrderHelper::getOrderSupplierIds),
                    mapOrNull(order, OrderHelper::getOrderPermalinkSegments),
                    mapOrNull(order, OrderHelper::getOrderItemNames),
                    mapOrNull(order, OrderHelper::getOrderNumber), order.getSubTotal(),
                    success, voucherExpiry, mapOrNull(order, order1 -> {
                        return order1.packagings.get(0).hasPromo();
                    }), mapOrNull(order, order1 -> {
                        return order1.packagings.get(0).getPromoPrice();
                    }), checkoutEvent, paymentMethod, prescriptionStatus);
        });
        AppsFlyerOrderTracker.trackCheckoutStarted(order);
    }

    public static void trackListEvent(final String name) {
        dispatch(api -> api.trackListEvent(name));
    }

    public static void trackOutboundLink(@NonNull String url) {
        dispatch(api -> api.trackOutboundLink(url));
    }

    public static void trackMenuTap(final int status) {
        dispatch(api -> api.trackCategoryMenuScreenViewed(status));
    }

    public static void trackSignupOpen() {
        dispatch(SegmentApi::trackMenuTap);
    }

    public static void trackFavouriteOpen() {
        dispatch(SegmentApi::trackFacebookLoginClicked);
    }

    public static void trackRangeEvent(final String status, final String states,
                                       final Integer tries, final Integer count) {
        dispatch(api -> api.trackRangeEvent(status, states, tries, count));
    }

    public static void trackFavouritesView() {
        final String screen = getScreen();
        dispatch(api ->
                api.trackProductListViewedBasic(new ProductListEvent("Favourites"), screen));
    }

    /**
     * The parameter named name is a long and is passed last, after orderId.
     */
    public static void trackOrderItems(final long stockLocationId, final long name,
                                       final String orderId) {
        final String screen = getScreen();
        dispatch(api -> {
            api.trackPastOrdersScreenViewed(screen,
                    stockLocationId, orderId, name);
        });
    }

    public static void trackCampaignLoad() {
        dispatch(api -> api.trackSignUpScreenViewed(fallbackScreen));
    }

    public static void trackEntryPair(final String userName, final String message) {
        dispatch(api -> api.trackMessageEntered(userName, message));
    }

    public static void trackGenericFlag(final boolean position) {
        dispatch(api -> api.trackPrivacyConsentSubmitted(position));
    }

    /**
     * An empty or null screen argument is replaced by the current screen. The result is sent as
     * the wishlist event's source after the USD conversion.
     */
    public static void trackSuggestion(final Product product, final Long supplierId,
                                       final Long stockLocationId, final String screen, Order order) {

        String suggestionSource = screen;

        if (StringUtils.isEmpty(screen)) {
            suggestionSource = getScreen();
        }

        final String finalSuggestionSource = suggestionSource;
        convertProductToUsd(product, order, productParams -> {
            dispatch(api -> api.trackProductAddedToWishlist(productParams,
                supplierId, stockLocationId, finalSuggestionSource));
        });

    }

    /**
     * Reports sourceId, not the current screen. The product fields are read inside the lambda.
     */
    public static void trackQueryProduct(final Product product, final long supplierId,
                                         final long stockLocationId, final String context,
                                         final int groupId, final String session) {
        final String screen = getSourceId();
        dispatch(api -> {
            api.trackQueryProduct(mapOrNull(product.getTaxon(), taxon -> taxon.name), product.getName(),
                    mapOrNull(product.getVariant(), variant -> variant.sku), product.taxonIds,
                    supplierId, stockLocationId, context, groupId, session, screen);
        });
    }

    /**
     * Two screen values are sent: the screen argument, and sourceId as the group screen, which is
     * inserted after title.
     */
    public static void trackGroupedQuery(final Product product, final long supplierId,
                                         final long stockLocationId, final String screen,
                                         final String title, final String source,
                                         final String reason, final int onChangeAction) {
        final String groupScreen = getSourceId();
        dispatch(api -> {
            api.trackGroupedQuery(mapOrNull(product.getTaxon(),
                    taxon -> taxon.name), product.getName(), mapOrNull(product.getVariant(), variant -> variant.sku),
                    product.taxonIds, supplierId, stockLocationId, screen,
                    title, groupScreen, source, reason, onChangeAction);
        });
    }

    /**
     * sourceId is sent first as the current screen, and the screen argument is sent later, after
     * stockLocationId.
     */
    public static void trackSlotProduct(final Product product, final long supplierId,
                                        final long stockLocationId, final String screen,
                                        final String name, final String reason,
                                        final String lastMessage) {
        final String currentScreen = getSourceId();
        dispatch(api -> api.trackReplacementOptionPopupViewed(currentScreen, mapOrNull(product.getTaxon(),
                taxon -> taxon.name), product.getName(), mapOrNull(product.getVariant(), variant -> variant.sku),
                product.taxonIds, supplierId, stockLocationId, screen, name, reason, lastMessage));
    }

    /**
     * Builds the same argument layout as trackSlotProduct but has no lastMessage, and sends the
     * replacement-product event.
     */
    public static void trackReplacementProduct(final Product product, final long supplierId,
                                               final long stockLocationId, final String screen,
                                               final String name, final String reason) {
        final String currentScreen = getSourceId();
        dispatch(api -> api.trackReplacementProductViewed(currentScreen, mapOrNull(product.getTaxon(),
                taxon -> taxon.name), product.getName(), mapOrNull(product.getVariant(), variant -> variant.sku),
                product.taxonIds, supplierId, stockLocationId, screen, name, reason));
    }

    public static void trackImpression() {
        dispatch(api -> api.trackImpression());
    }

    public static void trackPromoCount(final String name, final Integer count) {
        dispatch(api -> api.trackLanguageSelectionsViewed(name, count));
    }

    public static void trackSearchSpecials(final String viewedScreen, final String count) {
        final String screen = getScreen();
        dispatch(api -> api.trackOrderStatusDetailsViewed(screen,
                viewedScreen, count));
    }

    /**
     * Sends the session-end event with the screen captured at the call.
     */
    public static void trackFeedback() {
        final String screen = getScreen();
        dispatch(api -> api.trackSessionEnd(screen));
    }

    public static void trackScreenOpened() {
        final String screen = getScreen();
        dispatch(api -> api.trackScreenOpened(screen));
    }

    public static void trackScreenShown() {
        final String screen = getScreen();
        dispatch(api -> api.trackScreenShown(screen));
    }

    public static void trackScreenClosed() {
        final String screen = getScreen();
        dispatch(api -> api.trackScreenClosed(screen));
    }

    public static void trackScreenVisit() {
        final String screen = getScreen();
        dispatch(api -> api.trackScreenVisit(screen));
    }

    public static void trackScreenMessage(final String message) {
        final String screen = getScreen();
        dispatch(api -> api.trackScreenMessage(screen, message));
    }

    /**
     * Sends the screen action to Segment, and calls AppsFlyerOrderTracker at once, without the
     * action or the screen.
     */
    public static void trackScreenAction(final String action) {
        final String screen = getScreen();
        dispatch(api -> api.trackScreenAction(screen, action));
        AppsFlyerOrderTracker.trackScreenAction();
    }

    public static void trackSearchSuggest(final String message) {
        dispatch(api -> api.trackSearchSelect(message));
    }

    public static void trackSearchInput(final String message) {
        // An empty message is sent as null, and null stays null. Any other text, including
        // whitespace only, is sent as given.
        dispatch(api -> api.trackItemShareClicked(message != null && message.isEmpty() ? null : message));
    }

    public static void trackHitPair(final long userId, final long input) {
        dispatch(api -> api.trackHitPair(userId, input));
    }

    public static void trackIdPair(final Long supplierId, final Long stockLocationId) {
        dispatch(api -> api.trackIdPair(supplierId, stockLocationId));
    }

    public static void trackPermalinkValue(final String permalink) {
        dispatch(api -> api.trackPermalinkValue(permalink));
    }

    public static void trackValueEvent(final String value) {
        dispatch(api -> api.trackValueEvent(value));
    }

    public static void trackMessageEvent(final String message) {
        dispatch(api -> api.trackMessageEvent(message));
    }

    public static void trackInfoEvent(final String info) {
        dispatch(api -> api.trackInfoEvent(info));
    }

    public static void trackNameEvent(final String name) {
        dispatch(api -> api.trackNameEvent(name));
    }

    /**
     * itemCount is sent one-based, so 0 becomes 1. A null itemCount throws on unboxing inside the
     * lambda, and the event is dropped.
     */
    public static void trackYourList(final Product product, final Order order, final Integer itemCount,
                                     final Long supplierId) {
        final String screen = getScreen();
        convertProductToUsd(product, order, productParams -> {
            dispatch(api -> api.trackProductAddedToShoppingList(
                    buildScreenContext(productParams, "your list",
                    screen, null), itemCount + 1, supplierId));
        });
    }

    /**
     * Reports a product view. The USD product params are extended with orderDetails, and the
     * screen is resolved from the campaign source.
     */
    public static void trackCartItemAdd(final Long supplierId, final Product product,
                                        final Order order, final boolean success,
                                        final Map<String, Object> orderDetails,
                                        final String _screen) {
        final String provider = getScreen();

        convertProductToUsd(product, order, productParams -> {
            dispatch(api -> {
                // orderDetails are merged after the USD fields set by convertProductToUsd.
                productParams.putAll(orderDetails);
                // resolveCampaignSource runs on the io thread and may clear a stored
                // "social_sharing". An empty result falls back to the screen captured at the call.
                String screenName = resolveCampaignSource();

                if (screenName.isEmpty()) {
                    screenName = provider;
                }

                final String finalScreenName = screenName;
                final boolean user = product.vendor != null;
                // A supplier id of null or 0 gives supported false and sends a null supplier id.
                // For example, 42 gives true and 42. user is true when the product has a vendor.
                final boolean supported = supplierId != null && supplierId != 0;

                api.trackProductViewed(productParams, finalScreenName, app.counter, supported,
                        supplierId != null && supplierId != 0 ? supplierId : null,
                        success, user, _screen);
            });
        });
        // Runs on the calling thread before the rate fetch completes, so this call does not wait
        // for the USD conversion.
        AppsFlyerOrderTracker.trackProductViewed(order, product);

    }

    public static void trackCartView() {
        final String screen = getScreen();
        dispatch(api -> api.trackCartView(screen));
    }

    public static void trackSuggestionTap() {
        dispatch(SegmentApi::trackOrderFeeFlyoutViewed);
    }

    public static void trackMapEvent(final long stockLocationId, final long supplierId,
                                     final long id,
                                     final Map<String, Object> params) {
        dispatch(api -> api.trackVendorSectionClicked(stockLocationId, supplierId,
                id, params));
    }

    /**
     * The payload's source and target stock locations each supply a vendor id and a location id,
     * and the event also gets a same-vendor flag.
     */
    public static void trackCopyCartSummary(final CopyCartPayload copyCartPayload,
                                            final boolean isSuggestion) {
        final String screen = getScreen();
        dispatch(api -> {
            final Long sourceVendor = mapOrNull(copyCartPayload.getStockLocationSource(),
                    stockLocation -> {
                        return stockLocation.supplier.remoteId;
                    });
            final Long targetVendor = mapOrNull(copyCartPayload.getStockLocationTarget(),
                    stockLocation -> {
                        return stockLocation.supplier.remoteId;
                    });
            final Long sourceVendorId = mapOrNull(copyCartPayload.getStockLocationSource(),
                    stockLocation -> {
                        return stockLocation.remoteId;
                    });
            final Long targetVendorId = mapOrNull(copyCartPayload.getStockLocationTarget(),
                    stockLocation -> {
                        return stockLocation.remoteId;
                    });
            // Objects.equals makes the flag true when both vendors are equal, including when both
            // are null. For example, vendors 7 and 7 give true, and 7 and 9 give false.
            api.trackCopyCartSelected(sourceVendor, sourceVendorId,
                    Objects.equals(targetVendor, sourceVendor), targetVendor,
                    targetVendorId, screen, isSuggestion);
        });
    }

    public static void trackCopyCart(final Product product, final Order order) {
        final String screen = getScreen();
        convertProductToUsd(product, order, productParams -> {
            dispatch(api -> {
                api.trackProductAdded(buildScreenContext(productParams, "copy cart",
                    screen, null));
            });
        });
    }

    /**
     * Computes the same four ids and same-vendor flag as trackCopyCartSummary, and adds the
     * payload's availability percentage.
     */
    public static void trackCopyCartPayload(final CopyCartPayload copyCartPayload,
                                            final boolean fromFlyout) {
        final String screen = getScreen();
        dispatch(api -> {
            final Long sourceVendor = mapOrNull(copyCartPayload.getStockLocationSource(),
                    stockLocation -> {
                        return stockLocation.supplier.remoteId;
                    });
            final Long targetVendor = mapOrNull(copyCartPayload.getStockLocationTarget(),
                    stockLocation -> {
                        return stockLocation.supplier.remoteId;
                    });
            final Long sourceVendorId = mapOrNull(copyCartPayload.getStockLocationSource(),
                    stockLocation -> {
                        return stockLocation.remoteId;
                    });
            final Long targetVendorId = mapOrNull(copyCartPayload.getStockLocationTarget(),
                    stockLocation -> {
                        return stockLocation.remoteId;
                    });
            api.trackCopyCartFlyoutViewed(sourceVendor, sourceVendorId,
                    Objects.equals(targetVendor, sourceVendor), targetVendor,
                    targetVendorId, screen,
                    copyCartPayload.getAvailabilityPercentage(),
                    fromFlyout);
        });
    }

    public static void trackIdList(final String source, final List<Long> ids) {
        dispatch(api -> api.trackIdListViewed(source, ids));
    }

    /**
     * Reports viewed product ids. A supplier id of 0 is sent as null, and a null supplier id
     * throws on unboxing, which drops the event.
     */
    public static void trackProductIds(final String source, final List<Long> productIds,
                                       final String query, final Long supplierId) {
        dispatch(api -> {
            // An empty list is reported as the single id 0. The 0 is added to the caller's own
            // list, on the io thread, so the caller sees it afterwards, and an unmodifiable list
            // throws here.
            if (productIds.isEmpty()) {
                productIds.add(0L);
            }
            if (supplierId == 0L) {
                api.trackProductIdsViewed(source, productIds, query, null);
            } else {
                api.trackProductIdsViewed(source, productIds, query, supplierId);
            }
        });
    }

    /**
     * An empty or null label is replaced by the current screen. The result is sent with the USD
     * product params to the favourite-removed event.
     */
    public static void trackFavourite(final Product product,
                                      final Long supplierId,
                                      final Long stockLocationId, final String label,
                                      final Order order) {

        String screen = label;

        if (StringUtils.isEmpty(label)) {
            screen = getScreen();
        }

        final String finalScreen = screen;
        convertProductToUsd(product, order, productParams -> {
            dispatch(api -> api.trackFavouriteItemRemoved(productParams,
                supplierId, stockLocationId, finalScreen));
        });
    }

    public static void trackBannerEvent(final String status, final String states,
                                        final String message) {
        // Computed on the calling thread, so a null states throws before anything is dispatched. A
        // value equal to SHOPPING's string gives "Shopping", and any other value gives
        // "Delivering".
        final String stage = states.equals(FreshCallStatus.Stage.SHOPPING.toString()) ? "Shopping" : "Delivering";
        dispatch(api -> api.trackBannerEvent(status, stage, message));
    }

    public static void trackFlagPair(final String query, final boolean message1,
                                     final boolean status) {
        final String screen = getScreen();
        dispatch(api -> api.trackOrderStatusScreenViewed(screen, query, message1,
                status));
    }

    /**
     * All order values are computed inside the lambda, so they reflect the order as it is when the
     * io thread runs the call.
     */
    public static void trackOrderSummary(final Order order,
                                         final boolean fulfillmentStatus,
                                         final DeliveryPromoParams orderItems, final VoucherEvent checkoutEvent,
                                         @Nullable final Packaging packaging) {
        final String screen = getScreen();
        dispatch(api -> {
            int count = 0;
            List<LineItem> lineItems = order.lineItems;

            // A null line item list counts as 0 items. The OrderHelper calls below receive the
            // order as it is.
            if (lineItems != null) {
                count = order.lineItems.size();
            }

            final Double orderTotal = OrderHelper.getTotalUsd(order);
            final int totalQuantity = OrderHelper.getTotalQuantity(order);
            final int counter = app.counter;
            // Sent as a flag only: true when the item savings total is positive.
            final boolean itemSavingTotal = OrderHelper.getItemSavingTotal(order) > 0;
            final List<String> variantKeys = OrderHelper.getOrderVariantKeys(order);
            final List<String> permalinkSegments = OrderHelper.getOrderPermalinkSegments(order);
            final List<Long> stockLocationIds = OrderHelper.getOrderStockLocationIds(order);
            final List<Long> supplierIds = OrderHelper.getOrderSupplierIds(order);
            final List<String> itemNames = OrderHelper.getOrderItemNames(order);
            final String orderNumber = OrderHelper.getOrderNumber(order);
            // Without packaging, hasPromo is false and promoPrice is null.
            final Boolean hasPromo = mapOrDefault(packaging, Packaging::hasPromo,
                    false);
            final Double promoPrice = mapOrNull(packaging, Packaging::getPromoPrice);
            CompositeEventParams params;
            // The delivery promo params and the voucher event are combined into one
            // CompositeEventParams sent as the last argument.
            params = new CompositeEventParams();
            params.addDeliveryParams(orderItems);
            params.addVoucherParams(checkoutEvent);

            api.trackCartViewed(screen, count, orderTotal, "USD", totalQuantity, "cart",
                    variantKeys, stockLocationIds, supplierIds, permalinkSegments, itemNames,
                    counter, itemSavingTotal, orderNumber, order.getSubTotal(),
                    fulfillmentStatus, promoPrice, hasPromo, params);

        });
    }

    /**
     * Sends the current screen and _screen as two separate arguments, under the fixed list name
     * "Past Order Detail".
     */
    public static void trackPastOrderDetail(final String _screen, final long supplierId,
                                            final long stockLocationId, final String pageType,
                                            final String orderNumber, final boolean paymentScreen) {
        final String screen = getScreen();
        dispatch(api -> api.trackProductListViewedOrderStatus(new ProductListEvent(
                "Past Order Detail"), screen, _screen, supplierId, stockLocationId,
                pageType, orderNumber, paymentScreen));
    }

    public static void trackInspirationDetail(final Long inspirationId, final int itemCount,
                                              final int viewedCount, final int addedCount) {
        final String screen = getScreen();
        dispatch(api -> api.trackInspirationDetailViewed(new ProductListEvent("Inspiration Detail"),
                screen, inspirationId, itemCount, viewedCount, addedCount));
    }

    public static void trackTrending(@Nullable final String category, @Nullable final Integer position) {
        final String screen = getScreen();
        dispatch(api -> api.trackTrendingListViewed(new ProductListEvent("Trending"), screen,
                category, position));
    }

    public static void trackMatchEvent(final String message) {
        final String screen = getScreen();
        dispatch(api -> api.trackDriverMapViewed(screen, message));
    }

    public static void trackCodeEvent(final int page) {
        dispatch(api -> api.trackCodeEvent(page));
    }

    /**
     * Both previousScreen and app.counter are read when the io thread runs the call, not when this
     * method is called.
     */
    public static void trackCurrentScreen() {
        dispatch(api -> api.trackDeliveryMode(getPreviousScreen(), app.counter));
    }

    /**
     * totalCount is lower-cased inside the lambda, so a null value drops the event.
     */
    public static void trackDetailEvent(Long position, Integer seen, String totalCount) {
        dispatch(api -> {
            api.trackCcPromotionDetailViewed(position, seen, totalCount.toLowerCase());
        });
    }

    public static void trackLinkOpen(final String url) {
        dispatch(api -> api.trackLinkOpen(url));
    }

    /**
     * Reports the delivery time screen. Slot availability, mismatched suppliers and delivery
     * discount details are added, and order values are read when the call runs.
     */
    public static void trackSlotSelected(List<Slot> slots, List<Date> dates,
                                         Slot slot,
                                         Boolean mismatchedSuppliers, Order order) {
        dispatch(api -> {
            final SlotParams params = new SlotParams(slots, dates);
            final String status = getPreferences().getDeliveryPromoStatus();
            final boolean applied = "applied".equals(status);
            params.setDeliveryDiscountApplied(applied);
            params.setDeliveryDiscountAmount(getPreferences().getDeliveryDiscountAmount());
            // A null slot gives available false and a null reason. A null mismatchedSuppliers is
            // sent as false.
            api.trackDeliveryTimeViewed(order.number, slot != null ?
                            slot.available : false,
                    mismatchedSuppliers != null ? mismatchedSuppliers : false,
                    slot != null ? slot.unAvailableReason : null,
                    order.getSupplierId(), order.getStockLocationId(), params);
        });
    }

    /**
     * Reports either a category or a subcategory view, chosen by specified, and makes the matching
     * AppsFlyerOrderTracker call on the io thread.
     */
    public static void trackCategoryView(final Long supplierId, final Long stockLocationId,
                                         final String categoryName, final String name,
                                         final boolean specified, final List<Product> defaultSpecials,
                                         Boolean containsSpecials, final String typeName,
                                         final Boolean containsSubCategories) {
        final String source = getScreen();
        dispatch(api -> {
            final ProductListEvent event = consumeIfPresent(
                    new ProductListEvent(specified ? "Subcategory" : "Category"), evt -> {
                        evt.setCategory(categoryName);
                        evt.setProductsFromList(defaultSpecials);
                    });
            final int counter = app.counter;
            // resolveCampaignSource runs in both branches, so a stored "social_sharing" is cleared
            // even though only the category branch uses the resolved screen.
            String screen = resolveCampaignSource();
            if (screen.isEmpty()) {
                screen = source;
            }

            // The subcategory branch reports the captured screen and app.counter. The category
            // branch reports the resolved screen and the specials and type flags. Both pass 0 at
            // the same argument position.
            if (specified) {
                AppsFlyerOrderTracker.trackSubcategoryViewed(stockLocationId, supplierId);
                api.trackSubcategoryViewed(event,
                        counter, source, stockLocationId, supplierId, 0, name, containsSubCategories);
            } else {
                AppsFlyerOrderTracker.trackCategoryViewed(stockLocationId, supplierId);
                api.trackCategoryViewed(event,
                        screen, stockLocationId, supplierId, 0, name,
                        containsSpecials, typeName, containsSubCategories);
            }
        });
    }

    /**
     * Sends the subcategory-clicked event and the subcategory-opened event from the same category
     * and subcategory. A missing taxon throws inside the lambda, and both events are dropped.
     */
    public static void trackSubcategory(final Product product, final long supplierId,
                                        final long stockLocationId, final String source) {
        dispatch(api -> {
            final Taxon category = product.getCat();
            final Taxon subCategory = product.getSubCat();
            api.trackSubcategoryClicked(category.name, subCategory.name, subCategory.getPermalink(),
                    source, supplierId, stockLocationId);
            api.trackSubcategoryOpened(category.name, subCategory.name, subCategory.getPermalink(),
                    supplierId, stockLocationId);
        });
    }

    /**
     * Sets authSource to "grabfresh login" before dispatching, for a later trackAuthSource.
     */
    public static void trackGrabfreshLogin() {
        authSource = "grabfresh login";
        dispatch(SegmentApi::trackGrabFreshLoginClicked);
    }
    /**
     * Reports authSource as set by the latest of the three login methods at the time the io thread
     * runs the call, or null if none has run.
     */
    public static void trackAuthSource(final boolean count) {
        dispatch(api -> api.trackResetPasswordSubmitted(authSource, count));
    }
    /**
     * The slot list and the chosen slot are combined in SlotParams. The delivery promo status
     * counts as applied only when it is exactly "applied".
     */
    public static void trackOrderSlot(@NonNull final Order order, @NonNull final List<Slot> totalCost,
                                      @NonNull final Slot count) {
        dispatch(api -> {
            final String status = getPreferences().getDeliveryPromoStatus();
            final boolean applied = "applied".equals(status);
            api.trackDeliverySlotSelected(order.number, order.getSupplierId(), order.getStockLocationId(),
                    new SlotParams(totalCost, count), applied, getPreferences().getDeliveryDiscountAmount());
        });
    }

    public static void trackSearchQuery(final String query) {
        dispatch(api -> api.trackInsertLocationFlyoutViewed(query));
    }

    public static void trackCartReset () {
        dispatch(SegmentApi::trackPrivacyConsentFlyoutViewed);
    }

    /**
     * Sends the store-screen event with the captured screen and every filter value, then calls
     * AppsFlyerOrderTracker at once with only the supplier and brand ids.
     */
    public static void trackProductFilter(final Long _supplierId, final Long _brandId,
                                          final String sortOption, final Boolean isSortDescending,
                                          final Integer trackingId,
                                          final String triggerType, final String errorMessage,
                                          final Boolean isLiked, final Boolean isRecommended,
                                          final List<String> productIds, final List<String> cartPermalinks,
                                          final Integer minPrice, final Integer maxPrice,
                                          final StorePositionEvent position, final Boolean isSponsored) {
        final String screen = getScreen();
        dispatch(api -> api.trackStoreScreenViewed(screen, _supplierId, _brandId, sortOption, isSortDescending,
                trackingId, triggerType, errorMessage,
                isLiked, isRecommended, productIds, cartPermalinks,
                minPrice, maxPrice, position, isSponsored));
        AppsFlyerOrderTracker.trackStoreScreenViewed(_supplierId, _brandId);
    }

    /**
     * The screen is captured at the call, and app.counter is read when the io thread runs the
     * call. Parameter order and API argument order differ, for example storeCount comes before
     * hasAddress.
     */
    public static void trackStoreList(final Boolean fromOnboarding, final Boolean hasAddress,
                                      final Integer storeCount, final Boolean hasSpecials,
                                      final Boolean hasFreeDelivery, final Boolean hasPromotion,
                                      final Integer promotionCount, final String source,
                                      final Boolean hasBanner, final Integer bannerCount,
                                      final Integer categoryCount, final Boolean hasRecommendation,
                                      final Integer recommendationCount, final Boolean isReturningUser,
                                      final SupplierListParams params) {
        final String screen = getScreen();
        dispatch(api -> api.trackStoreListViewed(screen, app.counter, storeCount, hasAddress,
                hasSpecials, hasFreeDelivery, hasPromotion, promotionCount, source, hasBanner,
                bannerCount, categoryCount, hasRecommendation, recommendationCount, params,
                fromOnboarding, isReturningUser));
        AppsFlyerOrderTracker.trackStoreListViewed();
    }

    /**
     * Whether a stock location is stored in preferences is checked when the dispatched call runs.
     */
    public static void trackStoreSelected(final String source, final Long supplierId,
                                          final Long stockLocationId, final String name) {
        dispatch(api -> api.trackStoreSelected(source, supplierId, stockLocationId,
                app.getPreferences().hasStockLocation(), name));
    }

    /**
     * the event fires only when the url's deeplink_type query parameter passes StringUtils.isNotEmpty and equals
     * "campaign", ignoring case; otherwise nothing is sent
     */
    public static void trackDeeplinkCampaign(final String source, final String url) {
        // The url is parsed on the calling thread, so an event is dispatched only after the query
        // parameter has been checked here.
        final String deeplinkType = Uri.parse(url).getQueryParameter("deeplink_type");
        if (StringUtils.isNotEmpty(deeplinkType) && deeplinkType.equalsIgnoreCase("campaign")) {
            dispatch(api -> api.trackCampaignOpened(source, Boolean.TRUE, null, null, null, null, null, null));
        }
    }

    /**
     * A stored "social_sharing" campaign source is reported as "item share" and is not cleared,
     * unlike in resolveCampaignSource. Other stored values are sent unchanged.
     */
    public static void trackCampaignItem(final String itemName, final int position,
                                         final boolean fromSearch, final Long supplierId,
                                         final Long stockLocationId, final String sku) {
        dispatch(api -> {
            final String campaignSource = app.getPreferences().getCampaignSource();
            api.trackCampaignOpened(campaignSource.equalsIgnoreCase("social_sharing") ? "item share" : campaignSource,
                    null, itemName, position, fromSearch, supplierId, stockLocationId, sku);
        });
    }

    /**
     * The Segment event is sent for both values, but AppsFlyerOrderTracker is told only when
     * selected is true.
     */
    public static void trackOptionSelected(final boolean selected, final String option) {
        dispatch(api -> api.trackOptionSelected(selected, option));
        if (selected) {
            AppsFlyerOrderTracker.trackOptionSelected();
        }
    }

    public static void trackConsent(final boolean accepted, @Nullable final Boolean fromSettings,
                                    @Nullable final String source) {
        dispatch(api -> api.trackConsentSubmitted(accepted, fromSettings, source));
    }

    public static void trackScreenSource(final String source) {
        // when StringUtils.isEmpty(source) holds, fallbackScreen is reported instead, and it may be null
        final String screenSource = StringUtils.isEmpty(source) ? fallbackScreen : source;
        dispatch(api -> api.trackSourceScreenViewed(screenSource));
    }

    /**
     * The list name is copied on the calling thread, so a later setListName does not change this
     * event.
     */
    public static void trackListName() {
        final String listName = getListName();
        dispatch(api -> api.trackListViewed(listName));
    }

    /**
     * Returns the stored campaign source, except that "social_sharing" in any letter case is
     * returned as "campaign screen" and the stored value is replaced by "". The next caller then
     * sees the empty value and falls back to its own screen. A null stored value throws on
     * equalsIgnoreCase.
     */
    public static String resolveCampaignSource() {
        String color = app.getPreferences().getCampaignSource();
        if (color.equalsIgnoreCase("social_sharing")) {
            app.getPreferences().saveCampaignSource("");
            color = "campaign screen";
        }
        return color;

    }

    /**
     * Sends the replacement-screen event with the captured screen followed by the five values, in
     * parameter order.
     */
    public static void trackQuantities(final Integer lineItemCount, final Integer page,
                                       final Integer productsCount, final Integer targetSupplierId,
                                       final String username) {
        final String screen = getScreen();
        dispatch(api -> api.trackReplacementScreenViewed(screen, lineItemCount, page,
                productsCount, targetSupplierId, username));
    }

    /**
     * the logout properties: a forced logout, whether an authorization error caused it, and its
     * message
     */
    public static void trackToggleEvent(final boolean isForceLogout,
                                        @Nullable final Boolean isRefreshToken,
                                        @Nullable final String message) {
        dispatch(api -> api.trackLogOutSaved(isForceLogout, isRefreshToken, message));
    }

    public static void trackCampaignToggle(final boolean success, @Nullable final String errorType) {
        dispatch(api -> api.trackOtpSubmitted(success, errorType));
    }

    public static void trackLabelOnly(final String type) {
        dispatch(api -> api.trackPointInfoFlyoutViewed(type));
    }

    public static void trackQueryEvent(final String orderNumber) {
        dispatch(api -> api.trackContactPreferencePopupViewed(orderNumber));
    }

    public static void trackRelatedItems(final String orderNumber, final long supplierId,
                                         final long stockLocationId) {
        dispatch(api -> api.trackDeliveryPromoFlyoutViewed(orderNumber, supplierId, stockLocationId));
    }

    public static void trackNumber(final int minimumSpendThreshold) {
        dispatch(api -> api.trackMinimumBasketFlyoutViewed(minimumSpendThreshold));
    }

    public static void trackShareAppSelected(final String method) {
        dispatch(api -> api.trackItemShared(method));
    }

    /**
     * the source is the screen set before the privacy policy screen sets its own
     */
    public static void trackProfileOpen() {
        final String source = getScreen();
        dispatch(api -> api.trackPrivacyPolicyScreenViewed(source));
    }

    public static void trackDeleteEvent(final String source) {
        dispatch(api -> api.trackInspirationListViewed(source));
    }

    /**
     * This overload takes only a shopping list id and sends the recipe-screen event, unlike the
     * product overload above.
     */
    public static void trackFavourite(final Long shoppingListId) {
        dispatch(api -> api.trackRecipeScreenViewed(shoppingListId));
    }
}
