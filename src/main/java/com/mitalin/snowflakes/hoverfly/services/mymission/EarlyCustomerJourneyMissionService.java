/*
 * A single parameterless GET for the early customer journey missions, routed through
 * BaseService.observe; provideStorage returns null, so no storage backs it.
 */
package com.mitalin.snowflakes.hoverfly.services.mymission;

import com.mitalin.snowflakes.hoverfly.response.EarlyCustomerJourneyMissionResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * The missions of the early customer journey.
 */
public class EarlyCustomerJourneyMissionService
    extends BaseService<EarlyCustomerJourneyMissionService.MissionAPI, BaseStorage> {

  public interface MissionAPI {
    @GET("missions/early_customer_journey")
    Observable<EarlyCustomerJourneyMissionResponse> getMissions();
  }

  @Override
  protected Class<MissionAPI> serviceClass() {
    return MissionAPI.class;
  }

  @Override
  protected BaseStorage provideStorage() {
    return null;
  }

  /**
   * Each call asks api() for a fresh Observable, and that Observable returns the whole mission
   * response.
   */
  public Observable<EarlyCustomerJourneyMissionResponse> getGetMissions() {
    return observe(api().getMissions());
  }
}
