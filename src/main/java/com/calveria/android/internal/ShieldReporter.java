package com.calveria.android.internal;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.calveria.android.ShieldCallback;
import com.calveria.android.ShieldException;
import com.calveria.android.config.ConfigLoader;
import com.calveria.android.network.ReportClient;
import com.calveria.android.network.RequestClient;

import java.util.HashMap;
import java.util.Map;

public final class ShieldReporter {
  /**
   * Each dependency is kept from the first non-null call, but botCheck is overwritten on every
   * call.
   */
  public static void init(Application appContext, ConfigLoader configLoader, RequestClient sessionListener, ReportClient reporter, boolean shouldBotCheck) {
    if (ShieldReporter.appContext == null) {
      ShieldReporter.appContext = appContext;
    }

    if (ShieldReporter.reporter == null) {
      ShieldReporter.reporter = reporter;
    }

    if (ShieldReporter.tokenProvider == null) {
      ShieldReporter.tokenProvider = configLoader;
    }

    if (ShieldReporter.sessionListener == null) {
      ShieldReporter.sessionListener = sessionListener;
    }
    botCheck = shouldBotCheck;
  }


  private static Application appContext;
  private boolean enabled;
  private final String tag;
  private static RequestClient sessionListener;
  private static ReportClient reporter;
  private static ConfigLoader tokenProvider;
  private static ShieldReporter instance;
  private static boolean botCheck;

  /**
   * Builds an error map and sends it through sessionListener once tokenProvider yields a key/value
   * pair. An exception while building leaves the map partly filled, and it is still sent.
   */
  private static void reportError(final Throwable throwable, boolean botCheck, final String tag) {
    Map<String, Object> payload = new HashMap<>();
    try {
      if (botCheck) {
        payload.put("BOT_CHECK", true);
      }
      // The default tag is left out of the payload.
      if (tag != null && !tag.equals("Shield")) {
        payload.put("tag", tag);
      }
      payload.put("error_class", throwable.getClass().toString());
      payload.put("message", throwable.getMessage());
      payload.put("platform", "Android");
      payload.put("sdk_version", "1.5.10");

      if (appContext != null) {
        try {
          PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);

          payload.put("app_version", pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
          ShieldReporter.getDefault().debug("Version name can't be found. Failing silently");
        }
      }

      StackTraceElement[] elements = throwable.getStackTrace();
      StringBuilder traceBuilder = new StringBuilder("Caused by " + throwable.toString());

      for (StackTraceElement element : elements) {
        traceBuilder.append("\nat ").append(element.toString());
      }
      payload.put("stacktrace", traceBuilder.toString());
    } catch (Exception ignored) {

    }

    // Nothing is sent without both reporter and tokenProvider; load failures and onFailure are
    // dropped silently.
    if (reporter != null) {
      reporter.setPayload(payload);
      if (tokenProvider != null) {
        try {
          tokenProvider.load(new ShieldCallback<Pair<String, String>>() {
            @Override
            public void onSuccess(@Nullable Pair<String, String> configs) {
              // A null config pair sends nothing.
              if (configs != null) {
                reporter.setKey(configs.first);
                reporter.setValue(configs.second);
                ShieldReporter.sessionListener.send(reporter);
              }
            }

            @Override
            public void onFailure(@Nullable ShieldException e) {}
          });
        } catch (Exception ignored) {

        }
      }
    }
  }

  private ShieldReporter(String tag) {
    if (DeviceUtils.isEmpty(tag)) {
      this.tag = "Shield";
    } else {
      this.tag = tag;
    }
    // Starts disabled, so debug, info and the Log.e part of error print nothing until enabled is
    // true.
    this.enabled = false;
  }

  /**
   * Only one instance is cached; asking for a different tag replaces it, so alternating tags
   * builds a new instance each time.
   */
  public static ShieldReporter forTag(String tag) {
    if (instance == null || !instance.tag.equals(tag)) {
      instance = new ShieldReporter(tag);
    }
    if (appContext == null) {
      instance.debug("Application is not initialized. There'll be no app_version");
    }

    return instance;
  }

  public static ShieldReporter getDefault() {
    if (instance == null || !instance.tag.equals("Shield")) {
      instance = new ShieldReporter("Shield");
    }

    return instance;
  }

  public void debug(String str, Object... args) {
    if (enabled) {
      Log.d(tag, String.format(str, args));
    }
  }

  /**
   * The remote report is sent even when local logging is disabled.
   */
  public void logError(Throwable throwable) {
    reportError(throwable, ShieldReporter.botCheck, tag);
    if (!enabled) {
      return;
    }
    if (throwable.getMessage() != null) {
      Log.e(tag, throwable.getLocalizedMessage(), throwable);
    } else {
      Log.e(tag, "", throwable);
    }
  }

  public void error(Throwable throwable, String str, Object... args) {
    reportError(throwable, ShieldReporter.botCheck, tag);
    if (!enabled) {
      return;
    }
    Log.e(tag, String.format(str, args), throwable);
  }

  public void info(String str, Object... args) {
    if (enabled) {
      Log.i(tag, String.format(str, args));
    }
  }
}
