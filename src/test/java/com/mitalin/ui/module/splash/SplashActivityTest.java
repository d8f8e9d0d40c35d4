package com.mitalin.ui.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.mitalin.activities.DeeplinkActivity;
import com.mitalin.android.R;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.callbacks2.ActionListener;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.onboarding.OnBoardingActivity;
import com.mitalin.util2.ApptimizeHelper;
import com.segment.analytics.Analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start: the launcher asks for privacy consent (the server's config says to), saves the
 * answer, and goes on to the intro pages on a first run, or to home once a language is chosen.
 */
@RunWith(RobolectricTestRunner.class)
// The first run comes first: the later tests' home screens track on background threads, which would give
// this test's process an analytics client before its consent builds the app's own.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashActivityTest {
  private static ApiServer server;

  @BeforeClass public static void startServer() throws Exception {
    server = new ApiServer();
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, server.start().replaceFirst("/api/$", ""));
  }

  @AfterClass public static void stopServer() {
    server.shutdown();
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

  /**
   * Runs the main looper until the app has started another screen, the network calls included;
   * home's location-permission request (no screen of the app's) may come first, and is passed.
   */
  private static Intent started() throws InterruptedException {
    for (int i = 0; i < 400; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null && next.getComponent() != null) return next;
      Thread.sleep(50);
    }
    return null;
  }

  /** The screen that the launch flow (the launcher, then the link entry with no link) opens. */
  private static Intent nextScreen(SplashActivity splash) throws InterruptedException {
    Intent entry = started();
    assertEquals(DeeplinkActivity.class.getName(), entry.getComponent().getClassName());
    Robolectric.buildActivity(DeeplinkActivity.class, entry).setup();
    return started();
  }

  private static void awaitConsentPrompt(SplashActivity splash) throws InterruptedException {
    View loading = splash.findViewById(R.id.ui_view_privacy_policy_loading);
    for (int i = 0; i < 400 && loading.getVisibility() != View.GONE; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
  }

  @Test public void agreeingSavesConsentAndOpensIntroductionOnFirstRun() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    awaitConsentPrompt(splash);
    // The prompt's events go out once the start's tracking task is ready, on that task's thread:
    // the app's own analytics client must be there by then, or the library builds its own.
    List<Object> clientWhenReady = new ArrayList<>();
    io.reactivex.subjects.SingleSubject<?> tracking = ReflectionHelpers.getStaticField(SegmentTracker.class, "tracker");
    tracking.subscribe(api ->
        clientWhenReady.add(ReflectionHelpers.getStaticField(Analytics.class, "singleton")));

    splash.findViewById(R.id.ui_view_privacy_policy_button_agree).performClick();

    assertFalse(app.getPreferences().isPrivacyPolicyDisagree());
    Intent next = nextScreen(splash);
    assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
    assertSame(Analytics.with(app), clientWhenReady.get(0));
  }

  @Test public void disagreeingKeepsConsentDueAndGoesOnWithoutStartingTheSdks() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    app.getPreferences().saveShouldShowChooseLanguageDialog(false);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    awaitConsentPrompt(splash);

    splash.findViewById(R.id.ui_view_privacy_policy_button_disagree).performClick();

    assertTrue(app.getPreferences().shouldShowPrivacyPolicyConsent());
    assertEquals(MainHomeActivity.class.getName(), started().getComponent().getClassName());
    assertFalse(ReflectionHelpers.<Boolean>getField(app, "initialized"));
  }

  @Test public void disagreeingOnTheFirstRunShowsTheIntroPages() throws Exception {
    // As in a new process: the first test's consent has set the experiments up.
    ReflectionHelpers.setStaticField(ApptimizeHelper.class, "initSignal", io.reactivex.subjects.CompletableSubject.create());
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    awaitConsentPrompt(splash);

    splash.findViewById(R.id.ui_view_privacy_policy_button_disagree).performClick();

    OnBoardingActivity intro = Robolectric.buildActivity(OnBoardingActivity.class, started()).setup().get();
    ViewPager pager = intro.findViewById(R.id.ui_view_on_boarding_view_pager);
    OrderTestSupport.waitFor(() -> pager.getAdapter() != null);
    // The experiment's default list: promotions, assortment, convenience, quality service.
    assertEquals(4, pager.getAdapter().getCount());
  }

  /** From the launcher as on a first run: agree, skip the intro, home. */
  private static ActivityController<MainHomeActivity> homeAfterTheIntro() throws Exception {
    ActivityController<SplashActivity> splash =
        Robolectric.buildActivity(SplashActivity.class).setup();
    awaitConsentPrompt(splash.get());
    splash.get().findViewById(R.id.ui_view_privacy_policy_button_agree).performClick();
    ActivityController<DeeplinkActivity> entry =
        Robolectric.buildActivity(DeeplinkActivity.class, started()).setup();
    ActivityController<OnBoardingActivity> intro =
        Robolectric.buildActivity(OnBoardingActivity.class, started()).setup();
    intro.get().findViewById(R.id.ui_view_skip_on_boarding_button).performClick();
    ActivityController<MainHomeActivity> home =
        Robolectric.buildActivity(MainHomeActivity.class, started()).setup();
    // The screens that went on close behind home, as on a device.
    for (ActivityController<?> gone : Arrays.asList(splash, entry, intro)) {
      gone.pause().stop().destroy();
    }
    shadowOf(Looper.getMainLooper()).idle();
    return home;
  }

  @Test public void homeOffersTheLanguageOnceAndLaterStartsGoStraightHome() throws Exception {
    MainHomeActivity home = homeAfterTheIntro().get();

    assertNotNull(home.getSupportFragmentManager().findFragmentByTag("CHOOSE_LANGUAGE_TAG"));
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Intent next = nextScreen(splash);
    assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test public void homeTellsTheForegroundTrackerWhileInFrontAndWhenItLeaves() throws Exception {
    ActivityController<MainHomeActivity> home = homeAfterTheIntro();
    List<String> states = new ArrayList<>();
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    app.getCartManager().addListener(new ActionListener() {
      @Override public void onReset() {
        states.add("background");
      }

      @Override public void onRefresh() {
        states.add("foreground");
      }
    });

    // Home in front keeps the app in the foreground; once it leaves, the app is in the background.
    shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    assertEquals(Arrays.asList(), states);
    home.pause();
    shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);

    assertEquals(Arrays.asList("background"), states);
  }

  @Test public void givenConsentSkipsThePrompt() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    app.getPreferences().setIsPrivacyPolicyDisagree(false);
    app.getPreferences().saveShouldShowChooseLanguageDialog(false);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

    Intent next = nextScreen(splash);
    assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
  }
}
