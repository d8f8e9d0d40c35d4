package com.mitalin.snowflakes.hoverfly.models;

import java.util.List;

/**
 * Body of checking which vouchers are eligible.
 */
public class PromotionList {

    public List<Voucher> promotions;

    public PromotionList(List<Voucher> promotions) {
        this.promotions = promotions;
    }
}
