/*
 * Builds the early customer journey payload by pairing the first newsfeed card with the missions
 * response. The newsfeed list and the missions response are zipped. The first card, or null, is
 * combined with the mission into one CombineResult. That result is then turned into a payload
 * whose reward name depends on the saved locale. Building a payload also clears the preference
 * that marks the onboarding mission to be shown.
 */
package com.mitalin.mission;

import com.mitalin.search.UseCase;
import com.mitalin.f.a.newsfeed.MissionFilter;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.model.CombineResult;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.model.payload.EarlyCustomerJourneyData;
import com.mitalin.model.payload.EarlyCustomerJourneyPayload;
import com.mitalin.snowflakes.hoverfly.response.EarlyCustomerJourneyMissionResponse;
import com.mitalin.snowflakes.hoverfly.services.mymission.EarlyCustomerJourneyMissionService;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Lazily holds the mission service and preferences, each resolved once per instance on first use.
 */
public final class MissionPayloadFetcher extends UseCase<EarlyCustomerJourneyPayload> {
    private final Lazy missionsServiceLazy = LazyKt.lazy(MissionServiceProvider.INSTANCE);
    private final Lazy preferencesLazy = LazyKt.lazy(PreferencesProvider.INSTANCE);

    /**
     * Static with an explicit instance parameter. The Intrinsics checks throw if the fetcher or
     * the result is null.
     */
    private static final EarlyCustomerJourneyPayload buildPayload(
            MissionPayloadFetcher this$0, CombineResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(result, "it");
        EarlyCustomerJourneyMissionResponse mission =
                (EarlyCustomerJourneyMissionResponse) result.getObject2();
        NewsfeedWithCard newsfeed = (NewsfeedWithCard) result.getObject1();
        // The fourth constructor argument is passed as null, and the reward name is set on the
        // next lines based on language.
        EarlyCustomerJourneyData
                missionData = new EarlyCustomerJourneyData(mission.getOrderReceivedCount(),
                mission.getTotalMission(), mission.getMissionExpiredData(), null,
                mission.getVoucherCode(), mission.isValid());

        // The English name is used only when the language equals "en", ignoring case. Any other
        // language, including "EN-like" variants such as "fr", takes the local name.
        if (StringsKt.equals("en",
                this$0.getPreferences().getLocale().getLanguage(), true)) {
            missionData.setRewardName(mission.getRewardNameEnglish());
        } else {
            missionData.setRewardName(mission.getRewardNameLocal());
        }

        // The onboarding flag is read before it is cleared. Only the first payload after the flag
        // is set carries true, and later payloads carry false.
        EarlyCustomerJourneyPayload payload = new EarlyCustomerJourneyPayload(newsfeed, missionData,
                "my_mission_loading",
                this$0.getPreferences().isShouldShowOnBoardingMission(), 0);
        this$0.getPreferences().setShouldShowOnBoardingMission(false);
        return payload;
    }

    /**
     * An empty list gives a null card. Otherwise only the element at index 0 is kept, cast to
     * NewsfeedWithCard.
     */
    private static final CombineResult combineResults(List newsfeed, EarlyCustomerJourneyMissionResponse mission) {
        Intrinsics.checkNotNullParameter(newsfeed, "newsfeed");
        Intrinsics.checkNotNullParameter(mission, "mission");
        return new CombineResult(
                !newsfeed.isEmpty() ? (NewsfeedWithCard) newsfeed.get(0) : null, mission);
    }

    /**
     * Throws if the provider returned null; otherwise casts the lazily resolved value.
     */
    private final EarlyCustomerJourneyMissionService getMissionsService() {
        Object value = this.missionsServiceLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-missionsService>(...)");
        return (EarlyCustomerJourneyMissionService) value;
    }

    private final SharedPreferencesManager getPreferences() {
        Object value = this.preferencesLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-sharedPreferencesManager>(...)");
        return (SharedPreferencesManager) value;
    }

    @Override
    public Observable<EarlyCustomerJourneyPayload> observe() {
        Observable payload = this.getCombinedResult().map(result -> buildPayload(MissionPayloadFetcher.this, result));
        Intrinsics.checkNotNullExpressionValue(payload, "getCombineResultEarlyCus\u2026         result\n        }");
        return payload;
    }

    public final MissionFilter createNewsfeedFetcher() {
        return new MissionFilter();
    }

    /**
     * zip emits only when both sources have produced an item, pairing them by position. An error
     * from either source fails the combined stream.
     */
    public final Observable<CombineResult<NewsfeedWithCard, EarlyCustomerJourneyMissionResponse>> getCombinedResult() {
        Observable combined = Observable.zip(this.createNewsfeedFetcher().observe(),
                this.getMissionsService().getGetMissions(), (list,
                               response) -> combineResults(list, response));
        Intrinsics.checkNotNullExpressionValue(combined, "zip(createGetMissionNews\u2026, mission)\n            })");
        return combined;
    }
}
