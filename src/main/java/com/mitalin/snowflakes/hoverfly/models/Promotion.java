/*
 * Describes a promotion read from JSON by Gson: its ids, names, start and end dates, rules,
 * actions and stock-location limits. The helper methods scan the rules and actions lists to
 * classify the promotion, and the in-app notification choice builds on two of them: it only
 * applies when a buy-x-single rule and a get-y action are both present, and then uses that rule's
 * quantity. Stock-location checks defer to StockLocationsDetail.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Promotion extends BaseParcel {
  /**
   * Return values of getInAppNotificationType.
   */
  public static final int IN_APP_NOTIFICATION_NONE = 0;
  public static final int IN_APP_NOTIFICATION_ADD_REMOVE_FREE_ITEM = 1;
  public static final int IN_APP_NOTIFICATION_FREE_ITEM_APPLIED = 2;

  /**
   * Gson fills remoteId from either the id key or the promotion_id key.
   */
  @SerializedName(value = "id", alternate = "promotion_id")
  public Long remoteId;

  @SerializedName("display_name")
  public String displayName;

  public String name;

  @SerializedName("starts_at")
  public Date startsAt;

  @SerializedName("expires_at")
  public Date expiresAt;

  public List<PromotionRule> rules;

  public List<PromotionAction> actions;

  @SerializedName("stock_locations_detail")
  public StockLocationsDetail stockLocationsDetail;

  /**
   * With a rule quantity of 3, a cart quantity of 6 gives 6 % 3 = 0, FREE_ITEM_APPLIED; 5 gives 2,
   * which equals 3 - 1, ADD_REMOVE_FREE_ITEM; 4 gives 1, NONE. Without both a buy-x-single rule
   * and a get-y action the result is NONE.
   */
  public int getInAppNotificationType(int cartQuantity) {
    if (isBuyXSingleGetYAction()) {
      int get = getMinimumQuantityRule();
      if (cartQuantity % get == 0) {
        return IN_APP_NOTIFICATION_FREE_ITEM_APPLIED;
      } else if (cartQuantity % get == get -1) {
        return IN_APP_NOTIFICATION_ADD_REMOVE_FREE_ITEM;
      }
    }

    return IN_APP_NOTIFICATION_NONE;
  }

  /**
   * Returns the quantity of the first buy x single rule, or -1 if there is none
   * @return minimum quantity
   */
  public int getMinimumQuantityRule() {
    // Only the first matching rule counts; later buy-x-single rules are never consulted.
    if (rules != null && !rules.isEmpty()) {
      for (PromotionRule rule : rules) {
        if (rule.isBuyXSingle()) {
          return rule.quantity;
        }
      }
    }

    return -1;
  }

  /**
   * True when any rule is a bundle product; a null or empty list gives false.
   */
  public boolean isBundleProductRule() {
    boolean res = false;

    if (rules != null) {
      for (PromotionRule rule : rules) {
        res |= rule.isBundleProduct();
      }
    }

    return res;
  }

  /**
   * The buy-x-single rule and the get-y action may come from different entries; both must exist
   * for a true result, and null lists count as having none.
   */
  public boolean isBuyXSingleGetYAction() {
    boolean isBuyXSingle = false;
    boolean isGetY = false;
    if (rules != null) {
      for (PromotionRule rule : rules) {
        isBuyXSingle |= rule.isBuyXSingle();
      }
    }

    if (actions != null) {
      for (PromotionAction action : actions) {
        isGetY |= action.isGetY();
      }
    }

    return isBuyXSingle && isGetY;
  }

  /**
   * A promotion without stock-location details is eligible at every location.
   */
  public boolean isEligibleByStockLocationId(long stockLocationId) {
    if (stockLocationsDetail == null) {
      return true;
    } else {
      return stockLocationsDetail.isEligible(stockLocationId);
    }
  }

  /**
   * As with a single id, a missing detail makes the promotion eligible for any list of locations.
   */
  public boolean isEligibleByStockLocations(List<StockLocation> stockLocations) {
    if (stockLocationsDetail == null) {
      return true;
    } else {
      return stockLocationsDetail.isEligible(stockLocations);
    }
  }
}
