package com.mitalin.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.DisposableUtils;

/**
 * Base of the view models that run the screens' use cases and report their results as events.
 * The subscriptions that a view model keeps in its fields end when it is cleared.
 */
public class BaseViewModel extends AndroidViewModel {

  public BaseViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * The app's Application, so that view models reach its state (current user, order, store).
   */
  @NonNull
  @Override
  public ICartApplication getApplication() {
    return super.getApplication();
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    DisposableUtils.disposeAll(this);
  }
}
