/*
 * Turns an Order, plus an optional PaymentReward, into calls on a PaymentInfoView: each fee row is
 * shown or hidden, the subtotal and discount rows are filled, and a total is worked out and
 * formatted. setOrder must be called before updatePaymentDetails or any method that formats money,
 * because getOrder throws while no order is set and the currency format comes from the order's
 * country code on first use. updatePaymentDetails is the main entry point and drives the per-row
 * update methods, while beginLoading and toggleProgress switch the view between loading and
 * content through the shared detailExpanded flag.
 */
package com.mitalin.widget.payment.info;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.common.ICartApplication;
import com.mitalin.snowflakes.hoverfly.models.Country;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Packaging;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;
import com.mitalin.snowflakes.hoverfly.models.Shipment;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.OrderHelper;

import java.text.NumberFormat;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Presents the fees and totals of an order in the payment info widget.
 */
public class PaymentInfoPresenter {
    /**
     * Set to true by updatePaymentDetails when an order has a donation or redemption amount;
     * nothing here sets it back to false, so it stays true for later orders on the same presenter.
     */
    @VisibleForTesting
    public boolean feeAdjusted;

    /**
     * Created on the first formatting call from the current order's country code and then reused;
     * setOrder does not clear it.
     */
    NumberFormat numberFormat;
    Order order;
    PaymentReward paymentReward;
    PaymentInfoView view;
    /**
     * True when the next toggleProgress call should show loading; starts true, and beginLoading
     * sets it false.
     */
    boolean detailExpanded;
    public PaymentInfoPresenter(@NonNull PaymentInfoView view) {
        this.view = view;
        detailExpanded = true;
    }

    private NumberFormat getNumberFormat() {
        if (numberFormat == null) {
            numberFormat = ICartApplication.getInstance().getCurrencyFormat(OrderHelper.getCountryCode(getOrder()));
        }

        return numberFormat;
    }

    public Order getOrder() {
        if (order == null) {
            throw new RuntimeException("Order is not initialized!");
        }

        return order;
    }

    public void beginLoading(){
        view.showLoading();
        detailExpanded = false;
    }

    public void updateSmallOrderFee(String amountSmallOrderFee, boolean isAmountSmallOrderFee){
        if(isAmountSmallOrderFee){
            view.showSmallOrderFee(amountSmallOrderFee);
        } else {
            view.hideSmallOrderFee();
        }
    }

    /**
     * The row needs a first packaging on the order and either a paid order or feeAdjusted;
     * otherwise it is hidden.
     */
    public void updatePackagingFee(Order order, boolean paid, boolean feeAdjusted) {
        Packaging packaging = NullSafeUtils.first(order.packagings);
        if (packaging != null && (paid || feeAdjusted)) {
            view.showPackagingFee(packaging.displayPrice, packaging.displayNormalPrice, packaging.isFreePromo());
        } else {
            view.hidePackagingFee();
        }
    }

    public void updateDonationFee(String donation, boolean showDonation){
        if(showDonation){
            view.showDonationFee(donation);
        } else {
            view.hideDonationFee();
        }
    }
    public void updateRedemptionFee(String displayRedemption, boolean showRedemption){
        if(showRedemption){
            view.showRedemptionFee(displayRedemption);
        } else {
            view.hideRedemptionFee();
        }
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setPaymentReward(PaymentReward reward) {
        paymentReward = reward;
    }

    /**
     * Only the first shipment's cost is read. updatePaymentDetails passes the service fee as
     * liquidateDiscount, so a service fee of 5 with cost 0 takes the discounted variant, while 0
     * and 0 show the plain row with a formatted 0.
     */
    public void updateShipmentFee(double liquidateDiscount, List<Shipment> shipments, boolean paid) {
        view.resetShipmentFee();
        if (CollectionUtils.isNotEmpty(shipments) && paid) {
            if (liquidateDiscount > 0 ||
                    shipments.get(0).shipmentCost > 0) {
                view.showShipmentFeeWithDiscount(liquidateDiscount,
                        shipments.get(0).shipmentCost,
                        getNumberFormat().format(liquidateDiscount),
                        getNumberFormat().format(shipments.get(0).shipmentCost));

            } else {
                view.showShipmentFee(getNumberFormat().format(shipments.get(0).shipmentCost));
            }
        } else {
            view.hideShipmentFee();
        }

    }

    /**
     * Any non-zero amount, negative included, is formatted and shown; exactly 0 hides the row.
     */
    public void updateDiscountFee(double displayDiscount) {
        if (displayDiscount != 0) {
            view.showDiscount(getNumberFormat().format(displayDiscount));
        } else {
            view.hideDiscount();
        }
    }

    public void updatePaymentDetails(boolean paid) {
        Order order = getOrder();
        double subTotal = getOrder().getSubTotal();
        double serviceFee = order.getServiceFee();
        double amountSmallOrderFee = order.getAmountSmallOrderFee();
        double discount = order.getDiscount();
        double packagingFee = getOrder().getPackagingFee();
        // A null order total counts as 0, which prints as a formatted 0 unless the reward branch
        // replaces it.
        double total = NullSafeUtils.orElse(getOrder().total, 0d);
        double totalFee = total;
        double donation = order.getDonationFee();
        double redemptionDiscount = order.getRedeemptionFee();

        double rewardDiamond = 0;
        PaymentReward reward = paymentReward;
        if (reward != null) {
            // Free shipping removes the service fee from the total and zeroes it, so
            // calculateTotal and the shipment row below both see 0.
            if (reward.isFreeShipping && serviceFee > 0) {
                totalFee -= serviceFee;
                serviceFee = 0;
            }

            // A negative reward totalDiscount rebuilds the total from its parts with reward.total
            // added, instead of using the order total.
            if (reward.totalDiscount < 0) {
                rewardDiamond = reward.total;
                totalFee = calculateTotal(subTotal, serviceFee, discount, packagingFee, reward.total, donation, redemptionDiscount,amountSmallOrderFee);
            }

            Country country = getOrder().country;
            // Runs only when a reward is set; for example 12.37 times 20 is 247.4, which rounds to
            // 247 and divides back to 12.35.
            if (country != null && country.isoName.equalsIgnoreCase("MY")) {
                // round to nearest 0.05
                totalFee = Math.round(totalFee * 20) / 20.0;
            }
        }

        if(donation != 0 || redemptionDiscount != 0){feeAdjusted = true;}

        // The packaging row is set here and again in showOrderTotals with the same arguments.
        updatePackagingFee(order, paid, feeAdjusted);
        updateDonationFee(order.getDisplayDonationFee(), donation != 0);
        updateSmallOrderFee(order.getDisplayAmountSmallOrderFee(), amountSmallOrderFee != 0);
        updateRedemptionFee(order.getDisplayRedemptionFee(), redemptionDiscount != 0);
        view.hideProgress();
        view.resetFeeRows();
        view.showContent();
        view.showSubtotal(order.displaySubTotal);
        if (order.shipments != null) {
            updateShipmentFee(serviceFee, order.shipments, paid);
        }
        // This discount row is then overwritten in showOrderTotals by the promo plus reward sum.
        updateDiscountFee(discount);

        showOrderTotals(order, paid, totalFee, discount, rewardDiamond);
    }

    private void showOrderTotals(Order order, boolean paid, double totalFee, double discount, double rewardDiamond) {
        showSummedTotal(discount, rewardDiamond);
        // Unpaid orders end with the discount row hidden, whatever showSummedTotal set.
        if (!paid) {
            view.hideDiscount();
        }
        updatePackagingFee(order, paid, feeAdjusted);
        // A negative computed total falls back to the order's own display text.
        if (totalFee >= 0) {
            view.showTotal(getNumberFormat().format(totalFee));
        } else {
            view.showTotal(order.displayTotal);
        }
    }

    /**
     * From the constructor's true, the first call shows loading and the second shows content;
     * after beginLoading, the first call shows content.
     */
    public void toggleProgress() {
        if (detailExpanded) {
            view.showLoading();
        } else {
            view.showContent();
        }

        detailExpanded = !detailExpanded;
    }

    /**
     * Calculate order total when there is discount either from promo or diamond
     *
     * @param subTotal   sub total before discount
     * @param deliveryFee delivery fee
     * @param discount   promo discount
     * @param rewardDiamond  diamond discount
     * @return new order total
     */
    private double calculateTotal(double subTotal, double deliveryFee, double discount, double packagingFee, double rewardDiamond, double donationFee, double redemptionFee, double amountSmallOrderFee) {
        // Discounts are added, so reductions must arrive as negative amounts: subtotal 50,
        // delivery 5, reward -10, discount -3, packaging 2, donation 1, redemption -4 and
        // small-order 0 give 41. Skipping a zero packaging fee leaves the sum unchanged.
        double subTotalDisplay = subTotal + deliveryFee + rewardDiamond + discount;
         if  (packagingFee != 0){
            subTotalDisplay += packagingFee;
        }
        return subTotalDisplay + donationFee + redemptionFee + amountSmallOrderFee;
    }


    /**
     * Shows the sum of promo discount and reward discount in the discount row of the view.
     *
     * @param discount promo discount
     * @param rewardDiamond   discount from diamond
     */
    private void showSummedTotal(double discount, double rewardDiamond) {
        // A promo discount of -3 and a reward of -10 show as -13; a sum of exactly 0 hides the
        // row.
        double discountTotal = discount + rewardDiamond;
        updateDiscountFee(discountTotal);
    }

}
