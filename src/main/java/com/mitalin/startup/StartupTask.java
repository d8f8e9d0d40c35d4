package com.mitalin.startup;

import com.mitalin.common.ICartApplication;
import com.mitalin.sdk.StartupTaskRunner;

/**
 * Holds the start-up callback that marks crash reports with the stored user, or with the saved
 * order token when no user is stored.
 */
public class StartupTask {

  public static final StartupTaskRunner.AsyncTaskCallback initTask = new StartupTaskRunner.AsyncTaskCallback() {
    @Override
    protected void onExecute() {
      ((ICartApplication) getApplication()).updateCrashlyticsUser();
    }
  };
}
