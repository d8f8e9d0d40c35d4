/*
 * Holds two final lists of newsfeed cards, eligible and non-eligible, set in the constructor, plus
 * mutable extras: the non-eligible voucher codes, the applied voucher code and amount, and a map
 * of tracking properties. The two card lists cannot be reassigned, but the getters return them as
 * is, so callers can still change their contents.
 */
package com.mitalin.model.payload;

import com.mitalin.model.NewsfeedCardWithEligible;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The voucher list: eligible and other vouchers, the codes of the others, the voucher applied and
 * the tracking data of the eligibility check.
 */
public class VoucherListPayload {

    private final List<NewsfeedCardWithEligible> eligibleNewsfeedCardList;

    private final List<NewsfeedCardWithEligible> nonEligibleNewsfeedCardList;

    /**
     * Starts as an empty ArrayList rather than null, so readers get an empty list until
     * setNonEligibleVoucherCodeList replaces it; that setter can still store null here.
     */
    private List<String> nonEligibleVoucherCodeList = new ArrayList<>();

    /**
     * The applied code, the applied amount and the tracking map all start null and are set only
     * through their setters.
     */
    private String appliedVoucherCode;

    private String appliedVoucherAmount;

    private Map<String, Object> trackingProperties;

    public VoucherListPayload(List<NewsfeedCardWithEligible> eligibleNewsfeedCardList,
                              List<NewsfeedCardWithEligible> nonEligibleNewsfeedCardList) {
        this.eligibleNewsfeedCardList = eligibleNewsfeedCardList;
        this.nonEligibleNewsfeedCardList = nonEligibleNewsfeedCardList;
    }

    public List<NewsfeedCardWithEligible> getEligibleNewsfeedCardList() {
        return eligibleNewsfeedCardList;
    }

    public List<NewsfeedCardWithEligible> getNonEligibleNewsfeedCardList() {
        return nonEligibleNewsfeedCardList;
    }

    public List<String> getNonEligibleVoucherCodeList() {
        return nonEligibleVoucherCodeList;
    }

    public void setNonEligibleVoucherCodeList(List<String> nonEligibleVoucherCodeList) {
        this.nonEligibleVoucherCodeList = nonEligibleVoucherCodeList;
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

    public Map<String, Object> getTrackingProperties() {
        return trackingProperties;
    }

    public void setTrackingProperties(Map<String, Object> trackingProperties) {
        this.trackingProperties = trackingProperties;
    }
}
