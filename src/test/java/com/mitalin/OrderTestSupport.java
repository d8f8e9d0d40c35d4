package com.mitalin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.OrderUpdateMultipleItemPayload;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/**
 * What the order and after-sale tests share: the API server stand-in that the app reaches through
 * its API host setting, the seed user (Aisyah, store 1) signed in, waiting for the app's background
 * calls, and reading the server's state as its API answers it.
 */
public final class OrderTestSupport {

  public static final String TOKEN = "seed-token-aisyah";

  private static ApiServer server;
  private static String base;

  private OrderTestSupport() {
  }

  public static void startServer() throws IOException {
    server = new ApiServer();
    base = server.start();
    System.setProperty("mitalin.api.host", base.replaceFirst("/api/$", ""));
  }

  public static void stopServer() {
    server.shutdown();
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
