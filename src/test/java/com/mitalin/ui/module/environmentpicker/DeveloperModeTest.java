/*
 * Each test starts its own server, notes the API host that start leaves in a system property,
 * turns off the language dialog and marks consent so that the home opens directly. Taps on the
 * drawer's version label count towards the developer-mode switch: the fifth tap switches it on and
 * opens the environment picker, whose text field holds the current host and whose positive button
 * applies what the field holds. A changed host updates ApiEndpoints and relaunches the splash
 * screen, while an unchanged host starts nothing.
 */
package com.mitalin.ui.module.environmentpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.splash.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Developer mode: five taps on the drawer's version label switch it on and open the environment
 * picker; a new API host picked there is what the app calls from then on, starting again at the
 * launcher. Five more taps switch it off.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperModeTest {
  /**
   * The host of this test's server, compared with the picker's field and with the default host.
   */
  private String host;

  @Before public void startServer() throws Exception {
    OrderTestSupport.startServer();
    // Read only after startServer, so that it holds this test's host.
    host = System.getProperty(ApiEndpoints.API_HOST_PROPERTY);
    ((ICartApplication) RuntimeEnvironment.getApplication()).getPreferences()
        .saveShouldShowChooseLanguageDialog(false);
    AppStateReset.consented();
  }

  @After public void stopServer() {
    OrderTestSupport.stopServer();
  }

  /**
   * After the taps, runs the main looper forty times, 25 ms apart (about one second in all), so
   * the background save and anything it posts back have finished before the test checks the
   * preferences.
   */
  private static void tapVersion(FragmentActivity home, int times) throws InterruptedException {
    for (int i = 0; i < times; i++) {
      OrderTestSupport.click(home.findViewById(R.id.ui_view_drawer_sub_menu_version));
    }
    // The switch is saved off the main thread.
    for (int i = 0; i < 40; i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * Depth-first search that returns the first EditText it meets, or null; the tests rely on the
   * picker's host field being that first one.
   */
  private static EditText editText(android.view.View view) {
    if (view instanceof EditText) return (EditText) view;
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test public void fiveVersionTapsOpenThePickerWhoseHostTheAppThenCalls() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    // Lets the home's start-up work posted to the main looper run before any tap.
    shadowOf(Looper.getMainLooper()).idle();
    // A call that succeeds against the original host, in contrast with the failing call after the
    // switch.
    ServiceLocator.getService(OrderService.class).createOrder().blockingFirst();

    // Four taps must leave the mode off, so the switch happens on the fifth tap and not earlier.
    tapVersion(home, 4);
    assertFalse(app.getPreferences().getDeveloperMode());
    tapVersion(home, 1);

    assertTrue(app.getPreferences().getDeveloperMode());
    assertTrue(ShadowToast.showedToast("Developer mode activate"));
    EnvironmentPickerDialogFragment picker = (EnvironmentPickerDialogFragment) home
        .getSupportFragmentManager().findFragmentByTag(EnvironmentPickerDialogFragment.class.getName());
    assertNotNull(picker);
    AlertDialog dialog = (AlertDialog) picker.getDialog();
    EditText hostInput = editText(dialog.getWindow().getDecorView());
    // The picker opens already filled with the host in use.
    assertEquals(host, hostInput.getText().toString());

    hostInput.setText("http://127.0.0.1:1");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("http://127.0.0.1:1/api/", ApiEndpoints.apiUrl);
    // Picking a new host relaunches the app at its splash screen.
    Intent restart = shadowOf(home).getNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    // The services kept before call the new host too, where nothing answers.
    ServiceLocator.getService(OrderService.class).createOrder().test().awaitDone(10, TimeUnit.SECONDS)
        .assertError(Throwable.class);
  }

  @Test public void samePickedHostChangesNothingAndFiveMoreTapsSwitchItOff() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    tapVersion(home, 5);
    EnvironmentPickerDialogFragment picker = (EnvironmentPickerDialogFragment) home
        .getSupportFragmentManager().findFragmentByTag(EnvironmentPickerDialogFragment.class.getName());
    // Drops the activities started so far, so the null check after OK sees only what OK itself
    // starts.
    shadowOf(home).clearNextStartedActivities();

    ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // OK on the unchanged field leaves the default host as it was.
    assertEquals(host, ApiEndpoints.getDefaultApiHost());
    assertNull(shadowOf(home).getNextStartedActivity());

    // A second run of five taps turns the mode back off.
    tapVersion(home, 5);
    assertFalse(app.getPreferences().getDeveloperMode());
    assertTrue(ShadowToast.showedToast("Developer mode deactivate"));
  }
}
