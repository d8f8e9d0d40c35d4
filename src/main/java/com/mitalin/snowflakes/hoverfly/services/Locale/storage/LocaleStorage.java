/*
 * Reads the locale through SharedPreferencesManager rather than through BaseStorage's own database
 * or preferences layers.
 */
package com.mitalin.snowflakes.hoverfly.services.Locale.storage;

import android.content.Context;

import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import java.util.Locale;

/**
 * The app's language for requests and stored content: the locale saved in the preferences.
 */
public class LocaleStorage extends BaseStorage<BaseStorage.Database, BaseStorage.Preferences> {

  protected LocaleStorage(Context context) {
    super(context);
  }

  @Override
  protected Database provideDatabase() {
    // No database layer is kept here, so null is returned.
    return null;
  }

  /**
   * No preferences layer is kept here, so null is returned.
   */
  @Override
  protected Preferences providePreference(Context context) {
    return null;
  }

  /**
   * Looks up the manager on every call, using the context inherited from BaseStorage.
   */
  public Locale getAppLocale() {
    return SharedPreferencesManager.getInstance(context).getLocale();
  }
}
