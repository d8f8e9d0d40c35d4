package g.b.l0;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/** Stand-in for RxJava 2's obfuscated name of BehaviorSubject: e() is create(); hands on to the real one. */
public final class a<T> extends Observable<T> implements Observer<T> {
  private final BehaviorSubject<T> subject = BehaviorSubject.create();

  private a() {
  }

  public static <T> a<T> e() {
    return new a<>();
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
