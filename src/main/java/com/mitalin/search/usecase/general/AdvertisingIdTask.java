package com.mitalin.search.usecase.general;

import android.annotation.SuppressLint;
import android.app.Application;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mitalin.search.UseCase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class AdvertisingIdTask extends UseCase<String> {

  private Application application;

  public AdvertisingIdTask(Application application) {
    this.application = application;
  }

  /**
   * Any exception while reading the advertising ID falls back to Settings.Secure.ANDROID_ID. One
   * value is emitted, then the stream completes.
   */
  private void fetchAdvertisingId(ObservableEmitter<? super String> observer){
    AdvertisingIdClient.Info adInfo = null;


    try {
      adInfo = AdvertisingIdClient.getAdvertisingIdInfo(application);
    } catch (Exception e) {
      // Do nothing...
    }

    String uniqueIdentifier =
        adInfo != null ? adInfo.getId() :
            Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);

    if (emitValue(observer, uniqueIdentifier)) {
      observer.onComplete();
    }
  }

  /**
   * HardwareIds lint is suppressed because of the ANDROID_ID fallback.
   */
  @SuppressLint("HardwareIds")
  @NonNull
  @Override
  public Observable<String> observe2() {
    return execute(this::fetchAdvertisingId);
  }
}
