package com.mitalin.ui.module.splash;

import android.content.Intent;

import androidx.annotation.VisibleForTesting;

import com.mitalin.activities.DeeplinkActivity;
import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.search.usecase.general.PrivacyConsentTask;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.privacypolicyconsent.PrivacyPolicyConsentComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.main.MainHomeActivityRouter;
import com.mitalin.ui.module.onboarding.OnBoardingActivityRouter;
import com.mitalin.util2.ApptimizeHelper;

import io.reactivex.disposables.Disposable;

/**
 * The launcher. While the saved preference still asks for privacy consent, the app's SDKs stay
 * unstarted (ICartApplication.onCreate) and the consent prompt is shown here; agreeing starts them.
 * Then the link entry (DeeplinkActivity) takes over: the intro pages on a first run (the language
 * is not chosen yet), else the main screen, where the address or store choice follows.
 */
public class SplashActivity extends BaseActivity {

  private Disposable privacyConsentDisposable;

  @Override protected int getLayoutResId() {
    return R.layout.activity_splash;
  }

  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this)
        .add(PrivacyPolicyConsentComponent.class,
            findViewById(R.id.component_privacy_policy_consent));
  }

  @Override public void onDidCreate() {
    super.onDidCreate();
    DisposableUtils.dispose(privacyConsentDisposable);
    // A failed check leaves the prompt out, as the app did before asking.
    privacyConsentDisposable = createPrivacyConsentTask()
        .subscribeWithError(this::onPrivacyConsentChecked, error -> openNextScreen());
  }

  @VisibleForTesting PrivacyConsentTask createPrivacyConsentTask() {
    return new PrivacyConsentTask(this);
  }

  private void onPrivacyConsentChecked(Boolean showConsent) {
    if (!showConsent) {
      openNextScreen();
      return;
    }
    getEventObservable().emit(PrivacyPolicyConsentComponent.class, new Loading());
    SegmentTracker.trackCartReset();
    getEventObservable().emit(PrivacyPolicyConsentComponent.class,
        new Loaded<>(getString(R.string.privacy_policy_consent)));
  }

  /**
   * "primary" is agree, "secondary" is disagree. Only an agreement starts the SDKs; either choice
   * is saved and the app goes on. The link entry starts them too, so a disagreement passes it by
   * and opens its screen here: the intro pages on a first run, else home, with the experiments'
   * defaults.
   */
  @Subscribe(PrivacyPolicyConsentComponent.class)
  public void onPrivacyConsentSelected(OnSelectItem<String> event) {
    boolean agreed = "primary".equals(event.getItem());
    SegmentTracker.trackGenericFlag(agreed);
    app().getPreferences().setIsPrivacyPolicyDisagree(!agreed);
    if (agreed) {
      app().initAppServices();
      openNextScreen();
      return;
    }
    ApptimizeHelper.skipInitialize();
    startActivity(app().getPreferences().shouldShowChooseLanguageDialog()
        ? new OnBoardingActivityRouter().create(this)
        : MainHomeActivityRouter.newInstance().create(this));
    finish();
  }

  /**
   * The link entry goes on from here as from a link: with no link given, it opens the intro pages
   * on a first run, else home (DeeplinkFragment); Splash then Deeplink is still the launch flow
   * (ActivityTracker.isLaunchFlow).
   */
  @VisibleForTesting void openNextScreen() {
    startActivity(new Intent(this, DeeplinkActivity.class));
    finish();
  }

  @Override protected void onDestroy() {
    DisposableUtils.dispose(privacyConsentDisposable);
    super.onDestroy();
  }
}
