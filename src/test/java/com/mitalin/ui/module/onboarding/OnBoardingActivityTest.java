package com.mitalin.ui.module.onboarding;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.activities.DeeplinkActivity;
import com.mitalin.android.R;
import com.mitalin.ui.module.main.MainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The intro pages of a first run: the pages of the experiment's list in its order, the "Next"
 * button turns them, the last one offers "Let's go" instead, and leaving (by that button or by
 * "Skip") opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

  /**
   * The intro as a first start opens it, consent not given: the launcher hands over to the link
   * entry, which starts the app's services (the experiments that list the pages among them) and
   * opens the intro.
   */
  private static OnBoardingActivity open() throws InterruptedException {
    Robolectric.buildActivity(DeeplinkActivity.class).setup();
    Intent[] intro = new Intent[1];
    OrderTestSupport.waitFor(() ->
        (intro[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class, intro[0]).setup().get();
    ViewPager pager = activity.findViewById(R.id.ui_view_on_boarding_view_pager);
    // The pages are built off the main thread.
    OrderTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
    return activity;
  }

  @Before public void setUp() throws Exception {
    OrderTestSupport.startServer();
    AppStateReset.asInstalled();
    // A debounced tap re-enables taps on the main looper; a test that ended before it ran
    // must not swallow this test's taps.
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
  }

  @After public void tearDown() {
    OrderTestSupport.stopServer();
  }

  @Test public void pagesTurnUntilLetsGoOpensHome() throws Exception {
    OnBoardingActivity activity = open();
    ViewPager pager = activity.findViewById(R.id.ui_view_on_boarding_view_pager);
    View letsGo = activity.findViewById(R.id.ui_view_letsgo_on_boarding_button);
    int pages = pager.getAdapter().getCount();
    // promotions, assortment, convenience, quality service
    assertEquals(4, pages);
    assertEquals(View.INVISIBLE, letsGo.getVisibility());

    View root = activity.getWindow().getDecorView();
    // Below the pages, where it can be seen and tapped.
    assertTrue(shownText(root, "Next").getHeight() > 0);
    for (int i = 1; i < pages; i++) {
      click(shownText(root, "Next"));
    }

    assertEquals(pages - 1, pager.getCurrentItem());
    assertEquals(View.VISIBLE, letsGo.getVisibility());
    // The last page offers only "let's go".
    assertNull(shownText(root, "Next"));
    assertNull(shadowOf(activity).getNextStartedActivity());
    click(shownText(root, "Let's go"));
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test public void skipLeavesFromTheFirstPage() throws Exception {
    OnBoardingActivity activity = open();

    click(shownText(activity.getWindow().getDecorView(), "Skip"));

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
  }
}
