package g.b;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;

/** Stand-in for RxJava 2's obfuscated name of Scheduler: hands on to a real io.reactivex Scheduler. */
public class x extends Scheduler {
  private final Scheduler scheduler;

  public x(Scheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public Worker createWorker() {
    return scheduler.createWorker();
  }

  @Override
  public long now(TimeUnit unit) {
    return scheduler.now(unit);
  }

  @Override
  public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    return scheduler.scheduleDirect(run, delay, unit);
  }
}
