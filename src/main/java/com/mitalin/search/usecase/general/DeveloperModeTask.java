package com.mitalin.search.usecase.general;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.search.UseCase;
import com.mitalin.account.user.CurrentUserLoader;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.util2.AnalyticsTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class DeveloperModeTask extends UseCase<Boolean> {
  private CurrentUserLoader userSource;
  private Context context;

  public DeveloperModeTask(Context context, CurrentUserLoader userSource) {
    this.context = context;
    this.userSource = userSource;
  }

  private SharedPreferencesManager getPreferences() {
    return SharedPreferencesManager.getInstance(context);
  }

  private void saveUser(User user) throws Exception {
    AnalyticsTracker.trackUser(context, user);
  }

  private void clearUser(Throwable e) throws Exception {
    AnalyticsTracker.trackUser(context, null);
  }

  /**
   * Each run flips the stored developer mode and emits the new value, so two runs restore the
   * original setting.
   */
  private void toggleDeveloperMode(ObservableEmitter<? super Boolean> observer) {
    boolean show = !getPreferences().getDeveloperMode();

    //toggle mode
    getPreferences().setDeveloperMode(show);

    // The user lookup is a separate subscription and does not change the emitted value. On error,
    // analytics receives a null user.
    userSource.subscribeWithError(this::saveUser, this::clearUser);

    if (emitValue(observer, show)) {
      observer.onComplete();
    }
  }

  @NonNull
  @Override
  public Observable<Boolean> observe2() {
    return execute(this::toggleDeveloperMode);
  }
}
