package g.b.l0;

import g.b.y;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.CompletableSubject;

/**
 * Stand-in for RxJava 2's obfuscated name of CompletableSubject: v() is create(); hands on to the
 * real one. Its obfuscated operators (r subscribeOn, l observeOn, m onErrorComplete, d andThen)
 * return the Completable chain below.
 */
public final class b extends Completable implements CompletableObserver {
  private final CompletableSubject subject = CompletableSubject.create();

  private b() {
  }

  public static b v() {
    return new b();
  }

  @Override
  protected void subscribeActual(CompletableObserver observer) {
    subject.subscribe(observer);
  }

  @Override
  public void onSubscribe(Disposable d) {
    subject.onSubscribe(d);
  }

  @Override
  public void onComplete() {
    subject.onComplete();
  }

  @Override
  public void onError(Throwable e) {
    subject.onError(e);
  }

  public Chain r(Scheduler scheduler) {
    return new Chain(subscribeOn(scheduler));
  }

  /** A Completable under the obfuscated operator names. */
  public static final class Chain extends Completable {
    private final Completable source;

    Chain(Completable source) {
      this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
      source.subscribe(observer);
    }

    public Chain l(Scheduler scheduler) {
      return new Chain(source.observeOn(scheduler));
    }

    public Chain m() {
      return new Chain(source.onErrorComplete());
    }

    public <T> y<T> d(SingleSource<T> next) {
      return y.adapt(source.andThen(next));
    }
  }
}
