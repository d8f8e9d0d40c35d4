package g.b;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for RxJava 2's obfuscated name of Observer (io.reactivex.Observer). An implementation
 * may take its Disposable under either name; RxJava calls onSubscribe(Disposable), which hands on
 * to onSubscribe(a).
 */
public interface w<T> extends Observer<T> {

  @Override
  default void onSubscribe(Disposable d) {
    onSubscribe(io.reactivex.disposables.a.wrap(d));
  }

  default void onSubscribe(io.reactivex.disposables.a d) {
  }
}
