package g.b;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stand-in for RxJava 2's obfuscated name of ObservableOnSubscribe, whose subscribe() is named
 * a() here; RxJava's call hands the real emitter on under the obfuscated emitter name.
 */
public interface s<T> extends ObservableOnSubscribe<T> {

  void a(r<T> emitter) throws Exception;

  @Override
  default void subscribe(ObservableEmitter<T> emitter) throws Exception {
    a(r.wrap(emitter));
  }
}
