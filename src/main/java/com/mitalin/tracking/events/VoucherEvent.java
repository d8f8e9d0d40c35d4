/*
 * Builds voucher event maps. The three-argument constructor seeds order number, screen and type,
 * and the setters add voucher fields. clearVoucher drops the voucher selection keys. Object-typed
 * setters skip null values, while primitive-typed setters always write.
 */
package com.mitalin.tracking.events;

import com.mitalin.util.NullSafeUtils;

import java.util.List;

public class VoucherEvent extends BaseEventParams {

    public VoucherEvent(){
        super();
    }

    /**
     * Puts all three arguments without a null check, unlike the setters.
     */
    public VoucherEvent(String orderNumber, String screen, String type){
        super();

        put("order_number", orderNumber);
        put("screen", screen);
        put("type", type);
    }

    private void putVoucherSectionShown (Boolean value) {put ("voucher_section_shown", value);}
    private void putVoucherSectionType (String value) {put ("voucher_section_type", value);}
    private void putVoucherDiscountType (List value) {put ("voucher_discount_type", value);}
    private void putVoucherDiscountTotal (Double value) {put ("voucher_discount_total", value);}
    private void putVoucherDiscountAmount (Double value) {put ("voucher_discount_amount", value);}
    /**
     * Only the first argument is stored, and the boxed second copy is ignored. The same holds for
     * the two int helpers below.
     */
    private void putAmount (double value, Double value2) {put ("amount", value);}
    private void putVoucherAvailable (int value, Integer value2) {put ("voucher_available", value);}
    private void putVouchersCount (int value, Integer value2) {put ("vouchers_count", value);}
    private void putVoucherApplied (Boolean value) {put ("voucher_applied", value);}
    private void putVoucherCode (String value) {put ("voucher_code", value);}

    /**
     * The double is boxed before consumeIfPresent, and a boxed primitive is never null, so amount
     * is always written, 0.0 included.
     */
    public void setAmount(double value) {
        NullSafeUtils.consumeIfPresent(
                value, v -> putAmount(value, v)
        );
    }
    public void setVoucherAvailable(int value) {
        NullSafeUtils.consumeIfPresent(
                value, v -> putVoucherAvailable(value, v)
        );
    }
    public void setVouchersCount(int value) {
        NullSafeUtils.consumeIfPresent(
                value, v -> putVouchersCount(value, v)
        );
    }
    /**
     * As with the other primitive setters, false is written too and never skipped.
     */
    public void setVoucherApplied(boolean value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putVoucherApplied
        );
    }
    public void setVoucherCode(String value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putVoucherCode
        );
    }
    public void setVoucherDiscountAmount(Double value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putVoucherDiscountAmount
        );
    }
    public void setVoucherDiscountTotal(Double value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putVoucherDiscountTotal
        );
    }
    public void setVoucherDiscountType(List<String> value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putVoucherDiscountType
        );
    }
    public void setVoucherSectionShown(boolean value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putVoucherSectionShown
        );
    }
    public void setVoucherSectionType(String value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putVoucherSectionType
        );
    }

    /**
     * Removes six voucher keys. amount, voucher_available, vouchers_count, voucher_discount_total
     * and the constructor's order_number, screen and type stay in the map.
     */
    public void clearVoucher() {
        remove("voucher_section_shown");
        remove("voucher_section_type");
        remove("voucher_applied");
        remove("voucher_discount_type");
        remove("voucher_code");
        remove("voucher_discount_amount");
    }
}
