package g.b.l0;

import g.b.a0;
import g.b.y;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.SingleSubject;

/** Stand-in for RxJava 2's obfuscated name of SingleSubject: x() is create(); hands on to the real one. */
public final class f_2<T> extends y<T> implements a0<T> {
  private final SingleSubject<T> subject = SingleSubject.create();

  private f_2() {
  }

  public static <T> f_2<T> x() {
    return new f_2<>();
  }

  @Override
  protected void subscribeActual(SingleObserver<? super T> observer) {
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
}
