/*
 * Decides whether to show the post-purchase survey and builds its URL by combining the remote
 * config payload, the payload saved in shared preferences, and the current user carrying any
 * locally stored survey state. The user's survey version and first view date override the saved
 * payload, and that result is compared with remote config. A newly shown survey is saved back, and
 * the emitted payload has an empty base URL when no survey should show.
 */
package com.mitalin.survey;

import com.google.gson.Gson;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.model.payload.SurveyPayload;
import com.mitalin.remoteconfig.RemoteConfigLoader;
import com.mitalin.snowflakes.hoverfly.models.HfsPostPurchaseSurvey;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.User.UserService;
import com.mitalin.util2.DateUtils;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Date;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SurveyPayloadFetcher extends UseCase<SurveyPayload> {

    private final Lazy sharedPreferencesManagerLazy = LazyKt.lazy(SharedPreferencesSupplier.INSTANCE);
    private final Lazy userServiceLazy = LazyKt.lazy(UserServiceSupplier.INSTANCE);

    @Override
    public Observable<SurveyPayload> observe() {
        // A remote config failure falls back to an empty payload so the combination can still
        // emit.
        Observable<SurveyPayload> remoteConfigObservable = RemoteConfigLoader.fetchSurveyPayload()
                .onErrorReturnItem(new SurveyPayload());
        Observable<SurveyPayload> appObservable;

        if (!getSharedPreferencesManager().getAppSurveyPayload().isEmpty()) {
            appObservable = Observable.just(new Gson().fromJson(getSharedPreferencesManager().getAppSurveyPayload(),
                    SurveyPayload.class))
                    .onErrorReturnItem(new SurveyPayload());
        } else {
            appObservable = Observable.just(new SurveyPayload());

        }
        // This source has no error fallback, so a failed user fetch ends the combined stream with
        // that error.
        Observable<User> userObservable =
                getUserService().fetchCurrentUser()
                        .concatMap(it -> {
                            // Saved survey JSON, when present, replaces the survey state the
                            // service returned on the user.
                            if (!getSharedPreferencesManager().getHfsPostPurchasedSurvey().isEmpty()) {
                                it.hfsPostPurchaseSurvey = new Gson().fromJson(getSharedPreferencesManager().getHfsPostPurchasedSurvey(),
                                        HfsPostPurchaseSurvey.class);
                            }
                            return Observable.just(it);
                        });

        // combineLatest emits only after all three sources have emitted, then once more per later
        // emission from any of them.
        return Observable.combineLatest(remoteConfigObservable,
                appObservable,
                userObservable,
                (remoteConfigSurveyPayload, appSurveyPayload, user) -> {
                    // The survey state stored on the user overrides the local one

                    if (user.hfsPostPurchaseSurvey != null) {
                        Number version = user.hfsPostPurchaseSurvey.getVersion();
                        if (version != null) {
                            appSurveyPayload.setVersion(version.floatValue());
                        }
                        Date firstViewDate = user.hfsPostPurchaseSurvey.getFirstViewDate();
                        if (firstViewDate != null) {
                            appSurveyPayload.setFirstViewDate(firstViewDate);
                        }
                    }

                    // Show the survey when it was never viewed, or when a newer version is out
                    // and the last view is more than 90 days old
                    String baseUrl = "";
                    // Example: saved version 1, remote version 2 and a first view 100 days ago
                    // make the negated test false, so the remote URL is used. Equal versions keep
                    // the survey hidden, and no first view date shows it.
                    if (appSurveyPayload.getFirstViewDate() != null
                            && !(appSurveyPayload.getVersion() < remoteConfigSurveyPayload.getVersion()
                            && DateUtils.isOlderThanDays(appSurveyPayload.getFirstViewDate(), 90L))) {
                        baseUrl = "";
                    } else {
                        baseUrl = remoteConfigSurveyPayload.getBaseUrl();
                        if (!baseUrl.isEmpty()) {
                            // Stamping today and saving the remote payload makes later calls take
                            // the hidden branch until a newer version is out and 90 days have
                            // passed.
                            remoteConfigSurveyPayload.setFirstViewDate(Calendar.getInstance().getTime());

                            // Save SharedPreferences SurveyPayload
                            getSharedPreferencesManager().setAppSurveyPayload(new Gson()
                                    .toJson(remoteConfigSurveyPayload));
                        }
                    }


                    SurveyPayload payload = new SurveyPayload();
                    payload.setVersion(remoteConfigSurveyPayload.getVersion());
                    // A base URL B becomes B#user_id= followed by the user's remote id. The
                    // version always comes from remote config.
                    payload.setBaseUrl(!baseUrl.isEmpty() ? baseUrl + "#user_id=" + user.remoteId : "");

                    return payload;
                });
    }

    public final SharedPreferencesManager getSharedPreferencesManager() {
        Object value = this.sharedPreferencesManagerLazy.getValue();
        return (SharedPreferencesManager) value;
    }

    public final UserService getUserService() {
        Object value = this.userServiceLazy.getValue();
        return (UserService) value;
    }
}
