/*
 * Loads user data for screens: the profile after authentication, the loyalty details of the
 * current user and the current user itself, and records a successful login. The loyalty path
 * chains two requests. CurrentUserLoader yields a User, and getConcatUserLoyalty maps it to either
 * a ready-made corporate Loyalty or a LoyaltyRequest. The result then becomes a loaded or removed
 * event. Each request keeps its own Disposable field, handed to DisposableUtils.dispose before the
 * request is repeated.
 */
package com.mitalin.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.search.usecase.general.AdvertisingIdTask;
import com.mitalin.account.user.UserProfileLoader;
import com.mitalin.account.user.CurrentUserLoader;
import com.mitalin.f.a.loyalty.LoyaltyRequest;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.models.Loyalty;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.LoyaltyError;
import com.mitalin.ui.event.uistateevent.LoyaltyLoaded;
import com.mitalin.ui.event.uistateevent.LoyaltyLoading;
import com.mitalin.ui.event.uistateevent.LoyaltyRemoved;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;

import io.reactivex.functions.Function;

import io.reactivex.disposables.Disposable;

public class UserViewModel extends BaseViewModel {
    private Disposable getUserProfileAuthDisposable;
    private Disposable getUserProfileLoyaltyDisposable;
    private Disposable getCurrentUserDisposable;

    public UserViewModel(@NonNull Application application) {
        super(application);
    }

    private AdvertisingIdTask createGetAdsIdUseCase() {
        return NewInstanceProvider.create(
                AdvertisingIdTask.class,
                new AdvertisingIdTask(getApplication())
        );
    }

    private UserProfileLoader createGetUserProfileAuthUseCase() {
        // Each profile request is built with a fresh AdvertisingIdTask passed into
        // UserProfileLoader.
        return NewInstanceProvider.create(
                UserProfileLoader.class,
                new UserProfileLoader(createGetAdsIdUseCase())
        );
    }

    // corporate users get a loyalty flagged as corporate instead of a loyalty info request
    private UseCase getLoyaltyForUser(User user) throws Exception {
        // A corporate user never reaches the loyalty request; the flagged Loyalty leads
        // getUserProfileLoyalty to emit LoyaltyRemoved rather than LoyaltyLoaded.
        if (user.isCorporate) {
            Loyalty loyalty = new Loyalty();
            loyalty.isCorporate = true;
            return UseCase.of(loyalty);
        }
        return createGetCurrentUserLoyaltyInfoUseCase(user.remoteId);
    }

    public LoyaltyRequest createGetCurrentUserLoyaltyInfoUseCase(Long userId) {
        return NewInstanceProvider.create(
                LoyaltyRequest.class,
                new LoyaltyRequest(userId)
        );
    }

    public CurrentUserLoader createGetCurrentUserUseCase() {
        return NewInstanceProvider.create(CurrentUserLoader.class, new CurrentUserLoader());
    }

    public void doOnSuccessLogin(User currentUser, String loginType) {
        // The app is told of the login before the login type is sent to tracking as the event
        // name.
        getApplication().onUserLoggedIn(currentUser);
        // segment.
        SegmentTracker.trackSimpleEvent(loginType);
    }

    /*
     * Segment - User Auth
     * Get ads id and save the user profile
     */
    public void getAndSaveUserProfileAuth(EventObservable eventObservable) {
        DisposableUtils.dispose(getUserProfileAuthDisposable);
        // The profile is saved before UserLoaded is emitted on this class's channel. A failure
        // records a false flag in tracking and emits Error on the UiStateEvent channel instead.
        getUserProfileAuthDisposable = createGetUserProfileAuthUseCase().subscribeWithError(user -> {
            user.save();
            eventObservable.emit(UserViewModel.class, new UserLoaded(user));
        }, error -> {
            //segment - fail case.
            SegmentTracker.trackFlagOne(false);
            eventObservable.emit(
                    UiStateEvent.class,
                    new Error(error)
            );
        });
    }

    public Function<User, UseCase<Loyalty>> getConcatUserLoyalty() {
        return this::getLoyaltyForUser;
    }

    public void getUserProfileLoyalty(EventObservable eventObservable) {
        DisposableUtils.dispose(getUserProfileLoyaltyDisposable);
        // LoyaltyLoading is emitted before the request starts, so listeners see the loading state
        // first; every later outcome also uses this class's channel.
        eventObservable.emit(UserViewModel.class, LoyaltyLoading.newInstance());
        getUserProfileLoyaltyDisposable = createGetCurrentUserUseCase()
                .concatMap2(getConcatUserLoyalty())
                .subscribeWithError(loyalty -> {
                    if (loyalty.isCorporate) {
                        eventObservable.emit(UserViewModel.class, LoyaltyRemoved.newInstance());
                    } else {
                        eventObservable.emit(UserViewModel.class, new LoyaltyLoaded(loyalty));
                    }
                }, error -> eventObservable.emit(UserViewModel.class, new LoyaltyError(error)));
    }

    public void getCurrentUser(EventObservable eventObservable) {
        DisposableUtils.dispose(getCurrentUserDisposable);
        // Unlike getAndSaveUserProfileAuth, both the loaded user and errors go to the UiStateEvent
        // channel, and nothing is saved.
        getCurrentUserDisposable = createGetCurrentUserUseCase().subscribeWithError(user -> {
            eventObservable.emit(UiStateEvent.class, new UserLoaded(user));
        }, error -> {
            eventObservable.emit(UiStateEvent.class, new Error(error));
        });
    }
}
