package g.b.l0;

import g.b.j_2;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.MaybeSubject;

/** Stand-in for RxJava 2's obfuscated name of MaybeSubject: s() is create(); hands on to the real one. */
public final class c<T> extends j_2<T> implements MaybeObserver<T> {
  private final MaybeSubject<T> subject = MaybeSubject.create();

  private c() {
  }

  public static <T> c<T> s() {
    return new c<>();
  }

  @Override
  protected void subscribeActual(MaybeObserver<? super T> observer) {
    subject.subscribe(observer);
  }

  @Override
  public void onSubscribe(Disposable d) {
    subject.onSubscribe(d);
  }

  @Override
  public void onSuccess(T value) {
    subject.onSuccess(value);
  }

  @Override
  public void onError(Throwable e) {
    subject.onError(e);
  }

  @Override
  public void onComplete() {
    subject.onComplete();
  }
}
