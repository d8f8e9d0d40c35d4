/*
 * Routes deep links parsed from URIs through a navigator built as a dynamic proxy, which records
 * each call's method name and arguments instead of opening screens. Before each test the app is
 * reset to a fresh install. Afterwards, process state and DeepLinkHandler's current link are both
 * cleared, since the handler holds the current link statically. languageChosen drives the
 * first-run case through the language dialog preference.
 */
package com.mitalin.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.mitalin.AppStateReset;
import com.mitalin.common.ICartApplication;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deep links reach the screen they name: the ones that need a store go home first and stay current
 * for home to finish; a first run shows the intro.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {
  private final List<String> calls = new ArrayList<>();
  private final DeepLinkHandler.DeepLinkNavigator navigator = (DeepLinkHandler.DeepLinkNavigator)
      Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class<?>[] {DeepLinkHandler.DeepLinkNavigator.class},
          (proxy, method, args) -> {
            // A call without arguments records just its name, such as openHomeScreen; a call with
            // arguments appends them as a list after the name.
            calls.add(method.getName() + (args == null ? "" : Arrays.asList(args)));
            return null;
          });

  /**
   * The preference is stored inverted: a chosen language means the dialog should not show.
   */
  private void languageChosen(boolean chosen) {
    ((ICartApplication) RuntimeEnvironment.getApplication()).getPreferences()
        .saveShouldShowChooseLanguageDialog(!chosen);
  }

  @Before public void asInstalled() {
    AppStateReset.asInstalled();
  }

  @After public void clear() {
    AppStateReset.forgetProcessState();
    DeepLinkHandler.clearCurrent();
  }

  @Test public void linkThatNeedsAStoreGoesHomeAndStaysCurrent() {
    languageChosen(true);
    DeepLinkHandler handler = DeepLinkHandler.fromUri(Uri.parse("mitalin://open?deeplink_type=cart"));

    handler.route(navigator);

    assertEquals(Arrays.asList("openHomeScreen"), calls);
    // The link stays current after routing home, so home can finish handling it later.
    assertTrue(DeepLinkHandler.hasCurrent());
    assertEquals("cart", DeepLinkHandler.getLastType());
  }

  @Test public void firstRunShowsTheIntroduction() {
    languageChosen(false);
    DeepLinkHandler.fromUri(Uri.parse("mitalin://open?deeplink_type=cart")).route(navigator);

    // Without a chosen language only the introduction opens, and home is not called.
    assertEquals(Arrays.asList("openIntroductionScreen"), calls);
  }
}
