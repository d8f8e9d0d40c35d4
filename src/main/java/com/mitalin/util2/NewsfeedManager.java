/*
 * Turns Appboy news cards into a stream of prioritized newsfeed items. The Appboy instance arrives
 * through subscribeAppboy into appboySubject; refreshNewsfeed waits for it and for the migration
 * flag, asks Appboy for either content cards or the older feed, keeps captioned image cards sorted
 * by priority, and pushes them into newsfeedSubject. getNewsfeedStream exposes that subject and
 * starts a refresh on each subscription, while the push payload readers and setCustomAttributes
 * are smaller helpers over the same SDK.
 */
package com.mitalin.util2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.appboy.enums.CardType;
import com.appboy.enums.Channel;
import com.appboy.events.ContentCardsUpdatedEvent;
import com.appboy.events.FeedUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.events.IValueCallback;
import com.appboy.models.cards.Card;
import com.appboy.ui.AppboyNavigator;
import com.appboy.ui.actions.ActionFactory;
import com.appboy.ui.actions.UriAction;
import com.google.gson.Gson;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.model.CombineResult;
import com.mitalin.model.Newsfeed;
import com.mitalin.model.NewsfeedWithCard;

import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.SingleSubject;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewsfeedManager {

    /**
     * When on, refreshes read content cards and retry on empty results; when off, they read the
     * older feed.
     */
    public static ApptimizeHelper.FeatureFlag newsfeedMigrationFlag = ApptimizeHelper.FeatureFlag.BRAZE_NEWSFEED_MIGRATION;

    @Nullable
    @VisibleForTesting
    static io.reactivex.disposables.Disposable subscription;
    @Nullable
    static io.reactivex.disposables.Disposable userAttributeSubscription;

    @VisibleForTesting
    static long debounceMillis = TimeUnit.SECONDS.toMillis(1);
    @VisibleForTesting
    static long retryDelayMillis = TimeUnit.SECONDS.toMillis(3);

    /**
     * Holds the Appboy instance once it is handed over through subscribeAppboy.
     **/
    public static SingleSubject<Appboy> appboySubject = SingleSubject.create();

    @VisibleForTesting
    static BehaviorSubject<List<NewsfeedWithCard>> newsfeedSubject = BehaviorSubject.create();

    public static class PushPayload {

        /**
         * Values are read from the nested "extra" bundle when it exists, otherwise from the
         * payload itself.
         */
        private static Bundle getExtraBundle(Bundle bundle) {
            if (bundle == null) return null;
            return bundle.getBundle("extra");
        }

        public static String getMessageId(Bundle payload) {
            // A null payload gives an empty string, while a missing key gives null from
            // Bundle.getString.
            if (payload == null) return "";
            Bundle extra = getExtraBundle(payload);
            return (extra != null ? extra : payload).getString("message_id");
        }

        public static String getOrderNumber(Bundle payload) {
            if (payload == null) return "";
            Bundle extra = getExtraBundle(payload);
            return (extra != null ? extra : payload).getString("order_number");
        }

        public static String getNotificationType(Bundle payload) {
            if (payload == null) return "";
            Bundle extra = getExtraBundle(payload);
            return (extra != null ? extra : payload).getString("type");
        }
    }

    public static Newsfeed toNewsfeed(Card card) {
        // Round-trips the card's JSON through Gson, so Newsfeed fields are filled by matching JSON
        // names.
        return new Gson().fromJson(card.forJsonPut().toString(), Newsfeed.class);
    }

    public static UriAction createUriAction(String uri, Bundle extras, boolean openInWebView, Channel channel) {
        return ActionFactory.createUriActionFromUrlString(uri, extras, openInWebView, channel);
    }

    public static List<NewsfeedWithCard> filterCards(List<Card> cards, CardType... cardType) {
        List<NewsfeedWithCard> list = new ArrayList<>();
        for (Card card : cards) {
            for (CardType type : cardType) {
                if (card.getCardType().equals(type)) {
                    list.add(new NewsfeedWithCard(toNewsfeed(card), card));
                    // Adds each card at most once even if its type is listed twice; with no types
                    // given the result is empty.
                    break;
                }
            }
        }
        sortByPriority(list);
        return list;
    }

    public static Observable<List<NewsfeedWithCard>> getNewsfeedStream() {
        Scheduler scheduler = Schedulers.io();
        // Lists pushed within one second of each other collapse to the last one.
        return newsfeedSubject.debounce(1, TimeUnit.SECONDS)
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> refreshNewsfeed());
    }

    public static void openUri(Context context, String uri, Bundle extras, boolean openInWebView, Channel channel) {
        AppboyNavigator.getAppboyNavigator()
                .gotoUri(context, createUriAction(uri, extras, openInWebView, channel));
    }

    public static void subscribeAppboy(Appboy appboy) {
        // Feeds the instance into appboySubject; since that subject keeps its first value, a later
        // call does not replace it.
        Single.just(appboy).subscribe(appboySubject);
    }

    public static void refreshNewsfeed() {
        // Retries up to 3 times, with a delay, while content cards come back empty
        Function<Observable<Throwable>, ObservableSource<?>> retryHandler = new Function<Observable<Throwable>, ObservableSource<?>>() {
            // Lives in this handler, which is built anew per refreshNewsfeed call, so each refresh
            // gets up to 3 retries across its resubscriptions.
            private int retryCount = 0;
            @Override
            public ObservableSource<?> apply(@NonNull Observable<Throwable> throwablePub) {
                return throwablePub.flatMap(throwable -> retryOrError(throwable));
            }

            private ObservableSource retryOrError(Throwable throwable) throws Exception {
                // Only the "Retry" error from empty content cards is retried; any other error, or
                // a fourth empty result, ends the refresh in the empty error consumer, leaving
                // newsfeedSubject as it was.
                if (retryCount != 3 && "Retry".equals(throwable.getMessage())) {
                    retryCount++;
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        };

        // Disposing the previous refresh first keeps it from pushing an older list after this one
        // starts.
        DisposableUtils.dispose(subscription);
        // Each source emits once, so the pair forms once per subscription, only after Appboy is
        // available and the flag lookup has finished.
        subscription = Observable.combineLatest(
                appboySubject.toObservable(),
                ApptimizeHelper.getFlagObservable(newsfeedMigrationFlag).toObservable(),
                CombineResult::new
        )
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .delaySubscription(debounceMillis, TimeUnit.MILLISECONDS)
        .concatMap(res -> {
            Appboy appboy = res.getObject1();
            Boolean migrationOn = res.getObject2();
            SingleSubject<List<NewsfeedWithCard>> subject = SingleSubject.create();
            // Boolean.TRUE.equals treats a null flag as off.
            if (Boolean.TRUE.equals(migrationOn)) {
                // The listener is registered before the refresh request so the update event is not
                // missed, and it removes itself after the first event so each pass answers once.
                appboy.subscribeToContentCardsUpdates(
                        new IEventSubscriber<ContentCardsUpdatedEvent>() {
                            @Override
                            public void trigger(ContentCardsUpdatedEvent event) {
                                List<NewsfeedWithCard> feeds = filterCards(
                                        event.getAllCards(),
                                        CardType.CAPTIONED_IMAGE);
                                if (feeds.isEmpty()) {
                                    subject.onError(new Throwable("Retry"));
                                } else {
                                    subject.onSuccess(feeds);
                                }
                                appboy.removeSingleSubscription(this,
                                        ContentCardsUpdatedEvent.class);
                            }
                        });
                appboy.requestContentCardsRefresh(false);
            } else {
                appboy.subscribeToFeedUpdates(
                        new IEventSubscriber<FeedUpdatedEvent>() {
                            @Override
                            public void trigger(FeedUpdatedEvent event) {
                                // The older feed has no retry: an empty list is emitted as a valid
                                // result.
                                subject.onSuccess(filterCards(event.getFeedCards(),
                                        CardType.CAPTIONED_IMAGE));
                                appboy.removeSingleSubscription(this,
                                        FeedUpdatedEvent.class);
                            }
                        });
                appboy.requestFeedRefresh();
            }
            return subject.toObservable();
        })
        .retryWhen(retryHandler)
        .doFinally(() -> subscription = null)
        .subscribe(
                newsfeedSubject::onNext,
                Functions.emptyConsumer());
    }

    public static void setCustomAttributes(String key, String[] values) {
        // Waits for the Appboy instance, then sets the array attribute on the current user;
        // failure to get the user is ignored.
        userAttributeSubscription = appboySubject.toObservable().subscribe(
                appboy -> appboy.getCurrentUser(new IValueCallback<AppboyUser>() {
                    @Override
                    public void onSuccess(@NonNull AppboyUser user) {
                        user.setCustomAttributeArray(key, values);
                    }

                    @Override
                    public void onError() {

                    }
                }));
    }

    public static List<NewsfeedWithCard> sortByPriority(List<NewsfeedWithCard> list) {
        // Sorts in place by ascending priority with nulls last; Collections.sort is stable, so
        // ties keep their order. Example: priorities 3, null, 1 become 1, 3, null.
        Collections.sort(list, (newsfeedWithCard, t1) -> {
            Newsfeed n1 = newsfeedWithCard.getNewsfeed();
            Newsfeed n2 = t1.getNewsfeed();
            if (n1.getPriority() == null && n2.getPriority() == null)
                return 0;
            else if (n2.getPriority() == null)
                return -1;
            else if (n1.getPriority() == null)
                return 1;
            else
                return n1.getPriority().compareTo(n2.getPriority());
        });
        return list;
    }
}
