package com.mitalin.search.usecase.general;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.AppConfig;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonService;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PrivacyConsentTask extends UseCase<Boolean> {
  private final SharedPreferencesManager preferences;

  public PrivacyConsentTask(Context context) {
    preferences = SharedPreferencesManager.getInstance(context);
  }

  @NonNull
  @Override
  public io.reactivex.Observable<Boolean> observe2() {
    // Do not show the consent dialog if user already agree
    if (!preferences.shouldShowPrivacyPolicyConsent()) {
      // Answers false without a network call; subscribeOn and observeOn both use Schedulers.io().
      return Observable.just(false)
          .observeOn(Schedulers.io())
          .subscribeOn(Schedulers.io())
          ;
    }

    // Only when the saved preference still asks for consent does the server's isShowConsent
    // decide.
    return ServiceLocator.getService(CommonService.class)
        .getAppConfig()
        .map(AppConfig::isShowConsent)
        // show the Consent dialog when error occurred on a server side, or on connection failure
        .onErrorReturnItem(true)
        ;
  }
}
