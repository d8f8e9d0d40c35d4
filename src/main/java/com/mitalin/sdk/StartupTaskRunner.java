package com.mitalin.sdk;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs start-up tasks one after another on a background thread, in the order they were added. A
 * task that throws is reported to its own onError and the next task still runs.
 */
public final class StartupTaskRunner {

  private StartupTaskRunner() {
  }

  public static Builder create(Context context) {
    return new Builder(context);
  }

  /** Called after the task it was added with has run. */
  public interface AppsFlyerUidUpdater {
    void update();
  }

  /** One start-up step; execute() and onExecute() are the same step, a task overrides one. */
  public abstract static class AsyncTaskCallback {
    private Context context;

    protected void execute() {
      onExecute();
    }

    protected void onExecute() {
    }

    protected void onError(Exception e) {
    }

    protected Context getContext() {
      return context;
    }

    protected Application getApplication() {
      return context == null ? null : (Application) context.getApplicationContext();
    }

    void run(Context context) {
      this.context = context;
      try {
        execute();
      } catch (Exception e) {
        onError(e);
      }
    }
  }

  public static final class Builder {
    private final Context context;
    private final List<Runnable> steps = new ArrayList<>();

    Builder(Context context) {
      this.context = context;
    }

    public Builder add(AsyncTaskCallback task) {
      steps.add(() -> task.run(context));
      return this;
    }

    public Builder addWithCallback(AsyncTaskCallback task, AppsFlyerUidUpdater callback) {
      steps.add(() -> {
        task.run(context);
        callback.update();
      });
      return this;
    }

    public void start() {
      ExecutorService executor = Executors.newSingleThreadExecutor();
      for (Runnable step : steps) {
        executor.execute(step);
      }
      executor.shutdown();
    }
  }
}
