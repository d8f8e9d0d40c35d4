package g.b;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/** Stand-in for RxJava 2's obfuscated name of SingleObserver (io.reactivex.SingleObserver). */
public interface a0<T> extends SingleObserver<T> {

  /** Hands a real SingleObserver on under this name. */
  @SuppressWarnings("unchecked")
  static <T> a0<T> wrap(SingleObserver<T> observer) {
    if (observer instanceof a0) {
      return (a0<T>) observer;
    }
    return new a0<T>() {
      @Override
      public void onSubscribe(Disposable d) {
        observer.onSubscribe(d);
      }

      @Override
      public void onSuccess(T value) {
        observer.onSuccess(value);
      }

      @Override
      public void onError(Throwable e) {
        observer.onError(e);
      }
    };
  }
}
