package com.mitalin.ui.module.webview.loyalty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mitalin.ui.module.webview.helpcenter.HelpCenterWebActivity;
import com.mitalin.ui.module.webview.helpcenter.HelpCenterWebActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The extras that a router puts on its intent come back on the screen's fields through the
 * screen's _ExtrasBinding, which BaseActivity runs in onCreate.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterExtrasBindingTest {

  @Test
  public void routerExtrasComeBackThroughTheScreensBindingAndItsParents() {
    Intent intent = LoyaltyWebActivityRouter.newInstance("Points", 42L, "Ann")
        .create(RuntimeEnvironment.getApplication());

    LoyaltyWebActivity activity = Robolectric.buildActivity(LoyaltyWebActivity.class, intent).create().get();

    // user_id and user_name by LoyaltyWebActivity_ExtrasBinding, title by its parent binding.
    assertEquals(Long.valueOf(42L), activity.userId);
    assertEquals("Ann", activity.userName);
    assertEquals("Points", activity.title);
  }

  @Test
  public void aScreenWithoutItsOwnBindingIsBoundByItsSuperclasssBinding() {
    Intent intent = HelpCenterWebActivityRouter.newInstance("Help").create(RuntimeEnvironment.getApplication());

    HelpCenterWebActivity activity = Robolectric.buildActivity(HelpCenterWebActivity.class, intent).create().get();

    assertEquals("Help", activity.title);
  }
}
