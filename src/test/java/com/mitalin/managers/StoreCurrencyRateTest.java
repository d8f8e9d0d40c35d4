package com.mitalin.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitalin.apiserver.ApiServer;
import com.mitalin.common.ICartApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Changing store (jobs 28, 29) asks for the rate of the new store's currency without a callback:
 * the rate is then kept in the preferences, where the tracking's price conversion reads it, and a
 * currency that the server does not know leaves the kept rate as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreCurrencyRateTest {
  private static ApiServer server;

  @BeforeClass public static void startServer() throws Exception {
    server = new ApiServer();
    System.setProperty("mitalin.api.host", server.start().replaceFirst("/api/$", ""));
  }

  @AfterClass public static void stopServer() {
    server.shutdown();
  }

  private static Double waitForRate(SharedPreferencesManager preferences, Double before) throws Exception {
    for (int i = 0; i < 100; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Double rate = preferences.getExchangeRate();
      if (rate != null && !rate.equals(before)) return rate;
      Thread.sleep(50);
    }
    return preferences.getExchangeRate();
  }

  @Test
  public void rateOfTheNewStoresCurrencyIsKeptAndAnUnknownCurrencyKeepsTheOldOne() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    SharedPreferencesManager preferences = app.getPreferences();

    Double before = preferences.getExchangeRate();
    app.getOrderRepository().fetchExchangeRate("USD", "MYR", null);
    Double rate = waitForRate(preferences, before);
    assertNotNull(rate);
    // The seed gives 1 MYR = 0.2128 USD; the rate is kept as a float.
    assertEquals(1.0 / 0.2128, rate, 1e-3);

    app.getOrderRepository().fetchExchangeRate("USD", "XYZ", null);
    assertEquals(rate, waitForRate(preferences, rate), 0.0);
  }
}
