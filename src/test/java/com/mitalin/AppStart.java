package com.mitalin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitalin.activities.DeeplinkActivity;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.common.ICartApplication;
import com.mitalin.ui.module.splash.SplashActivity;
import com.sendbird.android.ChatPlatformApi;
import com.sendbird.calls.server.CallsPlatformApi;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does: `mvn test -Dtest=AppStart` (a link: add -Ddeeplink=URI, e.g.
 * -Ddeeplink='mitalin://open?deeplink_type=cart', which goes to DeeplinkActivity). The app
 * (ICartApplication) is created with the API server stand-in and the chat and calls services'
 * user APIs (ChatPlatformApi, CallsPlatformApi) running, the launcher opens, and each
 * screen it starts is opened in turn; the last one's texts are printed and its window is written
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
  private static ApiServer server;
  private static final MockWebServer chatUsersApi = new MockWebServer();
  private static final MockWebServer callsUsersApi = new MockWebServer();

  @BeforeClass public static void startServer() throws Exception {
    server = new ApiServer();
    // The app reads its API host from this setting (ApiEndpoints.API_HOST_PROPERTY).
    System.setProperty("mitalin.api.host", server.start().replaceFirst("/api/$", ""));
    // The chat and calls services' user APIs, where these settings point the app.
    chatUsersApi.setDispatcher(new ChatPlatformApi(Keys.getSendbirdApiToken()));
    chatUsersApi.start();
    System.setProperty("sendbird.api.url", chatUsersApi.url("/").toString().replaceAll("/$", ""));
    callsUsersApi.setDispatcher(new CallsPlatformApi(Keys.getSendBirdAppId(), Keys.getSendbirdApiToken()));
    callsUsersApi.start();
    System.setProperty("sendbird.calls.url", callsUsersApi.url("/").toString().replaceAll("/$", ""));
  }

  @AfterClass public static void stopServer() throws Exception {
    server.shutdown();
    chatUsersApi.shutdown();
    callsUsersApi.shutdown();
  }

  @Test public void start() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    // Granted at install on a device; the analytics SDK checks it when the app's services start.
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    String link = System.getProperty("deeplink");
    Intent intent = link == null
        ? new Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity.class)
        : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, DeeplinkActivity.class);
    Activity screen = open(intent);
    for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
      screen = open(next);
    }
    System.out.println("screen: " + screen.getClass().getName());
    View window = screen.getWindow().getDecorView();
    printTexts(window);
    File png = writePng(window);
    assertTrue(png.length() > 0);
  }

  static Activity open(Intent intent) throws Exception {
    @SuppressWarnings("unchecked")
    Class<? extends Activity> type =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  static File writePng(View window) throws Exception {
    int w = window.getWidth() > 0 ? window.getWidth() : 720;
    int h = window.getHeight() > 0 ? window.getHeight() : 1280;
    if (window.getWidth() == 0) {
      window.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
      window.layout(0, 0, w, h);
    }
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    File png = new File("target/screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("window " + w + "x" + h + " -> " + png.getAbsolutePath());
    return png;
  }
}
