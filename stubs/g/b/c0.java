package g.b;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * Stand-in for RxJava 2's obfuscated name of SingleSource: implementations take the observer under
 * its obfuscated name, and RxJava's subscribe hands on to that.
 */
public interface c0<T> extends SingleSource<T> {

  void subscribe(a0<? super T> observer);

  @Override
  @SuppressWarnings("unchecked")
  default void subscribe(SingleObserver<? super T> observer) {
    subscribe((a0<? super T>) a0.wrap((SingleObserver<T>) observer));
  }
}
