/*
 * Function0 used as the initializer for the missions-service Lazy in MissionPayloadFetcher. Each
 * invoke looks the service up in the service locator, and the Lazy makes that happen once per
 * fetcher.
 */
package com.mitalin.mission;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.services.mymission.EarlyCustomerJourneyMissionService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MissionServiceProvider extends Lambda<EarlyCustomerJourneyMissionService>
        implements Function0<EarlyCustomerJourneyMissionService> {
    public static final MissionServiceProvider INSTANCE = new MissionServiceProvider();

    MissionServiceProvider() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public final EarlyCustomerJourneyMissionService invoke() {
        return (EarlyCustomerJourneyMissionService) ServiceLocator.get(EarlyCustomerJourneyMissionService.class);
    }
}
