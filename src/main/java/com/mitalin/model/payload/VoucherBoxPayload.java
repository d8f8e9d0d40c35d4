/*
 * Holds a voucher code, its amount string and a read-only flag; the constructor sets all three,
 * and afterwards only the code and the read-only flag can change.
 */
package com.mitalin.model.payload;

/**
 * The voucher code box: the code, the amount it takes off and whether it can be edited.
 */
public class VoucherBoxPayload {

    private String voucherCode;

    /**
     * There is no setter, so the amount stays as passed to the constructor even after the code is
     * changed.
     */
    private String voucherAmount;

    private boolean voucherBoxReadOnly;

    public VoucherBoxPayload(String voucherCode, String voucherAmount, boolean voucherBoxReadOnly) {
        this.voucherCode = voucherCode;
        this.voucherAmount = voucherAmount;
        this.voucherBoxReadOnly = voucherBoxReadOnly;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getVoucherAmount() {
        return voucherAmount;
    }

    public boolean isVoucherBoxReadOnly() {
        return voucherBoxReadOnly;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setVoucherBoxReadOnly(boolean voucherBoxReadOnly) {
        this.voucherBoxReadOnly = voucherBoxReadOnly;
    }
}
