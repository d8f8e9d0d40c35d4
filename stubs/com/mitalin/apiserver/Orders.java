package com.mitalin.apiserver;

import static com.mitalin.apiserver.Store.id;
import static com.mitalin.apiserver.Store.num;
import static com.mitalin.apiserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mitalin.apiserver.ApiServer.Answer;
import com.mitalin.apiserver.ApiServer.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (part of the API server stand-in, not the real service): carts,
 * checkout and orders (OrderServiceAPI). Order states: cart, then payment once a slot is chosen;
 * complete and canceled come from the seed and from cancelling; a placed (complete) order's items
 * and slot can be changed until its edit time limit. Payments are not rebuilt, so a payment never
 * completes an order.
 */
final class Orders {

  private Orders() {
  }

  static void register(ApiServer s, Store store) {
    s.on("POST", "orders/pending", c -> {
      long slId = c.queryId("stock_location_id");
      if (!store.stockLocations.containsKey(slId)) return Answer.error(404, "not_found", "Store not found");
      JsonObject json = new JsonObject();
      JsonArray orders = new JsonArray();
      orders.add(store.orderJson(c.user == null ? store.createOrder(null, slId) : store.cartOf(c.user, slId)));
      // The user's carts at other stores follow the store's own.
      for (JsonObject cart : store.ordersOf(c.user)) {
        if ("cart".equals(str(cart, "state")) && num(cart, "stock_location_id") != slId) orders.add(store.orderJson(cart));
      }
      json.add("orders", orders);
      return json;
    });
    s.on("GET", "orders/past_order", c -> {
      List<JsonObject> found = new ArrayList<>();
      for (JsonObject order : store.ordersOf(c.user)) {
        boolean received = "finished".equals(str(order, "delivery_state"));
        if ("complete".equals(str(order, "state")) && (c.query("received") == null
            || Boolean.parseBoolean(c.query("received")) == received)) {
          found.add(order);
        }
      }
      JsonObject json = new JsonObject();
      json.add("orders", page(store, found, c));
      return json;
    });
    s.on("GET", "orders/past_items", c -> {
      List<JsonObject> products = Routes.pastProducts(store, c.user, c.queryId("stock_location_id"));
      int perPage = c.queryInt("per_page", 20);
      int from = (c.queryInt("page", 1) - 1) * perPage;
      JsonArray items = new JsonArray();
      for (int i = from; i < products.size() && i < from + perPage; i++) items.add(products.get(i));
      JsonObject json = new JsonObject();
      json.add("stock_items", items);
      return json;
    });
    s.on("GET", "orders/recent", c -> {
      JsonArray recent = new JsonArray();
      boolean received = false;
      for (JsonObject order : store.ordersOf(c.user)) {
        if (live(order)) recent.add(store.orderJson(order));
        received |= "finished".equals(str(order, "delivery_state"));
      }
      JsonObject json = new JsonObject();
      json.add("recent_orders", recent);
      json.addProperty("has_order_received", received);
      return json;
    });
    s.on("GET", "v2/orders/mine", c -> {
      JsonArray active = new JsonArray();
      List<JsonObject> past = new ArrayList<>();
      for (JsonObject order : store.ordersOf(c.user)) {
        if (live(order)) active.add(store.orderJson(order));
        else if (order.has("completed_at")) past.add(order);
      }
      JsonObject pastOrders = new JsonObject();
      pastOrders.add("orders", page(store, past, c));
      JsonObject json = new JsonObject();
      json.add("active_orders", active);
      json.add("past_orders", pastOrders);
      return json;
    });
    s.on("POST", "orders/update_with_campaign", c -> {
      JsonObject order = store.orders.get(c.findString("order_id"));
      if (order == null) order = store.cartOf(c.user, c.find("stock_location_id").getAsLong());
      if (!open(order)) return Answer.error(422, "wrong_order_state", "The order can't be changed");
      JsonElement items = c.find("line_items");
      JsonArray failed = new JsonArray();
      synchronized (store) {
        for (JsonElement e : items == null ? new JsonArray() : items.getAsJsonArray()) {
          long variantId = Call.find(e, "variant_id").getAsLong();
          JsonObject line = store.lineItem(order, variantId);
          int quantity = (line == null ? 0 : (int) num(line, "quantity")) + Call.find(e, "quantity").getAsInt();
          if (!store.setQuantity(order, variantId, quantity)) {
            JsonObject fail = new JsonObject();
            fail.addProperty("variant_id", variantId);
            fail.addProperty("message", "Not enough stock");
            failed.add(fail);
          }
        }
      }
      JsonObject json = new JsonObject();
      JsonArray orders = new JsonArray();
      orders.add(store.orderJson(order));
      json.add("orders", orders);
      json.add("failed_items", failed);
      return json;
    });
    s.on("POST", "orders", c -> {
      long slId = store.lastStockLocationId(c.user);
      return store.orderJson(c.user == null ? store.createOrder(null, slId) : store.cartOf(c.user, slId));
    });
    s.on("GET", "orders/current", c -> {
      if (c.user == null) return Answer.error(401, "unauthorized", "You need to log in");
      JsonObject current = null;
      for (JsonObject order : store.ordersOf(c.user)) {
        if ("cart".equals(str(order, "state")) || "payment".equals(str(order, "state"))) current = order;
      }
      return store.orderJson(current == null ? store.cartOf(c.user, store.lastStockLocationId(c.user)) : current);
    });
    s.on("POST", "payments", c -> Routes.unpaid());
    s.on("POST", "payments/complete_order", c -> {
      JsonObject order = store.orders.get(c.findString("order_number", "orderNumber"));
      if (order == null) return Answer.error(404, "not_found", "Order not found");
      return Routes.unpaid();
    });
    s.on("POST", "payments/truemoney", c -> Routes.unpaid());
    s.on("POST", "payments/boost", c -> Routes.unpaid());
    s.on("POST", "payments/dana", c -> Routes.unpaid());
    s.on("POST", "payments/{payment_type}", c -> Routes.unpaid());
    s.on("POST", "ewallet/bind_account_truemoney", c -> Routes.unpaid());
    s.on("POST", "ewallet/bind_account_dana", c -> Routes.unpaid());
    s.on("POST", "ewallet/disable", c -> {
      if (c.user == null) return Answer.error(401, "unauthorized", "You need to log in");
      JsonArray wallets = c.user.has("ewallets") ? c.user.getAsJsonArray("ewallets") : new JsonArray();
      String type = c.findString("type", "wallet_type", "ewallet_type");
      JsonArray kept = new JsonArray();
      for (JsonElement e : wallets) {
        if (type != null && !type.equalsIgnoreCase(str(e.getAsJsonObject(), "type"))) kept.add(e);
      }
      c.user.add("ewallets", kept);
      return kept;
    });

    s.on("GET", "orders/{n}/with_stock_items", c -> {
      JsonObject order = store.orders.get(c.path(1));
      if (order == null) return Answer.error(404, "not_found", "Order not found");
      JsonObject json = store.orderJson(order);
      Long slId = c.queryId("stock_location_id");
      if (slId != null) {
        JsonObject country = store.countryOf(store.stockLocations.get(slId));
        for (JsonElement e : json.getAsJsonArray("line_items")) {
          JsonObject line = e.getAsJsonObject();
          JsonObject variant = store.variants.get(num(line, "variant_id"));
          JsonObject variantJson = store.variantJson(variant, slId, country);
          variantJson.add("product", store.productJson(store.products.get(num(variant, "product_id")), slId));
          line.add("variant", variantJson);
        }
      }
      return json;
    });
    s.on("GET", "orders/{n}", c -> order(store, c.path(1)));
    s.on("GET", "sprinkles/orders/{n}", c -> order(store, c.path(1)));
    s.on("PUT", "v2/orders/{n}/empty", c -> cart(store, c, order -> order.add("line_items", new JsonArray())));
    s.on("POST", "v3/orders/{n}/line_items/update_multiple", c -> {
      JsonObject order = store.orders.get(c.path(1));
      if (order == null) return Answer.error(404, "not_found", "Order not found");
      if (!open(order) && !editable(store, order)) return Answer.error(422, "wrong_order_state", "The order can't be changed");
      JsonArray failed = new JsonArray();
      List<Long> changed = new ArrayList<>();
      JsonElement items = c.find("line_items", "lineItems");
      boolean add = c.body.has("replace") && !c.body.get("replace").getAsBoolean();
      for (JsonElement e : items == null ? new JsonArray() : items.getAsJsonArray()) {
        JsonElement variant = Call.find(e, "variant_id", "variantId");
        if (variant == null && e.getAsJsonObject().has("variants")) {
          variant = e.getAsJsonObject().getAsJsonArray("variants").get(0).getAsJsonObject().get("id");
        }
        long variantId = variant.getAsLong();
        JsonElement asked = Call.find(e, "quantity");
        int quantity = asked == null ? 1 : asked.getAsInt();
        JsonObject line = store.lineItem(order, variantId);
        if (add && line != null) quantity += (int) num(line, "quantity");
        if (store.setQuantity(order, variantId, quantity)) {
          changed.add(variantId);
        } else {
          JsonObject fail = new JsonObject();
          fail.addProperty("variant_id", variantId);
          fail.addProperty("message", "Not enough stock");
          failed.add(fail);
        }
      }
      JsonObject orderJson = store.orderJson(order);
      JsonArray lines = new JsonArray();
      for (JsonElement e : orderJson.getAsJsonArray("line_items")) {
        if (changed.contains(num(e.getAsJsonObject(), "variant_id"))) lines.add(e);
      }
      JsonObject json = new JsonObject();
      json.addProperty("order_id", id(order));
      json.add("order", orderJson);
      json.add("line_items", lines);
      json.add("failed_items", failed);
      return json;
    });
    s.on("PUT", "v3/orders/{n}/refresh", c -> {
      JsonObject order = store.orders.get(c.path(1));
      if (order == null) return Answer.error(404, "not_found", "Order not found");
      long slId = num(order, "stock_location_id");
      for (JsonElement e : order.getAsJsonArray("line_items").deepCopy()) {
        JsonObject line = e.getAsJsonObject();
        int onHand = store.stock(store.variants.get(num(line, "variant_id")), slId);
        if (num(line, "quantity") > onHand) store.setQuantity(order, num(line, "variant_id"), onHand);
      }
      JsonObject json = new JsonObject();
      json.add("order", store.orderJson(order));
      json.add("stock_location", store.stockLocationJson(store.stockLocations.get(slId)));
      return json;
    });
    s.on("GET", "v3/orders/{n}/check_available_items", c -> {
      JsonObject order = store.orders.get(c.path(1));
      if (order == null) return Answer.error(404, "not_found", "Order not found");
      long slId = c.queryId("stock_location_id");
      JsonArray available = new JsonArray();
      JsonArray unavailable = new JsonArray();
      for (JsonElement e : order.getAsJsonArray("line_items")) {
        JsonObject line = e.getAsJsonObject();
        int onHand = store.stock(store.variants.get(num(line, "variant_id")), slId);
        JsonObject item = new JsonObject();
        item.addProperty("variant_id", num(line, "variant_id"));
        item.addProperty("quantity", Math.min(onHand, num(line, "quantity")));
        (onHand > 0 ? available : unavailable).add(item);
      }
      JsonObject json = new JsonObject();
      json.add("available_variants", available);
      json.add("unavailable_variants", unavailable);
      return json;
    });
    s.on("PUT", "orders/{n}/cancel", c -> {
      JsonObject order = store.orders.get(c.path(1));
      if (order == null) return Answer.error(404, "not_found", "Order not found");
      if (!"complete".equals(str(order, "state")) || order.has("delivery_state")) {
        return Answer.error(422, "shipment_started_error", "The order can no longer be cancelled");
      }
      JsonObject cart;
      JsonArray failed = new JsonArray();
      synchronized (store) {
        order.addProperty("state", "canceled");
        order.addProperty("canceled_at", Routes.now());
        order.remove("slot");
        JsonObject user = store.users.get(num(order, "user_id"));
        cart = store.cartOf(user, num(order, "stock_location_id"));
        if ("true".equals(c.query("recreate"))) {
          for (JsonElement e : order.getAsJsonArray("line_items")) {
            JsonObject line = e.getAsJsonObject();
            if (!store.setQuantity(cart, num(line, "variant_id"), (int) num(line, "quantity"))) {
              JsonObject fail = new JsonObject();
              fail.addProperty("variant_id", num(line, "variant_id"));
              failed.add(fail);
            }
          }
        }
      }
      JsonObject json = new JsonObject();
      json.addProperty("order_id", id(cart));
      json.add("order", store.orderJson(cart));
      json.add("failed_items", failed);
      return json;
    });
    s.on("PUT", "checkouts/{n}", c -> cart(store, c, order -> {
      JsonElement redeem = c.find("is_redeem", "isRedeem");
      JsonObject user = store.users.get(num(order, "user_id"));
      if (redeem != null && redeem.getAsBoolean() && user != null) {
        order.addProperty("redeemed_points", num(user, "loyalty_points"));
      } else {
        order.remove("redeemed_points");
      }
    }));
    s.on("PATCH", "v3/checkouts/{n}/slot", c -> {
      JsonElement slotId = c.find("slot_id");
      JsonObject slot = slotId == null ? null : store.slot(slotId.getAsLong());
      if (slot == null) return Answer.error(422, "slot_is_expired", "The slot is no longer offered");
      if (!slot.get("available").getAsBoolean()) return Answer.error(422, "slot_is_not_available", "The slot is full");
      JsonObject placed = store.orders.get(c.path(1));
      if (placed != null && "complete".equals(str(placed, "state"))) {
        // A placed order is moved to another slot (its shipment's) until its edit time limit.
        if (!editable(store, placed)) {
          return Answer.error(422, "order_completed_error", "Order already processed by shopper and driver");
        }
        synchronized (store) {
          placed.add("slot", slot);
        }
        return store.orderJson(placed);
      }
      return cart(store, c, order -> {
        order.add("slot", slot);
        order.addProperty("state", "payment");
      });
    });
    s.on("PATCH", "v3/checkouts/{n}/voucher", c -> {
      JsonObject order = store.orders.get(c.path(1));
      JsonObject voucher = store.voucher(c.findString("coupon_code", "couponCode", "code"));
      if (order == null) return Answer.error(404, "not_found", "Order not found");
      if (voucher == null) return Answer.error(422, "voucher_invalid", "The voucher code is not valid");
      double itemTotal = Store.dbl(store.orderJson(order), "item_total");
      if (itemTotal < Store.dbl(voucher, "minimum_spend")) {
        return Answer.error(422, "minimum_spending_order_error", "Spend at least "
            + store.money(store.countryOf(store.stockLocations.get(num(order, "stock_location_id"))),
            Store.dbl(voucher, "minimum_spend")) + " to use this voucher");
      }
      return cart(store, c, o -> o.addProperty("voucher_code", str(voucher, "code")));
    });
    s.on("DELETE", "v3/checkouts/{n}/voucher", c -> cart(store, c, order -> order.remove("voucher_code")));
    s.on("PATCH", "v3/checkouts/{n}/donation", c -> {
      JsonElement amount = c.find("donation", "amount");
      while (amount != null && amount.isJsonObject()) amount = Call.find(amount, "donation", "amount");
      double donation = amount == null ? 0 : amount.getAsDouble();
      return cart(store, c, order -> order.addProperty("donation", donation));
    });
    s.on("DELETE", "v3/checkouts/{n}/donation", c -> cart(store, c, order -> order.remove("donation")));
    s.on("PUT", "orders/{n}/line_items/{id}/shopper_notes", c -> {
      JsonObject line = line(store, c);
      if (line == null) return Answer.error(404, "not_found", "Line item not found");
      line.addProperty("shopper_notes", c.findString("instruction", "shopper_notes"));
      return Answer.empty(204);
    });
    s.on("POST", "orders/{n}/line_items/{id}/replacement_preferences", c -> {
      JsonObject line = line(store, c);
      if (line == null) return Answer.error(404, "not_found", "Line item not found");
      JsonObject preference = c.body.deepCopy();
      preference.addProperty("id", line.has("replacement_preference")
          ? num(line.getAsJsonObject("replacement_preference"), "id") : store.newId());
      line.add("replacement_preference", preference);
      return preference;
    });
    s.on("GET", "v3/orders/{n}/replacements_preferences_variants", c -> {
      JsonObject order = store.orders.get(c.path(1));
      if (order == null) return Answer.error(404, "not_found", "Order not found");
      long slId = num(order, "stock_location_id");
      JsonObject country = store.countryOf(store.stockLocations.get(slId));
      JsonArray lines = new JsonArray();
      for (JsonElement e : order.getAsJsonArray("line_items")) {
        JsonObject line = e.getAsJsonObject();
        if (!line.has("replacement_preference")) continue;
        JsonObject preference = line.getAsJsonObject("replacement_preference").deepCopy();
        JsonElement chosen = preference.get("replacement_variant_id");
        if (chosen == null || chosen.isJsonNull()) chosen = preference.get("selected_variant_id");
        JsonObject variant = chosen == null ? null : store.variants.get(chosen.getAsLong());
        if (variant != null) preference.add("replacement_variant", store.variantJson(variant, slId, country));
        JsonObject item = new JsonObject();
        item.addProperty("id", id(line));
        item.addProperty("variant_id", num(line, "variant_id"));
        item.add("replacement_preference", preference);
        lines.add(item);
      }
      JsonObject json = new JsonObject();
      json.add("line_items", lines);
      return json;
    });
    s.on("POST", "orders/{n}/line_items/update_replacements", c -> {
      JsonObject order = store.orders.get(c.path(1));
      if (order == null) return Answer.error(404, "not_found", "Order not found");
      JsonArray failed = new JsonArray();
      JsonElement items = c.find("line_items", "update_replacement_line_items", "updateReplacementLineItems");
      synchronized (store) {
        for (JsonElement e : items == null ? new JsonArray() : items.getAsJsonArray()) {
          JsonElement variantId = Call.find(e, "variant_id", "variantId");
          JsonObject line = variantId == null ? null : store.lineItem(order, variantId.getAsLong());
          if (line == null) {
            JsonObject fail = new JsonObject();
            fail.add("variant_id", variantId);
            failed.add(fail);
            continue;
          }
          JsonObject preference = line.has("replacement_preference")
              ? line.getAsJsonObject("replacement_preference") : new JsonObject();
          JsonElement type = Call.find(e, "replacement_type", "replacementType");
          preference.add("replacement_preference_type", type);
          line.add("replacement_preference", preference);
        }
        JsonElement chat = c.find("is_chat_preferred", "isChatPreferred");
        if (chat != null) order.add("is_chat_preferred", chat);
      }
      JsonObject json = new JsonObject();
      json.add("order", store.orderJson(order));
      json.add("failed_items", failed);
      return json;
    });
  }

  interface Change {
    void apply(JsonObject order);
  }

  /** Applies a change to an order that is still being checked out, and answers the order. */
  static Object cart(Store store, Call c, Change change) {
    JsonObject order = store.orders.get(c.path(1));
    if (order == null) return Answer.error(404, "not_found", "Order not found");
    if (!open(order)) {
      return Answer.error(422, "order_completed_error", "The order can't be changed");
    }
    synchronized (store) {
      change.apply(order);
    }
    return store.orderJson(order);
  }

  static Object order(Store store, String number) {
    JsonObject order = store.orders.get(number);
    return order == null ? Answer.error(404, "not_found", "Order not found") : store.orderJson(order);
  }

  static JsonObject line(Store store, Call c) {
    JsonObject order = store.orders.get(c.path(1));
    if (order == null) return null;
    for (JsonElement e : order.getAsJsonArray("line_items")) {
      if (id(e.getAsJsonObject()) == c.pathId(2)) return e.getAsJsonObject();
    }
    return null;
  }

  /** Not placed yet: in the cart, or checked out up to the payment. */
  static boolean open(JsonObject order) {
    return "cart".equals(str(order, "state")) || "payment".equals(str(order, "state"));
  }

  /** Placed, and its edit time limit (see Store.orderJson) not passed yet. */
  static boolean editable(Store store, JsonObject order) {
    JsonElement limit = store.orderJson(order).get("edit_order_time_limit");
    return "complete".equals(str(order, "state")) && limit != null
        && Routes.isoMillis(limit.getAsString()) > System.currentTimeMillis();
  }

  /** Placed and its delivery neither finished nor cancelled. */
  static boolean live(JsonObject order) {
    String delivery = str(order, "delivery_state");
    return "complete".equals(str(order, "state")) && !"finished".equals(delivery) && !"cancelled".equals(delivery);
  }

  static JsonArray page(Store store, List<JsonObject> orders, Call c) {
    int perPage = c.queryInt("per_page", 10);
    int from = (c.queryInt("page", 1) - 1) * perPage;
    JsonArray page = new JsonArray();
    for (int i = Math.max(0, from); i < orders.size() && i < from + perPage; i++) {
      page.add(store.orderJson(orders.get(i)));
    }
    return page;
  }
}
