/*
 * Emits the user token repeatedly, each time the access token nears expiry. observe installs a new
 * subject and schedules one refresh. A refresh waits out the expiry delay, fetches a fresh access
 * token, then pushes the stored user token into the subject, and each emission that reaches the
 * subscriber schedules the next refresh. Timer subscriptions sit in a composite disposable cleared
 * on dispose, completion or error.
 */
package com.mitalin.token;

import androidx.annotation.NonNull;

import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TokenRefreshPoller extends UseCase<String> {

    PublishSubject<String> tokenSubject;
    CompositeDisposable disposables = new CompositeDisposable();

    @NonNull
    @Override
    public Observable<String> observe() {
        Scheduler scheduler = Schedulers.computation();
        tokenSubject = PublishSubject.create();
        // Errors from the refresh chain are forwarded to the subject, ending the token stream.
        scheduleRefresh().subscribe(next -> { }, tokenSubject::onError);
        return tokenSubject
                .doOnDispose(disposables::clear)
                .doOnComplete(disposables::clear)
                .doAfterNext(this::onTokenRefreshed)
                .doOnError(this::onTokenError)
                .subscribeOn(scheduler)
                .observeOn(scheduler);
    }

    private void onTokenRefreshed(String token) throws Exception {
        // Chains the next refresh from the delivered token, which keeps the polling going.
        scheduleRefresh().subscribe(next -> { }, tokenSubject::onError);
    }

    private void onTokenError(Throwable throwable) throws Exception {
        disposables.clear();
    }
    /* ================================= Token Fetching ================================= */

    private Observable<String> scheduleRefresh() {
        Date exp = new Date();
        Date issued = new Date(AuthHelper.getTokenExpiry().longValue());
        // The delay is expiry minus now, in milliseconds: an expiry 30 minutes away gives
        // 1,800,000 ms, while one 40 seconds away or already past falls below 60000 and becomes
        // 500.
        long delay = issued.getTime() - exp.getTime();
        // Less than a minute left: refresh almost at once
        if (delay < 60000) {
            delay = 500;
        }
        return Observable.timer(delay, TimeUnit.MILLISECONDS)
                        .flatMap(this::fetchTokenForRefresh)
                        .doOnSubscribe(this::addDisposable);
    }

    private ObservableSource<String> fetchTokenForRefresh(Long l) throws Exception {
        return AuthHelper.getFreshAccessToken()
                .map(this::refreshToken);
    }

    private void addDisposable(Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    /**
     * The value emitted is the user token read from shared preferences after the access token
     * refresh.
     */
    private String refreshToken(String accessToken) throws Exception {
        String userToken = getSharedPreferencesManager().getUserToken();
        tokenSubject.onNext(userToken);
        return userToken;
    }

    /* ================================= Getters ================================= */

    public SharedPreferencesManager getSharedPreferencesManager() {
        return SharedPreferencesManager.getInstance();
    }
}
