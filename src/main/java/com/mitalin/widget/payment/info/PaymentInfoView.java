/*
 * Lists the display calls made by PaymentInfoPresenter: a show and hide pair for each fee row,
 * plus subtotal, total, discount and the loading and content states, with money passed as text
 * that the presenter formatted or took from the order's display fields.
 */
package com.mitalin.widget.payment.info;

import androidx.annotation.Nullable;

public interface PaymentInfoView {

    void showContent();

    void hideShipmentFee();

    void showSmallOrderFee(String smallOrderFee);

    void hideSmallOrderFee();

    void showPackagingFee(String packagingFee, @Nullable String packagingNormalFee, boolean isFreePromo);

    void showDonationFee(String donationFee);

    void hideDonationFee();

    void showRedemptionFee(String redemptiontFee);

    void hideRedemptionFee();

    /**
     * Also receives the raw numbers; the presenter uses this call when either of them is above
     * zero.
     */
    void showShipmentFeeWithDiscount(double liquidateDiscount, double shipmentCost,String displayDiscount,   String displayShipmentCost);

    void hidePackagingFee();

    void showDiscount(String discount);

    void hideDiscount();

    void resetFeeRows();

    void showTotal(String amount);

    void hideProgress();

    void showLoading();

    void showShipmentFee(String shipmentFee);

    void resetShipmentFee();

    void showSubtotal(String subtotal);
}
