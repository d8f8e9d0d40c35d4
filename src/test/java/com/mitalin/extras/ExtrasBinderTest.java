/*
 * Defines a small screen class and a binding named after it with the Screen_ExtrasBinding
 * convention that ExtrasBinder looks up. The binding's constructor copies "title" out of the
 * bundles through BundleExtras.get. The tests check that a subclass without its own binding falls
 * back to its superclass's binding, and that saved state takes precedence over extras.
 */
package com.mitalin.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ExtrasBinder binds a screen through the _ExtrasBinding of its class or, when it has none, of
 * its nearest superclass; the saved state wins over the extras.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasBinderTest {

  public static class Screen {
    String title = "default";
  }

  public static class Screen_ExtrasBinding extends BundleExtras {
    /**
     * The binding reads the bundles in its constructor. get returns the field's current value when
     * no bundle has the key, as the plain case below shows.
     */
    public Screen_ExtrasBinding(Screen target, Bundle savedState, Bundle... extras) {
      super(savedState, extras);
      target.title = get("title", target.title, String.class);
    }
  }

  /**
   * There is no ChildScreen_ExtrasBinding, so the lookup moves up to Screen's binding.
   */
  public static class ChildScreen extends Screen {
  }

  private static Bundle bundleOf(String title) {
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    return bundle;
  }

  @Test
  public void aScreenWithoutItsOwnBindingIsBoundByItsSuperclasssBinding() {
    ChildScreen screen = new ChildScreen();

    BundleExtras binding = ExtrasBinder.bind(screen, null, bundleOf("from extras"));

    assertTrue(binding instanceof Screen_ExtrasBinding);
    assertEquals("from extras", screen.title);
  }

  @Test
  public void theSavedStateWinsOverTheExtrasAndAMissingKeyKeepsTheField() {
    Screen restored = new Screen();
    ExtrasBinder.bind(restored, bundleOf("saved"), bundleOf("from extras"));
    assertEquals("saved", restored.title);

    Screen plain = new Screen();
    // With null saved state and an empty extras bundle, title keeps "default".
    ExtrasBinder.bind(plain, null, new Bundle());
    assertEquals("default", plain.title);
  }
}
