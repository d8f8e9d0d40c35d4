/*
 * Checks a promo code's eligibility for promotional delivery by passing the code fixed at
 * construction to the delivery service and returning its response observable without changes.
 */
package com.mitalin.delivery;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.PromoDeliveryResponse;
import com.mitalin.snowflakes.hoverfly.services.delivery.DeliveryService;

import io.reactivex.Observable;

public class PromoDeliveryFetcher extends UseCase<PromoDeliveryResponse> {

    private String promoCode;

    /**
     * Stored as given; null or empty codes reach the service unchecked.
     */
    public PromoDeliveryFetcher(String promoCode) {
        this.promoCode = promoCode;
    }

    private DeliveryService getDeliveryService() {
        return ServiceLocator.getService(DeliveryService.class);
    }

    @NonNull
    @Override
    public Observable<PromoDeliveryResponse> observe() {
        return getDeliveryService().getEligibilityPromoDelivery(promoCode);
    }

}
