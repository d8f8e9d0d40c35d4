/*
 * Onboarding screen made of a header component and a pages component. On create the header gets
 * the current locale as Loaded, and the loader's images go to the pages as Loaded. The header's
 * language request shows the language popup, tagged with the source "onboarding". Choosing a
 * language recreates this activity, which runs onDidCreate again and reloads both. The pages'
 * IntentOpenHome replaces this task with the main screen.
 */
package com.mitalin.ui.module.onboarding;

import android.content.Intent;

import androidx.annotation.VisibleForTesting;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.task.onboarding.OnBoardingLoader;
import com.mitalin.ui.component.onboarding.OnBoardingComponent;
import com.mitalin.ui.component.onboarding.OnBoardingHeaderComponent;
import com.mitalin.ui.event.IntentOpenHome;
import com.mitalin.ui.event.IntentOpenLanguageScreen;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.language.ChooseLanguagePopupDialogFragmentRouter;
import com.mitalin.ui.module.main.MainHomeActivity;

import io.reactivex.disposables.Disposable;

/**
 * The intro pages of a first run, with the language switch in the header. Leaving them, by the
 * last page's button or by skip, opens the main screen.
 */
public class OnBoardingActivity extends BaseActivity {

  /**
   * The image load in flight, disposed on destroy.
   */
  private Disposable onBoardingDisposable;

  @Override protected int getLayoutResId() {
    return R.layout.activity_on_boarding;
  }

  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this)
        .add(OnBoardingHeaderComponent.class, findViewById(R.id.component_on_boarding_header))
        .add(OnBoardingComponent.class, findViewById(R.id.component_on_boarding));
  }

  @Override public void onDidCreate() {
    super.onDidCreate();
    // The header shows the language currently in use, read from the app's locale.
    getEventObservable().emit(OnBoardingHeaderComponent.class, new Loaded<>(app().getLocale()));
    // Does nothing on a fresh instance; it stops an earlier load if onDidCreate runs again on this
    // one.
    DisposableUtils.dispose(onBoardingDisposable);
    onBoardingDisposable = createOnBoardingLoader().subscribeNext(images ->
        getEventObservable().emit(OnBoardingComponent.class, new Loaded<>(images)));
  }

  @VisibleForTesting OnBoardingLoader createOnBoardingLoader() {
    return new OnBoardingLoader();
  }

  @Subscribe(OnBoardingComponent.class)
  public void intentOpenHome(IntentOpenHome event) {
    Intent intent = new Intent(this, MainHomeActivity.class);
    // NEW_TASK with CLEAR_TASK removes this screen and everything under it, so back from the main
    // screen does not return to onboarding.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    finish();
  }

  @Subscribe(OnBoardingHeaderComponent.class)
  public void intentOpenLanguageScreen(IntentOpenLanguageScreen event) {
    // The router's simple class name serves as the fragment tag.
    ChooseLanguagePopupDialogFragmentRouter.newInstance("onboarding").create()
        .show(getSupportFragmentManager(), ChooseLanguagePopupDialogFragmentRouter.class.getSimpleName());
  }

  @Override protected void onDestroy() {
    DisposableUtils.dispose(onBoardingDisposable);
    super.onDestroy();
  }
}
