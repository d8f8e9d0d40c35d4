/*
 * Asks the slot service for fleet utilization availability at one stock location, which is fixed
 * at construction. observe returns the service's observable directly, with no mapping or caching.
 */
package com.mitalin.f.a.fleet;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.FleetUtilizationAvailabilityResponse;
import com.mitalin.snowflakes.hoverfly.services.Slot.SlotService;

import io.reactivex.Observable;

public class FleetUtilizationRequest extends UseCase<FleetUtilizationAvailabilityResponse> {

    private long stockLocationId;

    public FleetUtilizationRequest(long stockLocationId) {
        this.stockLocationId = stockLocationId;
    }

    private SlotService getSlotService() {
        // Resolved through the service locator on each observe call.
        return ServiceLocator.getService(SlotService.class);
    }

    @NonNull
    @Override
    public Observable<FleetUtilizationAvailabilityResponse> observe() {
        return getSlotService().getFleetUtilizationAvailability(stockLocationId);
    }
}
