/*
 * Holds a voucher with its promotion id, code and eligibility; the constructors set only the code,
 * or the id and code, leaving isEligible and notEligibleReasons null until Gson fills them.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A voucher and whether the user can use it now.
 */
public class Voucher {

    @SerializedName("promotion_id")
    public Long promotionId;

    @SerializedName("voucher_code")
    public String voucherCode;

    @SerializedName("is_eligible")
    public Boolean isEligible;

    @SerializedName("not_eligible_reasons")
    public List<NotEligibleReason> notEligibleReasons;

    public Voucher(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public Voucher(Long promotionId, String voucherCode) {
        this.promotionId = promotionId;
        this.voucherCode = voucherCode;
    }
}
