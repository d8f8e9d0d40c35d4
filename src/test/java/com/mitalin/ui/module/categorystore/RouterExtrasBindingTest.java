package com.mitalin.ui.module.categorystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import com.mitalin.apiserver.ApiServer;
import com.mitalin.common.ICartApplication;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A screen's router puts its extras on the intent, and the screen's _ExtrasBinding gives them back
 * to the screen's fields when BaseActivity creates it, and again from the saved state when the
 * screen is recreated (the store category list of job 28, titled with its category).
 */
@RunWith(RobolectricTestRunner.class)
public class RouterExtrasBindingTest {
  private static ApiServer server;

  @BeforeClass public static void startServer() throws Exception {
    server = new ApiServer();
    System.setProperty("mitalin.api.host", server.start().replaceFirst("/api/$", ""));
  }

  @AfterClass public static void stopServer() {
    server.shutdown();
  }

  @Test
  public void routerExtrasReachTheScreenAndSurviveItsRecreation() {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    Intent intent = CategoryStoreListActivityRouter.newInstance("Bakery")
        .putParcelableSuppliers(new ArrayList<Parcelable>())
        .create(app);

    ActivityController<CategoryStoreListActivity> controller =
        Robolectric.buildActivity(CategoryStoreListActivity.class, intent).setup();
    shadowOf(Looper.getMainLooper()).idle();
    CategoryStoreListActivity screen = controller.get();
    assertEquals("Bakery", screen.categoryName);
    assertTrue(screen.parcelableSuppliers.isEmpty());
    assertEquals("Bakery", screen.getSupportActionBar().getTitle().toString());

    controller.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Bakery", controller.get().categoryName);
  }
}
