/*
 * Saves a locale in the preferences, shows the forced-update dialog in a bare FragmentActivity,
 * and finds it again by the simple name of its class. The tests then check the URL its web view
 * loaded, what Back does to the host activity, and that a close call through the page's script
 * interface removes the dialog. Each test starts from the installed state, and process state is
 * dropped afterwards so that one test's saved locale does not leak into the next.
 */
package com.mitalin.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mitalin.AppStateReset;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.fragments.dialogs.ApplicationUpdateDialog;
import com.mitalin.util2.ApptimizeHelper;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The forced update that home opens (HomeFragment on IntentOpenApplicationUpdate): the update page
 * in the user's language (Indonesian as "id"), and Back leaves the app rather than the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {

  /**
   * Uses the app's own forceUpdateUrl variable as the page address, and idles the main looper so
   * the fragment transaction has run before the tag lookup.
   */
  private static DialogFragment show(String language) {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    // The page URL depends on the saved language, so that language is saved before the dialog is
    // built.
    app.getPreferences().saveLocale(new Locale(language, ""));
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    ApplicationUpdateDialog.showForceUpdate(host.getSupportFragmentManager(),
        ApptimizeHelper.ApptimizeVariableKey.forceUpdateUrl.getVariableValue());
    shadowOf(Looper.getMainLooper()).idle();
    return (DialogFragment) host.getSupportFragmentManager()
        .findFragmentByTag(ApplicationUpdateDialog.ForceUpdate.class.getSimpleName());
  }

  @Before public void asInstalled() {
    AppStateReset.asInstalled();
  }

  @After public void forgetProcessState() {
    AppStateReset.forgetProcessState();
  }

  @Test public void updatePageIsInTheUsersLanguage() {
    // Indonesian is saved under "in", the code Java's Locale has long used for it, yet the page
    // asked for must end in _id.
    DialogFragment indonesian = show("in");
    WebView page = indonesian.requireView().findViewById(R.id.web_container);
    assertEquals("https://assets.example/forceupdate_id.html", shadowOf(page).getLastLoadedUrl());

    DialogFragment thai = show("th");
    page = thai.requireView().findViewById(R.id.web_container);
    assertEquals("https://assets.example/forceupdate_th.html", shadowOf(page).getLastLoadedUrl());
  }

  @Test public void backLeavesTheApp() {
    DialogFragment update = show("en");

    // Both halves of the key press are sent, as a real Back press would deliver them.
    update.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    update.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

    // The host activity finishing, and not merely the dialog closing, is what leaving the app
    // means here.
    assertTrue(update.requireActivity().isFinishing());
  }

  @Test public void updatePageClosesWhenItsScriptAsks() {
    DialogFragment update = show("en");
    FragmentActivity host = update.requireActivity();
    WebView page = update.requireView().findViewById(R.id.web_container);

    ((ApplicationUpdateDialog.ForceUpdate.JsBridge) shadowOf(page).getJavascriptInterface("JsInterface")).close();
    // Runs the dismissal posted by the close call before the tag lookup.
    shadowOf(Looper.getMainLooper()).idle();

    assertNull(host.getSupportFragmentManager()
        .findFragmentByTag(ApplicationUpdateDialog.ForceUpdate.class.getSimpleName()));
  }
}
