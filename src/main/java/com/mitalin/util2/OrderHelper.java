/*
 * Static helpers that read an Order and its line items, shipments and stock location to derive
 * ids, keys, names, permalink segments, totals and a status string. When the order lacks a value,
 * they fall back to stored preferences or the application instance. getOrderState is the hub: it
 * maps the first shipment's shopping and delivery jobs to one state string. The is* checks,
 * isWithinDeliveryWindow and getCallState all compare against that string, and each call
 * recomputes it. Order-level list helpers delegate to line-item versions that drop duplicates and
 * keep first-seen order, while two static fields hold process-wide state set by callers.
 */
package com.mitalin.util2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.common.ICartApplication;
import com.mitalin.freshcall.FulfillmentKind;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Job;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.tracking.events.SlotParams;
import com.mitalin.util.NullSafeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class OrderHelper {

  /**
   * When non-null, this wins over the application's country code in getCountryCodeOrDefault; it is
   * shared by every caller until it is set again.
   */
  private static String countryCodeOverride;

  /**
   * Walks from the order to its stock location to its supplier, and returns the supplier id stored
   * in preferences if any link is null. Preferences are read first on every call, so the
   * application instance must be reachable even when the order supplies the id.
   */
  public static long getSupplierRemoteId(Order order) {
    long supplierRemoteId = getSharedPreferences().getSupplierId();
    if (order == null) {
      return supplierRemoteId;
    }
    StockLocation stockLocation = order.getStockLocation();
    if (stockLocation == null) {
      return supplierRemoteId;
    }
    Supplier supplier = stockLocation.supplier;
    if (supplier == null) {
      return supplierRemoteId;
    } else {
      return supplier.remoteId;
    }
  }

  public static List<Long> getOrderSupplierIds(Order order) {
    List<Long> supplierIds = new ArrayList<>();
    // A null order gives an empty list; otherwise the work is done by getSupplierIdsFromLineItems.
    if (order == null) {
      return supplierIds;
    }

    List<LineItem> lineItems = order.lineItems;
    return getSupplierIdsFromLineItems(lineItems);
  }

  public static List<Long> getSupplierIdsFromLineItems(List<LineItem> lineItems) {
    List<Long> supplierIds = new ArrayList<>();
    if (lineItems == null || lineItems.isEmpty()) {
      return supplierIds;
    }

    // Items without a stock location or supplier are skipped, and ids are kept once each in
    // first-seen order, so suppliers 7, 3, 7 give [7, 3]. The contains check on a list makes this
    // quadratic in the number of items.
    for (LineItem lineItem : lineItems) {
      StockLocation stockLocation = lineItem.stockLocation;
      if (stockLocation == null) {
        continue;
      }

      Supplier supplier = stockLocation.supplier;
      if (supplier == null) {
        continue;
      }

      Long remoteId = supplier.remoteId;
      if (!supplierIds.contains(remoteId)) {
        supplierIds.add(remoteId);
      }
    }
    return supplierIds;
  }

  // True once the time is at most 15 minutes before the first shipment's slot starts.
  public static boolean isWithinDeliveryWindow(Order order) {
    // With no shipments there is no slot to measure against, so the order is never in the window.
    if (order.shipments == null || order.shipments.isEmpty()) {
      return false;
    }

    // Only the first shipment's slot is used.
    Slot slot = order.shipments.get(0).slot;

    Calendar slotStartTime = Calendar.getInstance();
    slotStartTime.setTime(slot.startTime);
    // For a slot starting at 10:00 the threshold becomes 09:45, so at 09:50 the time test passes.
    // There is no upper bound, so the test keeps passing after the slot has ended.
    slotStartTime.add(Calendar.MINUTE, -15);

    Calendar now = Calendar.getInstance();
    boolean isWithin = false;

    String orderState = getOrderState(order);

    // Only these four states count; an order that is delivering, found_address, failed or finished
    // returns false even past the threshold.
    if (orderState.equals("confirmed")
            || orderState.equals("started")
            || orderState.equals("shopper_finished")
            || orderState.equals("accepted")) {
      if (now.getTime().after(slotStartTime.getTime())) {
        isWithin = true;
      }
    }

    return isWithin;
  }

  /**
   * Each is* check recomputes the state through getOrderState and compares it with one fixed
   * string, so a null order yields "" and matches none of them.
   */
  public static boolean isConfirmed(Order order) {
    return getOrderState(order).equals("confirmed");
  }

  public static boolean isFoundAddress(Order order) {
    return getOrderState(order).equals("found_address");
  }

  public static boolean isDelivering(Order order) {
    return getOrderState(order).equals("delivering");
  }

  public static boolean isAccepted(Order order) {
    return getOrderState(order).equals("accepted");
  }

  public static boolean isFailed(Order order) {
    return getOrderState(order).equals("failed");
  }

  public static boolean isFinished(Order order) {
    return getOrderState(order).equals("finished");
  }

  public static boolean isShopperFinalizing(Order order) {
    return getOrderState(order).equals("shopper_finalizing");
  }

  public static boolean isShopperFinished(Order order) {
    return getOrderState(order).equals("shopper_finished");
  }

  public static boolean isStarted(Order order) {
    return getOrderState(order).equals("started");
  }

  /**
   * Copies the non-null fields of oldOrder onto orderToCopyFrom; list fields are copied
   * only when they are not empty.
   */
  public static void copyOrderFields(@Nullable Order oldOrder, @Nullable Order orderToCopyFrom) {
    // If either side is null, the call does nothing.
    if (oldOrder == null || orderToCopyFrom == null) {
      return;
    }
    NullSafeUtils.consumeIfPresent(oldOrder.total, total -> orderToCopyFrom.total = total);
    NullSafeUtils.consumeIfPresent(oldOrder.state, state -> orderToCopyFrom.state = state);
    NullSafeUtils.consumeIfPresent(oldOrder.userId, userId -> orderToCopyFrom.userId = userId);
    NullSafeUtils.consumeIfPresent(oldOrder.updatedAt, updatedAt -> orderToCopyFrom.updatedAt = updatedAt);
    NullSafeUtils.consumeIfPresent(oldOrder.completedAt, completedAt -> orderToCopyFrom.completedAt = completedAt);
    NullSafeUtils.consumeIfPresent(oldOrder.canceledAt, canceledAt -> orderToCopyFrom.canceledAt = canceledAt);
    NullSafeUtils.consumeIfPresent(oldOrder.paymentState, paymentState -> orderToCopyFrom.paymentState = paymentState);
    NullSafeUtils.consumeIfPresent(oldOrder.email, email -> orderToCopyFrom.email = email);
    NullSafeUtils.consumeIfPresent(oldOrder.includedTaxTotal, includedTaxTotal -> orderToCopyFrom.includedTaxTotal = includedTaxTotal);
    NullSafeUtils.consumeIfPresent(oldOrder.additionalTaxTotal, additionalTaxTotal -> orderToCopyFrom.additionalTaxTotal = additionalTaxTotal);
    NullSafeUtils.consumeIfPresent(oldOrder.displayIncludedTaxTotal, displayIncludedTaxTotal -> orderToCopyFrom.displayIncludedTaxTotal = displayIncludedTaxTotal);
    NullSafeUtils.consumeIfPresent(oldOrder.displayAdditionalTaxTotal, displayAdditionalTaxTotal -> orderToCopyFrom.displayAdditionalTaxTotal = displayAdditionalTaxTotal);
    NullSafeUtils.consumeIfPresent(oldOrder.taxTotal, taxTotal -> orderToCopyFrom.taxTotal = taxTotal);
    NullSafeUtils.consumeIfPresent(oldOrder.currency, currency -> orderToCopyFrom.currency = currency);
    NullSafeUtils.consumeIfPresent(oldOrder.itemTotal, itemTotal -> orderToCopyFrom.itemTotal = itemTotal);
    NullSafeUtils.consumeIfPresent(oldOrder.displayItemTotal, displayItemTotal -> orderToCopyFrom.displayItemTotal = displayItemTotal);
    NullSafeUtils.consumeIfPresent(oldOrder.displaySubTotal, displaySubTotal -> orderToCopyFrom.displaySubTotal = displaySubTotal);
    NullSafeUtils.consumeIfPresent(oldOrder.totalQuantity, totalQuantity -> orderToCopyFrom.totalQuantity = totalQuantity);
    NullSafeUtils.consumeIfPresent(oldOrder.displayTotal, displayTotal -> orderToCopyFrom.displayTotal = displayTotal);
    NullSafeUtils.consumeIfPresent(oldOrder.displayShipTotal, displayShipTotal -> orderToCopyFrom.displayShipTotal = displayShipTotal);
    NullSafeUtils.consumeIfPresent(oldOrder.displayTaxTotal, displayTaxTotal -> orderToCopyFrom.displayTaxTotal = displayTaxTotal);
    NullSafeUtils.consumeIfPresent(oldOrder.token, token -> orderToCopyFrom.token = token);
    NullSafeUtils.consumeIfPresent(oldOrder.permissions, permissions -> orderToCopyFrom.permissions = permissions);
    // When the target already has an address it is merged rather than replaced: only the seven
    // listed address fields are candidates for overwriting, and any other field on the target's
    // address stays as it was.
    NullSafeUtils.consumeIfPresent(oldOrder.shipAddress, shipAddress -> {
      if (orderToCopyFrom.shipAddress == null) {
        orderToCopyFrom.shipAddress = shipAddress;
      } else {
        NullSafeUtils.consumeIfPresent(shipAddress.remoteId, remoteId -> orderToCopyFrom.shipAddress.remoteId = remoteId);
        NullSafeUtils.consumeIfPresent(shipAddress.fullName, fullName -> orderToCopyFrom.shipAddress.fullName = fullName);
        NullSafeUtils.consumeIfPresent(shipAddress.address1, address1 -> orderToCopyFrom.shipAddress.address1 = address1);
        NullSafeUtils.consumeIfPresent(shipAddress.addressNumber, addressNumber -> orderToCopyFrom.shipAddress.addressNumber = addressNumber);
        NullSafeUtils.consumeIfPresent(shipAddress.addressDetail, addressDetail -> orderToCopyFrom.shipAddress.addressDetail = addressDetail);
        NullSafeUtils.consumeIfPresent(shipAddress.phone, phone -> orderToCopyFrom.shipAddress.phone = phone);
        NullSafeUtils.consumeIfPresent(shipAddress.deliveryInstruction, deliveryInstruction -> orderToCopyFrom.shipAddress.deliveryInstruction = deliveryInstruction);
      }
    });
    NullSafeUtils.consumeIfPresent(oldOrder.banner, banner -> orderToCopyFrom.banner = banner);
    NullSafeUtils.consumeIfPresent(oldOrder.country, country -> orderToCopyFrom.country = country);
    NullSafeUtils.consumeIfPresent(oldOrder.time_zone, time_zone -> orderToCopyFrom.time_zone = time_zone);
    NullSafeUtils.consumeIfPresent(oldOrder.deliveryJobState, deliveryJobState -> orderToCopyFrom.deliveryJobState = deliveryJobState);
    NullSafeUtils.consumeIfPresent(oldOrder.minimumToSpend, minimumToSpend -> orderToCopyFrom.minimumToSpend = minimumToSpend);
    NullSafeUtils.consumeIfPresent(oldOrder.displayMinimumToSpend, displayMinimumToSpend -> orderToCopyFrom.displayMinimumToSpend = displayMinimumToSpend);
    NullSafeUtils.consumeIfPresent(oldOrder.remainingTotalToSpend, remainingTotalToSpend -> orderToCopyFrom.remainingTotalToSpend = remainingTotalToSpend);
    NullSafeUtils.consumeIfPresent(oldOrder.displayRemainingTotalToSpend, displayRemainingTotalToSpend -> orderToCopyFrom.displayRemainingTotalToSpend = displayRemainingTotalToSpend);
    NullSafeUtils.consumeIfPresent(oldOrder.lastReplacementOption, lastReplacementOption -> orderToCopyFrom.lastReplacementOption = lastReplacementOption);
    NullSafeUtils.consumeIfPresent(oldOrder.currentReplacementOption, currentReplacementOption -> orderToCopyFrom.currentReplacementOption = currentReplacementOption);
    NullSafeUtils.consumeIfPresent(oldOrder.editOrderTimeLimit, editOrderTimeLimit -> orderToCopyFrom.editOrderTimeLimit = editOrderTimeLimit);
    NullSafeUtils.consumeIfPresent(oldOrder.lastEditedOrderAt, lastEditedOrderAt -> orderToCopyFrom.lastEditedOrderAt = lastEditedOrderAt);
    NullSafeUtils.consumeIfPresent(oldOrder.displayItemSavingTotal, displayItemSavingTotal -> orderToCopyFrom.displayItemSavingTotal = displayItemSavingTotal);
    NullSafeUtils.consumeIfPresent(oldOrder.itemSavingTotal, itemSavingTotal -> orderToCopyFrom.itemSavingTotal = itemSavingTotal);
    NullSafeUtils.consumeIfPresent(oldOrder.ratings, ratings -> orderToCopyFrom.ratings = ratings);
    // Payments, shipments, line items and packagings are taken only when non-empty, so an empty
    // list in oldOrder never clears a populated one in the target. Adjustments have no such check.
    NullSafeUtils.consumeIfPresent(oldOrder.payments, payments -> {
      if (CollectionUtils.isNotEmpty(payments)) {
        orderToCopyFrom.payments = payments;
      }
    });
    NullSafeUtils.consumeIfPresent(oldOrder.shipments, shipments -> {
      if (CollectionUtils.isNotEmpty(shipments)) {
        orderToCopyFrom.shipments = shipments;
      }
    });
    NullSafeUtils.consumeIfPresent(oldOrder.adjustments, adjustments -> orderToCopyFrom.adjustments = adjustments);
    // The voucher pair travels with the line items: when non-empty items are copied,
    // appliedVoucher and voucherResponse are assigned directly, null included. A source without a
    // voucher therefore clears the target's voucher.
    NullSafeUtils.consumeIfPresent(oldOrder.lineItems, lineItems -> {
      if (CollectionUtils.isNotEmpty(lineItems)) {
        orderToCopyFrom.lineItems = lineItems;
        orderToCopyFrom.appliedVoucher = oldOrder.appliedVoucher == null ? null : oldOrder.appliedVoucher;
        orderToCopyFrom.voucherResponse = oldOrder.voucherResponse != null ? oldOrder.voucherResponse : null;
      }
    });
    // A voucher error message also carries the voucher pair across, using the same
    // null-overwriting assignment as the line-item branch.
    if (oldOrder.voucherErrorMessage != null) {
      NullSafeUtils.consumeIfPresent(oldOrder.voucherErrorMessage, voucherErrorMessage -> orderToCopyFrom.voucherErrorMessage = voucherErrorMessage);
      orderToCopyFrom.appliedVoucher = oldOrder.appliedVoucher == null ? null : oldOrder.appliedVoucher;
      orderToCopyFrom.voucherResponse = oldOrder.voucherResponse != null ? oldOrder.voucherResponse : null;
    }
    NullSafeUtils.consumeIfPresent(oldOrder.serviceFee, serviceFee -> orderToCopyFrom.serviceFee = serviceFee);
    NullSafeUtils.consumeIfPresent(oldOrder.defaultReplacementOption, defaultReplacementOption -> orderToCopyFrom.defaultReplacementOption = defaultReplacementOption);
    NullSafeUtils.consumeIfPresent(oldOrder.chat, chat -> orderToCopyFrom.chat = chat);
    NullSafeUtils.consumeIfPresent(oldOrder.packagings, packagings -> {
      if (CollectionUtils.isNotEmpty(packagings)) {
        orderToCopyFrom.packagings = packagings;
      }
    });
    NullSafeUtils.consumeIfPresent(oldOrder.displayEarnPoint, displayEarnPoint -> orderToCopyFrom.displayEarnPoint = displayEarnPoint);
    NullSafeUtils.consumeIfPresent(oldOrder.earnPoint, earnPoint -> orderToCopyFrom.earnPoint = earnPoint);
    NullSafeUtils.consumeIfPresent(oldOrder.displayRedemptionPoint, displayRedemptionPoint -> orderToCopyFrom.displayRedemptionPoint = displayRedemptionPoint);
  }

  /**
   * Passing null makes getCountryCodeOrDefault fall back to the application's country code again.
   */
  public static void setCountryCodeOverride(String countryCodeOverride) {
    OrderHelper.countryCodeOverride = countryCodeOverride;
  }

  /**
   * Accepted, delivering and found_address map to CallState; every other state, including "" for a
   * null order, maps to PrimaryAction. getOrderState runs once per check, so up to three times per
   * call.
   */
  public static FulfillmentKind getCallState(Order order) {
    if (isAccepted(order) ||
        isDelivering(order) ||
        isFoundAddress(order)) {
      return FulfillmentKind.CallState.INSTANCE;
    } else {
      return FulfillmentKind.PrimaryAction.INSTANCE;
    }
  }

  public static List<LineItem> getOutOfStockItems(List<LineItem> lineItems, List<LineItem> available_line_items) {
    List < LineItem > missingItems = new ArrayList<>();
    // A null or empty input gives an empty result, and nothing is flagged.
    if (CollectionUtils.isEmpty(lineItems)) {
      return missingItems;
    }
    boolean found = false;

    // Items are matched to available ones by remoteId using ==. Every unmatched item is flagged
    // through setOutOfStock, which changes the caller's object, and is also returned. With a null
    // or empty available list, all items are flagged. For example, items 1, 2, 3 checked against
    // available item 2 give [1, 3], both flagged.
    for (LineItem lineItem : lineItems) {
      // found is reset for each item so that a match for one item does not carry over to the next.
      found = false;
      if (CollectionUtils.isNotEmpty(available_line_items)) {
        for (LineItem available_line_item : available_line_items) {
          if (lineItem.remoteId == available_line_item.remoteId) {
            found = true;
            break;
          }
        }
      }
      if (!found) {
        lineItem.setOutOfStock();
        missingItems.add(lineItem);
      }
    }
    return missingItems;
  }

  private static ICartApplication getCartApplication() {
    return ICartApplication.getInstance();
  }

  public static List<String> getOrderPermalinkSegments(Order order) {
    List<String> permalinkSegments = new ArrayList<>();
    // A null order gives an empty list; otherwise segments come from getLineItemPermalinkSegments.
    if (order == null) {
      return permalinkSegments;
    }

    List<LineItem> lineItems = order.lineItems;
    return getLineItemPermalinkSegments(lineItems);
  }

  public static List<String> splitPermalink(String permalink) {
    List<String> permalinkSegments = new ArrayList<>();
    if (StringUtils.isEmpty(permalink)) {
      return permalinkSegments;
    }

    String[] segments = permalink.split("/");

    // Index 0 is skipped: with a leading slash it is the empty piece before that slash, so
    // "/fruit/apple/fruit" gives [fruit, apple]. Without a leading slash, the first real segment
    // is dropped instead. Repeats are kept once, in first-seen order.
    for (int i = 1; i < segments.length; i++) {
      if (!permalinkSegments.contains(segments[i])) {
        permalinkSegments.add(segments[i]);
      }
    }
    return permalinkSegments;
  }


  public static List<String> getLineItemPermalinkSegments(List<LineItem> lineItems) {
    List<String> permalinkSegments = new ArrayList<>();
    if (lineItems == null || lineItems.isEmpty()) {
      return permalinkSegments;
    }
    // Segments from all items are merged into one de-duplicated list, so items that share a path
    // contribute it only once. Items with no permalink are skipped.
    for (LineItem lineItem : lineItems) {
      String lineItemPermalink = lineItem.getPermalink();
      if (StringUtils.isEmpty(lineItemPermalink)) {
        continue;
      }

      List<String> lineItemPermalinkSegments = splitPermalink(lineItemPermalink);
      for (String segment : lineItemPermalinkSegments) {
        if (!permalinkSegments.contains(segment)) {
          permalinkSegments.add(segment);
        }
      }
    }
    return permalinkSegments;
  }


  public static String getCountryCode(Order order) {
    // The order's own country takes priority over its stock location's country. With neither, ""
    // is returned rather than null, unlike getCountryCodeOrDefault.
    if (order != null &&
            order.country != null) {
      return order.country.getCode();
    }

    if (order != null &&
            order.getStockLocation() != null &&
            order.getStockLocation().country != null) {
      return order.getStockLocation().country.getCode();
    }

    return "";
  }

  public static String getCurrencyCode(Order order) {
    String defaultCurrencyCode = getSharedPreferences().getCurrency();
    if (order == null) {
      return defaultCurrencyCode;
    }
    // A "USD" currency on the order is replaced by the currency stored in preferences, and any
    // other code is returned as is. Preferences are read first even when the order's own currency
    // ends up being used.
    return order.currency.equals("USD") ? defaultCurrencyCode : order.currency;
  }

  /**
   * Checks the override first, then the application's getCountryCode. Returns null when neither
   * is set.
   */
  public static String getCountryCodeOrDefault() {
    if (countryCodeOverride != null) {
      return countryCodeOverride;
    }
    // A null application instance is treated the same as a missing country code.
    if (getCartApplication() != null && getCartApplication().getCountryCode() != null) {
      return getCartApplication().getCountryCode();
    }
    return null;
  }

  public static double getItemSavingTotal(Order order) {
    if (order == null) {
      return 0;
    }
    Double itemSavingTotal = order.itemSavingTotal;
    // A missing saving total counts as 0, so callers always get a number.
    return itemSavingTotal == null ? 0: itemSavingTotal;
  }

  public static double getTotalUsd(Order order) {
    if (order == null) {
      return 0;
    }
    // Only a null order is guarded; otherwise the field is returned directly.
    return order.totalUsd;
  }

  public static List<String> getOrderItemNames(Order order) {
    List<String> orderItemNames = new ArrayList<>();
    if (order == null) {
      return orderItemNames;
    }

    List<LineItem> lineItems = order.lineItems;
    return getLineItemNames(lineItems);
  }

  public static List<String> getLineItemNames(List<LineItem> lineItems) {
    List<String> lineItemNames = new ArrayList<>();
    if (lineItems == null || lineItems.isEmpty()) {
      return lineItemNames;
    }
    for (LineItem lineItem : lineItems) {
      // Names are trimmed before the duplicate check, so " Milk" and "Milk" count once. The ""
      // fallback also appears at most once.
      String name = NullSafeUtils.applyOrDefault(lineItem.getName(), String::trim, "");
      if (!lineItemNames.contains(name)) {
        lineItemNames.add(name);
      }
    }
    return lineItemNames;
  }

  /** The number of the order that the cart event being tracked belongs to. */
  private static String currentOrderNumber;

  /**
   * The value is static, so it is shared across the whole process and stays until it is
   * overwritten; getCurrentOrderNumber reads it back.
   */
  public static void setCurrentOrderNumber(String orderNumber) {
    currentOrderNumber = orderNumber;
  }

  public static String getCurrentOrderNumber() {
    return currentOrderNumber;
  }

  public static String getOrderNumber(Order order) {
    if (order == null) {
      // A null order gives null here, unlike the list helpers, which return empty lists.
      return null;
    }

    return order.number;
  }

  @NonNull
  public static String getOrderState(Order order) {
    if (order == null)
      return "";

    // Only the first shipment's jobs are consulted. No shipments leaves both jobs null, which
    // reads as "confirmed".
    Job shoppingJob = CollectionUtils.isEmpty(order.shipments) ? null : order.shipments.get(0).shoppingJob;
    Job deliveryJob = CollectionUtils.isEmpty(order.shipments) ? null : order.shipments.get(0).deliveryJob;

    if (shoppingJob == null && deliveryJob == null) {
      return "confirmed";
    }

    // Shopping phase: the delivery job is absent or still initial. The started-or-finalizing test
    // runs first, so a finalizing shopping job yields "started". A shopping job in none of these
    // states falls through to the checks below.
    if (shoppingJob != null && (deliveryJob == null || deliveryJob.isInitial())) {
      if (shoppingJob.isStarted() || shoppingJob.isFinalizing()) {
        return "started";
      }
      if (shoppingJob.isFinished()) {
        return "shopper_finished";
      }
      if (shoppingJob.isFinalizing()) {
        return "shopper_finalizing";
      }
    }

    // Delivery phase, checked in this order: accepted, delivering, failed (only when the order is
    // canceled and the job has a "failed" state entry), found address, finished. A delivery job
    // without a shopping job skips this block.
    if (shoppingJob != null && deliveryJob != null) {
      if (deliveryJob.isAccepted()) {
        return "accepted";
      }

      if (deliveryJob.isDelivering()) {
        return "delivering";
      }

      if ((order.isCanceled()) &&
              (deliveryJob.getState("failed") != null)) {
        return "failed";
      }

      if (deliveryJob.isFoundAddress()) {
        return "found_address";
      }

      if (deliveryJob.isFinished()) {
        return "finished";
      }
    }

    // Any combination that matches nothing above also reads as "confirmed", for example a shopping
    // job with a non-initial delivery job in none of the listed states.
    return "confirmed";
  }

  public static String buildVariantKey(long stockLocationId, Variant variant) {
    if (variant == null) {
      return "";
    }
    // Builds the key as stock location id, underscore, variant id; for example, 12 and variant 345
    // give "12_345".
    return stockLocationId + "_" + variant.remoteId;
  }

  public static String getLineItemKey(LineItem lineItem) {
    if (lineItem == null) {
      return "";
    }
    StockLocation stockLocation = lineItem.stockLocation;
    Variant variant = lineItem.variant;
    // A missing line item, stock location or variant collapses to "".
    if (stockLocation == null) {
      return "";
    }
    return buildVariantKey(stockLocation.remoteId, variant);
  }

  public static List<String> getOrderVariantKeys(Order order) {
    List<String> variantKeys = new ArrayList<>();
    if (order == null) {
      return variantKeys;
    }

    List<LineItem> lineItems = order.lineItems;
    return getLineItemKeys(lineItems);
  }

  public static List<String> getLineItemKeys(List<LineItem> lineItems) {
    List<String> variantKeys = new ArrayList<>();
    if (lineItems == null || lineItems.isEmpty()) {
      return variantKeys;
    }
    for (LineItem lineItem : lineItems) {
      // Every item yields a key, blank ones included, so the list can hold a single "" entry
      // standing for all items without a location or variant.
      String variantKey = getLineItemKey(lineItem);
      if (!variantKeys.contains(variantKey)) {
        variantKeys.add(variantKey);
      }
    }
    return variantKeys;
  }

  public static int getTotalQuantity(Order order) {
    if (order == null) {
      return 0;
    }

    return sumQuantities(order.lineItems);
  }

  public static int sumQuantities(List<LineItem> lineItems) {
    // Each item's quantity goes through intValue and the results are summed, so an empty list
    // gives 0. The list must be non-null, because streaming a null reference throws.
    return lineItems.stream()
            .mapToInt(item -> item.quantity.intValue())
            .sum();
  }

  private static SharedPreferencesManager getSharedPreferences() {
    // Every preference lookup in this class goes through the application instance returned here.
    return getCartApplication().getPreferences();
  }

  public static int getSlotHour(Order order) {
    if (order == null) {
      return 0;
    }

    if (order.getSlot() == null) {
      return 0;
    }

    if (order.getSlot().isOnDemand()) {
      return 0;
    }

    // A null order, a missing slot and an on-demand slot all give 0. Otherwise the slot start in
    // epoch milliseconds is passed to SlotParams.hoursUntil.
    return SlotParams.hoursUntil(order.getSlot().startTime.getTime());
  }

  public static long getStockLocationIdOrStored(Order order) {
    // This follows the same fallback pattern as getSupplierRemoteId: the stored stock location id
    // is used whenever the order or its stock location is missing.
    long stockLocationId = getSharedPreferences().getStockLocationId();
    if (order == null) {
      return stockLocationId;
    }
    StockLocation stockLocation = order.getStockLocation();
    if (stockLocation == null) {
      return stockLocationId;
    } else {
      return stockLocation.remoteId;
    }
  }

  public static List<Long> getOrderStockLocationIds(Order order) {
    List<Long> stockLocationIds = new ArrayList<>();
    if (order == null) {
      return stockLocationIds;
    }

    List<LineItem> lineItems = order.lineItems;
    return getStockLocationIdsFromLineItems(lineItems);
  }

  public static List<Long> getStockLocationIdsFromLineItems(List<LineItem> lineItems) {
    List<Long> stockLocationIds = new ArrayList<>();
    if (lineItems == null || lineItems.isEmpty()) {
      return stockLocationIds;
    }

    // Unlike the supplier version, this needs only the stock location; ids stay distinct and in
    // first-seen order.
    for (LineItem lineItem : lineItems) {
      StockLocation stockLocation = lineItem.stockLocation;
      if (stockLocation == null) {
        continue;
      }

      Long remoteId = stockLocation.remoteId;
      if (!stockLocationIds.contains(remoteId)) {
        stockLocationIds.add(remoteId);
      }
    }
    return stockLocationIds;
  }
}
