package com.mitalin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.android.R;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.modules.BrandFilter.BrandFilterActivity;
import com.mitalin.modules.Payment.CCPromotion.PaymentCCPromotionActivity;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.OrderUpdateMultipleItemPayload;
import com.mitalin.snowflakes.hoverfly.models.SlotPostBody;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.sendbird.android.ChatPlatformApi;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the order and after-sale tests share: the API server stand-in that the app reaches through
 * its API host setting, the seed user (Aisyah, store 1) signed in, waiting for the app's background
 * calls, and reading the server's state as its API answers it.
 */
public final class OrderTestSupport {

  public static final String TOKEN = "seed-token-aisyah";

  private static ApiServer server;
  private static String base;
  private static MockWebServer chatUsersApi;

  private OrderTestSupport() {
  }

  public static void startServer() throws IOException {
    server = new ApiServer();
    base = server.start();
    System.setProperty("mitalin.api.host", base.replaceFirst("/api/$", ""));
  }

  /**
   * The chat service's user API, where the app's setting sendbird.api.url points it (the chat
   * service holds the channels of the server's placed orders); stopServer stops it.
   */
  public static void startChatUsersApi() throws IOException {
    chatUsersApi = new MockWebServer();
    chatUsersApi.setDispatcher(new ChatPlatformApi(Keys.getSendbirdApiToken()));
    chatUsersApi.start();
    System.setProperty("sendbird.api.url", chatUsersApi.url("/").toString().replaceAll("/$", ""));
  }

  public static void stopServer() {
    server.shutdown();
    try {
      if (chatUsersApi != null) chatUsersApi.shutdown();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    chatUsersApi = null;
    AppStateReset.forgetProcessState();
  }

  /**
   * The seed user, signed in, who has picked a delivery address in Malaysia and store 1.
   */
  public static void signIn() {
    AppStateReset.asInstalled();
    AppStateReset.consented();
    // The tracking that the app's start sets up (SegmentInit) for the screens' events.
    SegmentTracker.initialize(RuntimeEnvironment.getApplication());
    saveSignedInUser();
  }

  /** Signed in as above, past the language prompt, with this delivery address for home. */
  public static void signInAt(String address1, double lat, double lon) {
    signIn();
    at(address1, lat, lon);
  }

  /** Past the language prompt, with this delivery address for home. */
  public static void at(String address1, double lat, double lon) {
    SharedPreferencesManager preferences = SharedPreferencesManager.getInstance();
    preferences.saveShouldShowChooseLanguageDialog(false);
    Address address = new Address();
    address.address1 = address1;
    address.lat = lat;
    address.lon = lon;
    address.setCountryCode("MY");
    preferences.setMapAddress(address);
  }

  /** The same user's sign-in and choices as saved, with the app's services left as they are. */
  public static void saveSignedInUser() {
    Address address = new Address();
    address.setCountryCode("MY");
    SharedPreferencesManager.getInstance().setMapAddress(address);
    StockLocation store = new StockLocation();
    store.remoteId = 1L;
    store.name = "Green Grocer Bangsar";
    SharedPreferencesManager.getInstance().saveStockLocation(store);
    User user = new User();
    user.remoteId = 1L;
    user.email = "aisyah@example.com";
    user.token = TOKEN;
    user.isCorporate = false;
    user.save();
    SharedPreferencesManager.getInstance().saveUserAttributes(user);
    ICartApplication.getInstance().getCurrentUser();
  }

  /**
   * A tap, and what it posts. ButterKnife's click listeners take one tap until the main thread
   * has run the task that takes taps again; a test that ends before that (Robolectric drops its
   * tasks) would leave every later test's taps ignored, so taps are taken again first.
   */
  /**
   * Opens a product list's brand screen, taps the rows (a row's box, or "All brands" at -1), applies and
   * comes back to the list; answers the brands the screen offered.
   */
  public static List<String> chooseBrands(ActivityController<? extends Activity> list, int... rows) throws Exception {
    click(list.get().findViewById(R.id.ui_view_product_list_page_filter_by_brand_container));
    AtomicReference<Intent> opened = new AtomicReference<>();
    waitFor(() -> opened.updateAndGet(i -> i != null ? i : shadowOf(list.get()).getNextStartedActivity()) != null);
    list.pause();
    BrandFilterActivity activity = Robolectric.buildActivity(BrandFilterActivity.class, opened.get()).setup().get();
    RecyclerView brands = activity.findViewById(R.id.recyclerview_brand);
    brands.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    brands.layout(0, 0, 1080, 2000);
    List<String> offered = new ArrayList<>();
    for (int i = 0; i < brands.getChildCount(); i++) {
      offered.add(((TextView) brands.getChildAt(i).findViewById(R.id.checkbox_brand)).getText().toString());
    }
    for (int row : rows) {
      click(row < 0 ? activity.findViewById(R.id.layout_all_brand_checkbox)
          : brands.getChildAt(row).findViewById(R.id.layout_checkbox_container));
    }
    click(activity.findViewById(R.id.button_apply));
    assertTrue(activity.isFinishing());
    list.stop().restart().start().resume();
    return offered;
  }

  public static void click(View view) {
    try {
      Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
      enabled.setAccessible(true);
      enabled.setBoolean(null, true);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * What a user's taps send to put a quantity of a product in a cart: the app's own
   * update_multiple call; the cart as the server answers it.
   */
  public static Order putInCart(String number, long stockLocationId, long variantId, int quantity) {
    OrderUpdateMultipleItemPayload payload = new OrderUpdateMultipleItemPayload();
    payload.stockLocationId = stockLocationId;
    payload.lineItems = new ArrayList<>();
    OrderUpdateMultipleItemPayload.Item item = new OrderUpdateMultipleItemPayload.Item();
    item.variantId = variantId;
    item.quantity = quantity;
    payload.lineItems.add(item);
    return ServiceLocator.getService(OrderService.class).updateMultipleItem(number, null, payload)
        .blockingFirst().order;
  }

  /**
   * The seed user signed in, with the token that the app's API calls carry, and their cart at
   * store 1 as the server answers it, handed to the app: with the quantity of product 1000 in it,
   * or empty at 0.
   */
  public static Order signedInCart(int quantity) {
    signIn();
    ServiceLocator.get(CommonStorage.class).setOAuthToken(TOKEN);
    Order cart = ServiceLocator.getService(OrderService.class).getPendingOrders(1).blockingFirst().orders.get(0);
    cart = quantity == 0 ? cart : putInCart(cart.number, 1, 1000, quantity);
    ICartApplication.getInstance().updateOrderInList(cart);
    return cart;
  }

  /** The seed user's saved card (seed.json credit_cards), as the add-card step's answer gives it. */
  public static CreditCard savedCard() {
    CreditCard card = new CreditCard();
    card.recurringDetailReference = "8415000000000001";
    card.info = new CreditCard.CardInfo();
    card.info.number = "1111";
    card.info.holderName = "Aisyah Rahman";
    card.info.expiryMonth = 12;
    card.info.expiryYear = 2030;
    return card;
  }

  /** The cart with its store's next delivery slot, as the server answers it, handed to the app. */
  public static Order withNextSlot(Order cart) {
    SlotPostBody slot = new SlotPostBody();
    slot.slotId = cart.lineItems.get(0).stockLocation.nextAvailableSlot.remoteId;
    cart = ServiceLocator.getService(OrderService.class).updateDeliverySlot(cart.number, slot).blockingFirst();
    ICartApplication.getInstance().updateOrderInList(cart);
    return cart;
  }

  /** The checkout of the cart, opened as the cart's checkout button opens it. */
  public static ActivityController<CheckoutActivity> checkout(Order cart) {
    return Robolectric.buildActivity(CheckoutActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
            .putExtra("ICartConstant.ORDER_NUMBER", cart.number)).setup();
  }

  /** The payment step that the checkout's next button opens for the cart, given its next slot. */
  public static PaymentCCPromotionActivity paymentStep(Order cart) {
    withNextSlot(cart);
    CheckoutActivity checkout = checkout(cart).get();
    click(checkout.findViewById(R.id.next));
    return Robolectric.buildActivity(PaymentCCPromotionActivity.class,
        shadowOf(checkout).getNextStartedActivity()).setup().get();
  }

  /** The events that a view model posts for a screen in the foreground, bound to the subscriber. */
  public static EventObservable events(Object subscriber) {
    EventObservable events = EventObservable.get(new Resumed());
    EventObservable.bindSubscriber(subscriber, events);
    return events;
  }

  private static final class Resumed implements LifecycleOwner {
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    Resumed() {
      registry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @NonNull @Override public Lifecycle getLifecycle() {
      return registry;
    }
  }

  public static void await(BooleanSupplier done) throws InterruptedException {
    waitFor(done);
    assertTrue("not done in time", done.getAsBoolean());
  }

  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The shown text view holding the text, in the window laid out at a phone's width. */
  public static View shownText(View root, String text) {
    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    root.layout(0, 0, 720, root.getMeasuredHeight());
    return find(root, text);
  }

  /** The home's list of the stores near the delivery address, once it shows. */
  public static RecyclerView nearbySuppliers(View root) throws InterruptedException {
    waitFor(() -> shownText(root, "Stores near you") != null);
    View section = shownText(root, "Stores near you");
    while (section.getId() != R.id.component_preview) section = (View) section.getParent();
    return section.findViewById(R.id.ui_view_preview_recycler_view);
  }

  /** The list laid out at a phone's width and tall enough for every row. */
  private static void layOut(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 8000);
  }

  /** The row of the laid-out list whose text view (textId) holds the text. */
  public static View rowWithText(RecyclerView list, int textId, String text) {
    layOut(list);
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView view = list.getChildAt(i).findViewById(textId);
      if (view != null && view.getText().toString().contains(text)) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  public static View rowWithName(RecyclerView list, String name) {
    return rowWithText(list, R.id.ui_view_product_list_product_name_text_view, name);
  }

  /** The product names that the laid-out list's rows show. */
  public static List<String> productNames(RecyclerView list) {
    List<String> names = new ArrayList<>();
    layOut(list);
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView name = list.getChildAt(i).findViewById(R.id.ui_view_product_list_product_name_text_view);
      if (name != null) {
        names.add(name.getText().toString());
      }
    }
    return names;
  }

  /**
   * The shown view of the id, in the window laid out at a phone's width and tall enough for every
   * row of its lists.
   */
  public static View shownView(View root, int id) {
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 8000);
    return find(root, id);
  }

  private static View find(View view, int id) {
    if (view.getId() == id && view.isShown()) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), id);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static View find(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) return null;
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * The server's answer to GET path (relative to its /api/), as the seed user.
   */
  public static JsonObject get(String path) throws IOException {
    Request request = new Request.Builder().url(base + path)
        .header("Authorization", "Bearer " + TOKEN).build();
    try (Response response = new OkHttpClient().newCall(request).execute()) {
      return JsonParser.parseString(response.body().string()).getAsJsonObject();
    }
  }
}
