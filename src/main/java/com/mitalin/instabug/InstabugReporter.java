/*
 * Sets up Instabug bug reporting, crash reporting and APM at startup and hands the created
 * reporter to named execution traces. initTask runs as a startup task: when the application is
 * present and the 8 bit of the feature flag value is set, it builds a reporter through factory and
 * emits it on instanceSubject; otherwise it disables Instabug and completes the subject empty.
 * Every tracker from getExecutionTrace waits on instanceSubject, so an APM trace starts only after
 * a reporter is emitted. The reporter also adds order and store attributes to each report.
 */
package com.mitalin.instabug;

import android.app.Application;

import androidx.annotation.VisibleForTesting;

import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.network.InstabugInterceptor;
import com.mitalin.sdk.StartupTaskRunner;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.trace.Tracker;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.ApptimizeHelper.ApptimizeVariableKey;
import com.mitalin.util2.ApptimizeHelper.FeatureFlag;
import com.instabug.apm.APM;
import com.instabug.crash.CrashReporting;
import com.instabug.library.Feature;
import com.instabug.library.Instabug;
import com.instabug.library.model.Report;

import io.reactivex.subjects.MaybeSubject;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class InstabugReporter implements Report.OnReportCreatedListener {
  /**
   * Trackers cached by name, so asking for the same name again returns the same tracker and its
   * start/stop cycles.
   */
  static final Map<String, Tracker> executionTraces = new HashMap<>();
  @VisibleForTesting
  static MaybeSubject<InstabugReporter> instanceSubject = MaybeSubject.create();
  @VisibleForTesting
  static ApptimizeVariableKey<Integer> featureFlags = ApptimizeVariableKey.performanceMonitoringTools;
  @VisibleForTesting
  static NullSafeUtils.Transformer<ICartApplication, InstabugReporter> factory = InstabugReporter::new;

  ICartApplication cartApplication;
  SharedPreferencesManager preferences;

  @VisibleForTesting
  public InstabugReporter(ICartApplication cartApplication) {
    this.cartApplication = cartApplication;
    this.preferences = cartApplication.getPreferences();

    Instabug.setSessionProfilerState(Feature.State.ENABLED);
    Instabug.setDebugEnabled(false);
    Instabug.enable();
    // Registers this instance so onReportCreated runs for each report Instabug creates.
    Instabug.onReportSubmitHandler(this);
    CrashReporting.setState(Feature.State.ENABLED);
    CrashReporting.setAnrState(Feature.State.ENABLED);
    APM.setEnabled(true);
    APM.setAutoUITraceEnabled(true);
    APM.setLogLevel(0);
  }

  public static void identifyUser(User user) {
    Instabug.identifyUser(user.getFullName(), user.email);
  }

  private String getStockLocationName() {
    return preferences.getStockLocationName();
  }

  public static Tracker getExecutionTrace(String name) {
    Tracker value = executionTraces.get(name);
    if (value == null) {
      // The Maybe waits for instanceSubject on an io thread and starts the APM trace named by the
      // key; if the subject completes empty, no trace is started.
      value = new ApmExecutionTrace(() -> instanceSubject.subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io())
          .map(ignored -> APM.startExecutionTrace(name)));
      executionTraces.put(name, value);
    }
    return value;
  }

  public static CompositeTracker getExecutionTraces(String... names) {
    CompositeTracker compound = new CompositeTracker();
    // A repeated name adds the same cached tracker again.
    for (String it : names) compound.add(getExecutionTrace(it));
    return compound;
  }

  @Override
  public void onReportCreated(Report report) {
    Order activeOrder = cartApplication.getActiveOrder();
    NullSafeUtils.consumeIfPresent(activeOrder, it -> report.setUserAttribute("order", it.number));
    // The store name prefers the active order's stock location name and otherwise falls back to
    // the name saved in preferences.
    NullSafeUtils.consumeIfPresent(NullSafeUtils.orSupply(NullSafeUtils.mapOrNull(activeOrder, it -> it.getStockLocation().name), this::getStockLocationName),
        it -> report.setUserAttribute("store", it));
  }

  public static final StartupTaskRunner.AsyncTaskCallback initTask = new StartupTaskRunner.AsyncTaskCallback() {
    @Override
    protected void onError(Exception e) {
      super.onError(e);
      Instabug.disable();
      // Completing empty lets waiting trackers finish without starting a trace.
      instanceSubject.onComplete();
    }

    @Override
    protected void onExecute() {
      Application application = getApplication();
      // bit 8 of the performance monitoring tools flag enables Instabug
      if (application != null && (featureFlags.getVariableValue() & 8) != 0) {
        InstabugReporter instance = factory.get((ICartApplication) application);
        instanceSubject.onSuccess(instance);
        // Network interception follows its own APM flag, separate from the flag checked above.
        InstabugInterceptor.setEnabled(FeatureFlag.INSTABUG_APM.isEnabled());
      } else {
        Instabug.disable();
        instanceSubject.onComplete();
      }
    }
  };
}
