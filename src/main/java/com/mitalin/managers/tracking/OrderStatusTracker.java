/*
 * Static helpers that read order, line-item, product and replacement-preference models and return
 * the strings that tracking events carry; the replacement getters return null for a null
 * preference. Line items and products share one promotion classifier. It ranks bundle above
 * buy-x-get-y above discount, whatever the order of the list.
 */
package com.mitalin.managers.tracking;

import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Promotion;
import com.mitalin.snowflakes.hoverfly.models.ReplacementPreference;

import java.util.List;

/**
 * The order and promotion values that tracking events carry.
 */
public final class OrderStatusTracker {
    /**
     * No instances: every member is static.
     */
    private OrderStatusTracker() {
    }

    public static String getOrderStatus(Order order) {
        return order.state;
    }

    public static String getLineItemPromotionType(LineItem lineItem) {
        return promotionType(lineItem.promotions);
    }

    public static String getProductPromotionType(Product product) {
        return promotionType(product.promotions);
    }

    /**
     * Gives the same result as getProductPromotionType.
     */
    public static String getPromotionType(Product product) {
        return getProductPromotionType(product);
    }

    public static String getReplacementType(ReplacementPreference preference) {
        return preference != null ? preference.replacementPreferenceType : null;
    }

    public static String getReplacementDetail(ReplacementPreference preference) {
        return preference != null ? preference.shopperPickType : null;
    }

    /**
     * "bundle" when a promotion has a bundle rule, "buy_x_get_y" when one gives free items, else
     * "discount"; null without promotions.
     */
    private static String promotionType(List<Promotion> promotions) {
        if (promotions == null || promotions.isEmpty()) return null;
        // The whole list is scanned for a bundle before any buy-x-get-y check, so [buy-x-get-y,
        // bundle] yields "bundle".
        for (Promotion promotion : promotions) {
            if (promotion.rules != null && promotion.isBundleProductRule()) return "bundle";
        }
        for (Promotion promotion : promotions) {
            if (promotion.isBuyXSingleGetYAction()) return "buy_x_get_y";
        }
        // Reached only for a non-empty list with neither kind, e.g. one promotion with no bundle
        // rule and no free-item action.
        return "discount";
    }
}
