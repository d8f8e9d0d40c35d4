package g.b;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Stand-in for RxJava 2's obfuscated name of Single: an io.reactivex.Single whose obfuscated
 * method names hand on to the real operators: k just, e error, l map, s subscribeOn, m observeOn,
 * n onErrorResumeNext, o onErrorReturnItem, d doOnSubscribe, p and q subscribe,
 * i flatMapObservable, t test, v toObservable.
 */
public abstract class y<T> extends Single<T> {

  @SuppressWarnings("unchecked")
  public static <T> y<T> adapt(SingleSource<? extends T> source) {
    if (source instanceof y) {
      return (y<T>) source;
    }
    Single<T> single = source instanceof Single ? (Single<T>) source
        : Single.wrap((SingleSource<T>) source);
    return new y<T>() {
      @Override
      protected void subscribeActual(SingleObserver<? super T> observer) {
        single.subscribe(observer);
      }
    };
  }

  public static <T> y<T> k(T item) {
    return adapt(Single.just(item));
  }

  public static <T> y<T> e(Throwable error) {
    return adapt(Single.<T>error(error));
  }

  public final <R> y<R> l(Function<? super T, ? extends R> mapper) {
    return adapt(map(mapper));
  }

  public final y<T> s(Scheduler scheduler) {
    return adapt(subscribeOn(scheduler));
  }

  public final y<T> m(Scheduler scheduler) {
    return adapt(observeOn(scheduler));
  }

  public final y<T> n(
      Function<? super Throwable, ? extends SingleSource<? extends T>> resumeFunction) {
    return adapt(onErrorResumeNext(resumeFunction));
  }

  public final y<T> o(T value) {
    return adapt(onErrorReturnItem(value));
  }

  public final y<T> d(Consumer<? super io.reactivex.disposables.Disposable> onSubscribe) {
    return adapt(doOnSubscribe(onSubscribe));
  }

  public final io.reactivex.disposables.Disposable q(Consumer<? super T> onSuccess,
      Consumer<? super Throwable> onError) {
    return subscribe(onSuccess, onError);
  }

  public final io.reactivex.disposables.Disposable p(Consumer<? super T> onSuccess) {
    return subscribe(onSuccess);
  }

  public final <R> io.reactivex.Observable<R> i(
      Function<? super T, ? extends io.reactivex.ObservableSource<? extends R>> mapper) {
    return flatMapObservable(mapper);
  }

  public final void subscribe(a0<? super T> observer) {
    subscribe((SingleObserver<? super T>) observer);
  }

  public final g.b.i0.g_2<T> t(boolean cancelled) {
    g.b.i0.g_2<T> observer = new g.b.i0.g_2<>();
    if (cancelled) {
      observer.dispose();
    }
    subscribe(observer);
    return observer;
  }

  public final io.reactivex.Observable<T> v() {
    return toObservable();
  }
}
