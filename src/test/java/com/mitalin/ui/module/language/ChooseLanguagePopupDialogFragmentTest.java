/*
 * Drives the intro screen's language list. openList builds the intro activity, taps its language
 * switch and drains the main looper so the popup is attached under TAG. The tap test lays the list
 * out, taps the fourth row, polls until the saved locale has changed, then builds a second intro
 * activity to read the switch label. The close test saves English first and checks that the popup
 * is removed while the locale stays. Each test begins with asInstalled and ends by forgetting
 * process state, so a locale saved by one test does not reach the next.
 */
package com.mitalin.ui.module.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.mitalin.AppStateReset;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.ui.module.onboarding.OnBoardingActivity;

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
 * The language list, opened from the intro pages' header: a tapped language becomes the app's
 * locale, whose code the header then shows; closing the list keeps the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseLanguagePopupDialogFragmentTest {
  /**
   * Tag under which the popup is looked up in the activity's fragment manager: the router class's
   * simple name.
   */
  private static final String TAG = ChooseLanguagePopupDialogFragmentRouter.class.getSimpleName();

  private static OnBoardingActivity openList() {
    OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
    activity.findViewById(R.id.ui_view_sub_menu_language_switch_textview).performClick();
    // Idling runs the work the click posted to the main looper, such as adding the popup, before
    // callers look the popup up.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /**
   * Polls at most 100 times, idling the main looper and sleeping 20 ms each round, so about 2 s in
   * all. On timeout it returns without error and leaves the failure to the caller's assertion.
   */
  private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  @Before public void enableTaps() {
    AppStateReset.asInstalled();
    // A debounced tap re-enables taps on the main looper; a test that ended before it ran
    // must not swallow this test's taps.
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
  }

  @After public void forgetProcessState() {
    AppStateReset.forgetProcessState();
  }

  @Test public void tappedLanguageBecomesTheLocale() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    OnBoardingActivity activity = openList();
    Fragment popup = activity.getSupportFragmentManager().findFragmentByTag(TAG);
    assertNotNull(popup);
    RecyclerView list = popup.requireView().findViewById(R.id.ui_view_language_recylerview);
    // A RecyclerView binds no view holders until it is measured and laid out. Without these calls,
    // findViewHolderForAdapterPosition(3) would return null.
    list.measure(0, 0);
    list.layout(0, 0, 720, 1280);
    assertEquals(4, list.getAdapter().getItemCount());
    RecyclerView.ViewHolder thai = list.findViewHolderForAdapterPosition(3);
    assertEquals("ไทย", ((TextView) thai.itemView.findViewById(R.id.ui_view_language_textview)).getText().toString());

    thai.itemView.findViewById(R.id.ui_view_language_item_container).performClick();
    // The locale is not read at once after the tap, because the saving runs only as the looper is
    // idled. It is polled here and then asserted below.
    idleUntil(() -> "th".equals(app.getPreferences().getLocale().getLanguage()));

    assertEquals("th", app.getPreferences().getLocale().getLanguage());
    // The intro in Thai labels its language switch with the Thai code.
    TextView label = Robolectric.buildActivity(OnBoardingActivity.class).setup().get()
        .findViewById(R.id.ui_view_sub_menu_language_switch_textview);
    assertEquals("TH", label.getText().toString());
  }

  @Test public void closingKeepsTheLocale() {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    // Saving English first gives the last check a known starting locale, whatever state an earlier
    // test left behind.
    app.getPreferences().saveLocale(Locale.ENGLISH);
    OnBoardingActivity activity = openList();
    Fragment popup = activity.getSupportFragmentManager().findFragmentByTag(TAG);

    popup.requireView().findViewById(R.id.ui_view_close_imageview).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // Null means the close button removed the popup from the fragment manager, not just hid it.
    assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
    assertEquals("en", app.getPreferences().getLocale().getLanguage());
  }
}
