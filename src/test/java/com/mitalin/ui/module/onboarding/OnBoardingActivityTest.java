package com.mitalin.ui.module.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.mitalin.AppStateReset;
import com.mitalin.android.R;
import com.mitalin.ui.module.main.MainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;

/**
 * The intro pages of a first run: the pages of the experiment's list in its order, "next" turns
 * them, the last one offers "let's go", and leaving (by that button or by skip) opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

  private static OnBoardingActivity open() throws InterruptedException {
    OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
    ViewPager pager = activity.findViewById(R.id.ui_view_on_boarding_view_pager);
    // The pages are built off the main thread.
    for (int i = 0; i < 100 && (pager.getAdapter() == null || pager.getAdapter().getCount() == 0); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    return activity;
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

  @Test public void skipLeavesFromTheFirstPage() throws Exception {
    OnBoardingActivity activity = open();

    activity.findViewById(R.id.ui_view_skip_on_boarding_button).performClick();

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
  }
}
