/*
 * Fetches the authenticated user's profile once a session token is available and stores any
 * post-purchase survey it carries. observe2 waits on the AdvertisingIdTask and requests the
 * profile for each emitted string. SaveUserMapper then calls saveUser on each result, which writes
 * the survey to shared preferences and returns the user unchanged.
 */
package com.mitalin.account.user;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.search.usecase.general.AdvertisingIdTask;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.User.UserService;

import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class UserProfileLoader extends UseCase<User> {

  private AdvertisingIdTask authSession;

  public UserProfileLoader(AdvertisingIdTask authSession) {
    this.authSession = authSession;
  }

  private SharedPreferencesManager sharedPreferences() {
        return SharedPreferencesManager.getInstance();
    }

  @Override
  @NonNull
  public Observable<User> observe2() {
    return authSession.observe2()
      .concatMap(this::fetchProfileForToken);
  }

  /**
   * Failures from saveSurvey are rethrown through sneakyThrow, so this method declares no checked
   * exception yet can still throw one.
   */
  public User saveUser(User user) {
    try {
      saveSurvey(user);
      return user;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

    private UserService userService() {
        return ServiceLocator.getService(UserService.class);
    }

  /**
   * The token argument only triggers the request, because getUserProfileAuth takes no arguments.
   */
  private ObservableSource fetchProfileForToken(String token) throws Exception {
    return userService().getUserProfileAuth()
      .map(new SaveUserMapper(this));
  }

    private User saveSurvey(User user) throws Exception {
        if (user.hfsPostPurchaseSurvey != null) {
            sharedPreferences().saveHfsPostPurchaseSurvey(user.hfsPostPurchaseSurvey);
        }
        return user;
    }
}
