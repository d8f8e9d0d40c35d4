/*
 * Wraps RxJava Observables in composable use-case objects. Each subclass supplies its stream by
 * overriding observe2 or observe. The final subscribe helpers and combinators such as map2,
 * concatMap2, doFinally2, onErrorResumeNext2 and flatMapLast build new UseCase instances that call
 * the parent's observe2 only when their own stream is built. executeOn turns a Callback2 into an
 * Observable whose callback drives the emitter on a chosen scheduler, with thrown exceptions
 * routed through emitError. emitValue and emitError check for disposal before emitting, and the
 * class doubles as a NewInstanceProvider.Factory that returns itself.
 */
package com.mitalin.search;

import com.mitalin.happyarch.NewInstanceProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public abstract class UseCase<T> implements NewInstanceProvider.Factory  {

    /**
     * Like an RxJava Function but declared for flatMapLast; it may throw checked exceptions, which
     * then surface inside the doFinally action.
     */
    public interface Mapper<T, R> {
        R apply(T t) throws Exception;
    }

    /**
     * Body run once per subscription that pushes values, errors and completion straight into the
     * emitter.
     */
    public interface Callback2<T> {
        void call(final ObservableEmitter<T> emitter);
    }

    /**
     * Converts any Exception thrown by the callback into onError through the caller's emitError,
     * which skips it if the downstream has already disposed.
     */
    private static void invokeCallback(Callback2 callback, UseCase caller, ObservableEmitter emitter) {
        try {
            callback.call(emitter);
        } catch (Exception e) {
            caller.emitError(emitter, e);
        }
    }

    /**
     * Returns false without emitting when the downstream has disposed, so a producer can use the
     * result to stop early.
     */
    public final boolean emitValue(final ObservableEmitter<? super T> emitter, T value) {
        if (emitter.isDisposed()) return false;
        emitter.onNext(value);
        return true;
    }

    // Emit error to Observer
    public final void emitError(final ObservableEmitter<? super T> emitter, Throwable error) {
        // A disposed emitter drops the error silently; a null error throws NullPointerException
        // here instead of reaching onError.
        if(emitter.isDisposed()) return;
        Objects.requireNonNull(error);
        emitter.onError(error);
    }

    /**
     * Emits its single value, cast unchecked to T, and then completes.
     */
    public static final class JustUseCase<T> extends UseCase<T>  {

        final Object value;

        JustUseCase(Object o) {
            this.value = o;
        }

        @Override
        public Observable<T> observe2() {
            // One scheduler serves both subscribeOn and observeOn, so subscription and delivery
            // share one new-thread scheduler.
            Scheduler scheduler = Schedulers.newThread();
            return Observable.just((T) value)
                    .subscribeOn(scheduler)
                    .observeOn(scheduler);
        }
    }

    // Once the source terminates, maps its last value to the next use case and emits that one's values
    public static final class FlatMapUseCase<T, R> extends UseCase<R> {
        final UseCase<T> source;
        final Mapper<T, UseCase<R>> mapper;

        FlatMapUseCase(UseCase<T> source, Mapper<T, UseCase<R>> mapper) {
            this.source = source;
            this.mapper = mapper;
        }

        /**
         * Last value seen from the source, written by the subscribeNext consumer and read in
         * doFinally; if the source emits nothing it stays null and the mapper receives null.
         */
        Object value;

        @Override
        public Observable<R> observe2() {
            final FlatMapUseCase<T, R> self = this;
            // Goes through execute, so the callback runs on a new-thread scheduler per
            // subscription.
            return execute(new FlatMapCallback<T, R>(source, mapper, self));
        }

        static final class FlatMapCallback<T, R> implements Callback2<R> {
            final FlatMapUseCase<T, R> flatMapUseCase;
            final UseCase<T> source;
            final Mapper<T, UseCase<R>> mapper;

            FlatMapCallback(UseCase<T> source, Mapper<T, UseCase<R>> mapper, FlatMapUseCase<T, R> self) {
                this.source = source;
                this.mapper = mapper;
                this.flatMapUseCase = self;
            }

            @Override
            public void call(final ObservableEmitter<R> emitter) {
                // The chained use case starts in doFinally, after the source completes or errors,
                // unless the downstream has disposed. Source errors are not forwarded, because
                // subscribeNext passes them to an empty consumer; the mapper still runs with
                // whatever value was stored.
                final CompositeDisposable disposables = new CompositeDisposable();
                // Disposing the downstream disposes both the source subscription and the chained
                // one, since both end up in this composite.
                emitter.setDisposable(disposables);
                disposables.add(source
                    .doFinally2(() -> {
                        if (emitter.isDisposed()) return;
                        FlatMapUseCase<T, R> caller = flatMapUseCase;
                        // Example: the source emits 1, then 2, then completes; value holds 2, so
                        // mapper.apply(2) picks the chained use case.
                        UseCase<R> useCase2 = mapper.apply((T) caller.value);
                        UseCase<R> chainedUseCase = useCase2;
                        chainedUseCase.subscribeObserver(new Observer<R>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Registers the chained subscription so downstream disposal also
                                // cancels it.
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(R r) {
                                flatMapUseCase.emitValue(emitter, r);
                            }

                            @Override
                            public void onError(Throwable e) {
                                flatMapUseCase.emitError(emitter, e);
                            }

                            @Override
                            public void onComplete() {
                                if (emitter.isDisposed()) return;
                                emitter.onComplete();
                            }
                        });
                    })
                    .subscribeNext(value -> {
                        // Overwritten on each item, so only the last one survives until doFinally.
                        flatMapUseCase.value = value;
                    }));
            }
        }
    }

    /**
     * Values and errors both go to empty consumers, so failures are swallowed rather than
     * reported.
     */
    public final Disposable subscribe2() {
        return observe2().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    /**
     * Runs the use case for its effect, dropping its values and errors like subscribe2.
     */
    public final Disposable execute() {
        return subscribe2();
    }

    /**
     * Unlike subscribe2, this hands errors to the caller's errorFun.
     */
    public final Disposable subscribeWithError(Consumer<T> nextFun, Consumer<? super Throwable> errorFun) {
        return observe2().subscribe(nextFun, errorFun);
    }

    /**
     * Errors are dropped, as in subscribe2.
     */
    public final Disposable subscribeNext(Consumer<T> nextFun) {
        return observe2().subscribe(nextFun, Functions.emptyConsumer());
    }

    /**
     * The Observer receives onSubscribe, so it owns disposal; no Disposable is returned here.
     */
    public final void subscribeObserver(Observer<T> observer) {
        observe2().subscribe(observer);
    }

    /**
     * observe() and observe2() are one stream under two names: a use case overrides one of them.
     */
    public Observable<T> observe() {
        return observe2();
    }

    /**
     * A subclass must override at least one of observe or observe2; if it overrides neither, the
     * two call each other until StackOverflowError.
     */
    public Observable<T> observe2() {
        return observe();
    }

    /**
     * Execute with default scheduler (new thread)
     */
    public final Observable<T> execute(final Callback2<T> callback) {
        return executeOn(callback, Schedulers.newThread());
    }

    /**
     * Execute with both subscribeOn and observeOn on the given scheduler
     */
    public final Observable<T> executeOn(final Callback2<T> callback, Scheduler scheduler) {
        final UseCase<T> self = this;
        // Observable.create runs the callback afresh for each subscriber, so every subscription
        // repeats the work.
        final Observable<T> observable = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                invokeCallback(callback, self, emitter);
            }
        });
        return observable.observeOn(scheduler)
                .subscribeOn(scheduler);
    }

    /**
     * Holds the just factory; the private constructor leaves the static companion field as its
     * only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final <R> UseCase<R> just(R value) {
            return new JustUseCase(value);
        }
    }

    /**
     * Wraps lazily: the parent's stream is built only when the result's observe2 runs, and the
     * mapper is applied to each item.
     */
    public final <R> UseCase<R> map2(final Function<T, R> mapper) {

        return new UseCase<R>() {
            @Override
            public Observable<R> observe2() {
                return UseCase.this.observe2().map(mapper);
            }
        };
    }

    /**
     * Unlike concatMap2, which maps every item, this maps only the source's last value once the
     * source has terminated.
     */
    public final <R> UseCase<R> flatMapLast(Mapper<T, UseCase<R>> mapper) {
        return new FlatMapUseCase<>(this, mapper);
    }

    public final UseCase<T> doFinally2(Action action) {

        return new UseCase<T>() {
            @Override
            public Observable<T> observe2() {
                return UseCase.this.observe2().doFinally(action);
            }
        };
    }

    /**
     * Each item's use case is subscribed only after the previous one completes. Example: items a
     * and b yield all of mapper(a)'s values, then all of mapper(b)'s.
     */
    public final <R> UseCase<R> concatMap2(Function<T, UseCase<R>> mapper) {

        return new UseCase<R>() {
            @Override
            public Observable<R> observe2() {
                return UseCase.this.observe2()
                        .concatMap(t -> mapper.apply(t).observe2());
            }
        };
    }

    /**
     * next.observe2() is called as soon as this wrapper's stream is built, but it is subscribed
     * only if the source errors.
     */
    public final UseCase<T> onErrorResumeNext2(final UseCase<T> next) {

        return new UseCase<T>() {
            @Override
            public Observable<T> observe2() {
                return UseCase.this.observe2()
                        .onErrorResumeNext(next.observe2());
            }
        };
    }

    /**
     * Same as companion.just, giving a JustUseCase that emits value on a new thread.
     */
    public static <R> UseCase<R> of(R value) {
        return companion.just(value);
    }

    @Override
    public <T> T create(Class<T> aClass) {
        return (T) this;
    }

    /**
     * Shared, stateless holder used by of.
     */
    public static final Companion companion = new Companion();

}
