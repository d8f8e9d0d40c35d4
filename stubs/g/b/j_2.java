package g.b;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Stand-in for RxJava 2's obfuscated name of Maybe: an io.reactivex.Maybe whose obfuscated method
 * names hand on to the real operators: g empty, j just, d flatMap, k map, l observeOn,
 * p subscribeOn, m subscribe.
 */
public abstract class j_2<T> extends Maybe<T> implements n<T> {

  @SuppressWarnings("unchecked")
  public static <T> j_2<T> adapt(MaybeSource<? extends T> source) {
    if (source instanceof j_2) {
      return (j_2<T>) source;
    }
    Maybe<T> maybe = source instanceof Maybe ? (Maybe<T>) source
        : Maybe.wrap((MaybeSource<T>) source);
    return new j_2<T>() {
      @Override
      protected void subscribeActual(MaybeObserver<? super T> observer) {
        maybe.subscribe(observer);
      }
    };
  }

  public static <T> j_2<T> g() {
    return adapt(Maybe.<T>empty());
  }

  public static <T> j_2<T> j(T item) {
    return adapt(Maybe.just(item));
  }

  public final <R> j_2<R> d(Function<? super T, ? extends MaybeSource<? extends R>> mapper) {
    return adapt(flatMap(mapper));
  }

  public final <R> j_2<R> k(Function<? super T, ? extends R> mapper) {
    return adapt(map(mapper));
  }

  public final j_2<T> l(Scheduler scheduler) {
    return adapt(observeOn(scheduler));
  }

  public final j_2<T> p(Scheduler scheduler) {
    return adapt(subscribeOn(scheduler));
  }

  public final io.reactivex.disposables.Disposable m(Consumer<? super T> onSuccess,
      Consumer<? super Throwable> onError) {
    return subscribe(onSuccess, onError);
  }
}
