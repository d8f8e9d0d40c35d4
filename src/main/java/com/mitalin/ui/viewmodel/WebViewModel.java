/*
 * Loads web content for subclasses, which supply it through setAndLoadUrl(), and keeps the page's
 * access token current. When the loaded content contains the text Bearer and the caller asked for
 * a token timer, a TokenRefreshPoller subscription starts. Each token it yields becomes an
 * AccessTokenLoaded event until disposeTokenTimer disposes it.
 */
package com.mitalin.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.search.UseCase;
import com.mitalin.token.UserTokenFetcher;
import com.mitalin.token.TokenRefreshPoller;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.uistateevent.AccessTokenLoaded;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import io.reactivex.disposables.Disposable;

public abstract class WebViewModel extends BaseViewModel {
    @VisibleForTesting
    public Disposable tokenTimerDisposable;
    @VisibleForTesting
    public Disposable setAndLoadUrlDisposable;
    public Disposable getAccessTokeDisposable;

    public WebViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Both use cases are created with new, one fresh instance per call.
     */
    public UserTokenFetcher createGetAccessTokenUseCase() {
        return new UserTokenFetcher();
    }

    public TokenRefreshPoller createTokenTimerUseCase() {
        return new TokenRefreshPoller();
    }

    public void disposeTokenTimer() {
        DisposableUtils.dispose(tokenTimerDisposable);
    }

    public void setAccessToken(EventObservable eventObservable) {
        DisposableUtils.dispose(tokenTimerDisposable);
        tokenTimerDisposable = createTokenTimerUseCase().subscribeWithError(
                accessToken -> eventObservable.emit(
                        UiStateEvent.class,
                        new AccessTokenLoaded(accessToken)
                ),
                error -> {
                    eventObservable.emit(
                        UiStateEvent.class,
                        new Error(error)
                );
                }
        );
    }

    public void getAccessToken(EventObservable eventObservable) {
        DisposableUtils.dispose(getAccessTokeDisposable);
        // A one-off token read: only values are handled, with no error callback, unlike
        // setAccessToken.
        getAccessTokeDisposable = createGetAccessTokenUseCase().subscribeNext(accessToken -> eventObservable.emit(
                UiStateEvent.class,
                new AccessTokenLoaded(accessToken)
        ));
    }

    public abstract UseCase<String> setAndLoadUrl();

    public void setAndLoadUrl(EventObservable eventObservable, boolean withTokenTimer) {
        DisposableUtils.dispose(setAndLoadUrlDisposable);
        setAndLoadUrlDisposable = setAndLoadUrl().subscribeNext(get -> handleWebContentLoaded(withTokenTimer, eventObservable, get));
    }

    private void handleWebContentLoaded(boolean withTokenTimer, EventObservable eventObservable, String s) throws Exception {
        // Example: content containing Bearer with withTokenTimer false emits only Loaded; with
        // true, the token timer is started first and Loaded follows.
        if (s.contains("Bearer") && withTokenTimer) {
            setAccessToken(eventObservable);
        }

        eventObservable.emit(WebContentComponent.class, new Loaded<>(s));
    }
}
