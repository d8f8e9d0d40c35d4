package g.b.l0;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/** Stand-in for RxJava 2's obfuscated name of PublishSubject: e() is create(); hands on to the real one. */
public final class d_2<T> extends Observable<T> implements Observer<T> {
  private final PublishSubject<T> subject = PublishSubject.create();

  private d_2() {
  }

  public static <T> d_2<T> e() {
    return new d_2<>();
  }

  @Override
  protected void subscribeActual(Observer<? super T> observer) {
    subject.subscribe(observer);
  }

  @Override
  public void onSubscribe(Disposable d) {
    subject.onSubscribe(d);
  }

  @Override
  public void onNext(T value) {
    subject.onNext(value);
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
