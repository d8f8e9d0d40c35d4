package com.mitalin.search.usecase.general;

import androidx.annotation.NonNull;

import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.search.UseCase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * <ul>
 * Read & clear flag to show language dialog.
 * <li> Set flag to false to consume the flag value.
 * </ul>
 */

public class LanguageDialogTask extends UseCase<Boolean> {
  private SharedPreferencesManager getPreferences() {
    return SharedPreferencesManager.getInstance();
  }

  /**
   * Read then clear: the flag is returned once, and later calls emit false until something else
   * sets it again.
   */
  private void consumeLanguageDialogFlag(ObservableEmitter<? super Boolean> observer) {
    boolean show = getPreferences().shouldShowChooseLanguageDialog();

    //set pref of showing choose language to false
    getPreferences().saveShouldShowChooseLanguageDialog(false);

    if (emitValue(observer, show)) {
      observer.onComplete();
    }
  }

  @NonNull
  @Override
  public Observable<Boolean> observe2() {
    return execute(this::consumeLanguageDialogFlag);
  }
}
