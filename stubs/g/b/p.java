package g.b;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for RxJava 2's obfuscated name of Observable: an io.reactivex.Observable that hands
 * every call on to the real one. Its factories return this type, and the operators that take the
 * obfuscated function and scheduler names (g.b.f0.n, g.b.f0.f_2, g.b.f0.a, g.b.x) do too, so that
 * chains written against this name keep it; all other operators are the real ones.
 */
public abstract class p<T> extends Observable<T> implements u<T> {

  /** Wraps any ObservableSource under this name. */
  @SuppressWarnings("unchecked")
  public static <T> p<T> adapt(ObservableSource<? extends T> source) {
    if (source instanceof p) {
      return (p<T>) source;
    }
    Observable<T> observable = source instanceof Observable
        ? (Observable<T>) source
        : Observable.wrap((ObservableSource<T>) source);
    return new p<T>() {
      @Override
      protected void subscribeActual(Observer<? super T> observer) {
        observable.subscribe(observer);
      }
    };
  }

  public static <T> p<T> just(T item) {
    return adapt(Observable.just(item));
  }

  public static <T> p<T> error(Throwable error) {
    return adapt(Observable.<T>error(error));
  }

  public static <T> p<T> empty() {
    return adapt(Observable.<T>empty());
  }

  public static p<Long> timer(long delay, TimeUnit unit) {
    return adapt(Observable.timer(delay, unit));
  }

  public static <T> p<T> create(s<T> source) {
    return adapt(Observable.create(source));
  }

  public static <T1, T2, R> p<R> combineLatest(ObservableSource<? extends T1> source1,
      ObservableSource<? extends T2> source2,
      BiFunction<? super T1, ? super T2, ? extends R> combiner) {
    return adapt(Observable.combineLatest(source1, source2, combiner));
  }

  public static <T1, T2, T3, R> p<R> combineLatest(ObservableSource<? extends T1> source1,
      ObservableSource<? extends T2> source2, ObservableSource<? extends T3> source3,
      Function3<? super T1, ? super T2, ? super T3, ? extends R> combiner) {
    return adapt(Observable.combineLatest(source1, source2, source3, combiner));
  }

  public static <T1, T2, R> p<R> zip(ObservableSource<? extends T1> source1,
      ObservableSource<? extends T2> source2,
      BiFunction<? super T1, ? super T2, ? extends R> zipper) {
    return adapt(Observable.zip(source1, source2, zipper));
  }

  public static <T> p<T> concat(ObservableSource<? extends T> source1,
      ObservableSource<? extends T> source2) {
    return adapt(Observable.concat(source1, source2));
  }

  public static <T> p<T> merge(Iterable<? extends ObservableSource<? extends T>> sources,
      int maxConcurrency) {
    return adapt(Observable.merge(sources, maxConcurrency));
  }

  public final io.reactivex.disposables.a subscribe(g.b.f0.f_2<? super T> onNext) {
    return io.reactivex.disposables.a.wrap(super.subscribe(onNext));
  }

  public final io.reactivex.disposables.a subscribe(g.b.f0.f_2<? super T> onNext,
      g.b.f0.f_2<? super Throwable> onError) {
    return io.reactivex.disposables.a.wrap(super.subscribe(onNext, onError));
  }

  public final <R> p<R> map(g.b.f0.n<? super T, ? extends R> mapper) {
    return adapt(super.map(mapper));
  }

  public final <R> p<R> flatMap(
      g.b.f0.n<? super T, ? extends ObservableSource<? extends R>> mapper) {
    return adapt(super.flatMap(mapper));
  }

  public final <R> p<R> concatMap(
      g.b.f0.n<? super T, ? extends ObservableSource<? extends R>> mapper) {
    return adapt(super.concatMap(mapper));
  }

  public final <R> p<R> concatMapSingle(
      g.b.f0.n<? super T, ? extends io.reactivex.SingleSource<? extends R>> mapper) {
    return adapt(super.concatMapSingle(mapper));
  }

  public final <R> p<R> concatMapMaybe(
      g.b.f0.n<? super T, ? extends io.reactivex.MaybeSource<? extends R>> mapper) {
    return adapt(super.concatMapMaybe(mapper));
  }

  public final p<T> doOnNext(g.b.f0.f_2<? super T> onNext) {
    return adapt(super.doOnNext(onNext));
  }

  public final p<T> doOnError(g.b.f0.f_2<? super Throwable> onError) {
    return adapt(super.doOnError(onError));
  }

  public final p<T> doOnComplete(g.b.f0.a onComplete) {
    return adapt(super.doOnComplete(onComplete));
  }

  public final p<T> doOnDispose(g.b.f0.a onDispose) {
    return adapt(super.doOnDispose(onDispose));
  }

  public final p<T> doFinally(g.b.f0.a onFinally) {
    return adapt(super.doFinally(onFinally));
  }

  public final p<T> subscribeOn(x scheduler) {
    return adapt(super.subscribeOn(scheduler));
  }

  public final p<T> observeOn(x scheduler) {
    return adapt(super.observeOn(scheduler));
  }

  public final p<T> onErrorResumeNext(
      g.b.f0.n<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction) {
    return adapt(super.onErrorResumeNext(resumeFunction));
  }

  /** retryWhen whose handler sees the errors under this name. */
  public final p<T> retryWhen(
      g.b.f0.n<? super p<Throwable>, ? extends ObservableSource<?>> handler) {
    return adapt(super.retryWhen(errors -> handler.apply(adapt(errors))));
  }
}
