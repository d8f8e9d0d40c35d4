/*
 * Initialises Apptimize, builds an HfsPlusFeatureLoader and takes its first emission. It checks
 * that, with the virtual-store flag off, the emitted selection reports the flag off and no choice,
 * and that no choice reached the shared preferences.
 */
package com.mitalin.ui.hfsplus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.event.uistateevent.HfsPlusSelection;
import com.mitalin.util2.ApptimizeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HFS+ choice while the virtual-store feature flag is off. */
@RunWith(RobolectricTestRunner.class)
public class HfsPlusFeatureLoaderTest {

  @Test
  public void choiceIsNeitherAppliedNorStoredWhileTheFeatureIsOff() {
    Context context = ApplicationProvider.getApplicationContext();
    SharedPreferencesManager preferences = SharedPreferencesManager.getInstance(context);
    ApptimizeHelper.initialize(context);

    // blockingFirst waits for the loader's first selection; although true is passed, no choice
    // results.
    HfsPlusSelection selection = new HfsPlusFeatureLoader(true, null).observe2().blockingFirst();

    assertFalse(selection.isFeatureFlagOn());
    assertNull(selection.getChooseHfsPlus());
    assertNull(preferences.getHfsPlusChoice());
  }
}
