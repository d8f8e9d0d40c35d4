package com.mitalin.model;

import com.mitalin.snowflakes.hoverfly.models.NotEligibleReason;

import java.util.ArrayList;
import java.util.List;

/**
 * A voucher card of the voucher list, whether the user can use it and why not, and the voucher
 * applied from it.
 */
public class NewsfeedCardWithEligible {

    private final NewsfeedWithCard newsfeedWithCard;

    private final boolean eligible;

    private final List<NotEligibleReason> notEligibleReasons;

    private String appliedVoucherCode;

    private String appliedVoucherAmount;

    private boolean hasLastCheckedVoucher;

    public NewsfeedCardWithEligible(NewsfeedWithCard newsfeedWithCard, boolean eligible,
                                    List<NotEligibleReason> notEligibleReasons) {
        this.newsfeedWithCard = newsfeedWithCard;
        this.eligible = eligible;
        this.notEligibleReasons = notEligibleReasons != null ? notEligibleReasons : new ArrayList<>();
    }

    public NewsfeedWithCard getNewsfeedWithCard() {
        return newsfeedWithCard;
    }

    public boolean isEligible() {
        return eligible;
    }

    public List<NotEligibleReason> getNotEligibleReasons() {
        return notEligibleReasons;
    }

    /** The first reason why the card can't be used, or null when there is none. */
    public NotEligibleReason getFirstEligibleReason() {
        return notEligibleReasons.size() > 0 ? notEligibleReasons.get(0) : null;
    }

    /** The second reason why the card can't be used, or null when there are fewer. */
    public NotEligibleReason getSecondEligibleReason() {
        return notEligibleReasons.size() > 1 ? notEligibleReasons.get(1) : null;
    }

    public String getAppliedVoucherCode() {
        return appliedVoucherCode;
    }

    public void setAppliedVoucherCode(String appliedVoucherCode) {
        this.appliedVoucherCode = appliedVoucherCode;
    }

    public String getAppliedVoucherAmount() {
        return appliedVoucherAmount;
    }

    public void setAppliedVoucherAmount(String appliedVoucherAmount) {
        this.appliedVoucherAmount = appliedVoucherAmount;
    }

    public boolean hasLastCheckedVoucher() {
        return hasLastCheckedVoucher;
    }

    public void setHasLastCheckedVoucher(boolean hasLastCheckedVoucher) {
        this.hasLastCheckedVoucher = hasLastCheckedVoucher;
    }
}
