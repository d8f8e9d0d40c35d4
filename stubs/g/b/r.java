package g.b;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

/** Stand-in for RxJava 2's obfuscated name of ObservableEmitter (io.reactivex.ObservableEmitter). */
public interface r<T> extends ObservableEmitter<T> {

  /** Hands the real emitter on under this name. */
  static <T> r<T> wrap(ObservableEmitter<T> emitter) {
    if (emitter instanceof r) {
      return (r<T>) emitter;
    }
    return new r<T>() {
      @Override
      public void setDisposable(Disposable d) {
        emitter.setDisposable(d);
      }

      @Override
      public void setCancellable(Cancellable c) {
        emitter.setCancellable(c);
      }

      @Override
      public boolean isDisposed() {
        return emitter.isDisposed();
      }

      @Override
      public ObservableEmitter<T> serialize() {
        return emitter.serialize();
      }

      @Override
      public boolean tryOnError(Throwable t) {
        return emitter.tryOnError(t);
      }

      @Override
      public void onNext(T value) {
        emitter.onNext(value);
      }

      @Override
      public void onError(Throwable error) {
        emitter.onError(error);
      }

      @Override
      public void onComplete() {
        emitter.onComplete();
      }
    };
  }
}
