package com.mitalin.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sendbird.android.ChatServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the app's backend (part of the API server stand-in, not the real service): the
 * in-memory store behind {@link ApiServer}. It is seeded from seed.json (catalogue, stores, one
 * user with past orders) and changed by the calls; every answer is built from it, and cart totals
 * are computed from prices and quantities.
 */
final class Store {

  static final String SEED = "com/mitalin/apiserver/seed.json";

  final JsonObject seed;
  final Map<Long, JsonObject> users = new LinkedHashMap<>();
  final Map<String, Long> tokens = new LinkedHashMap<>();
  final Map<Long, JsonObject> stockLocations = new LinkedHashMap<>();
  final Map<Long, JsonObject> suppliers = new LinkedHashMap<>();
  final Map<Long, JsonObject> products = new LinkedHashMap<>();
  final Map<Long, JsonObject> variants = new LinkedHashMap<>();
  final Map<Long, JsonObject> promotions = new LinkedHashMap<>();
  final Map<String, JsonObject> orders = new LinkedHashMap<>();
  final Map<Long, JsonObject> shoppingLists = new LinkedHashMap<>();
  final Map<String, JsonObject> creditCards = new LinkedHashMap<>();
  final List<JsonObject> feedbacks = new ArrayList<>();
  final List<JsonObject> storeRequests = new ArrayList<>();
  private long nextId = 90000;

  Store(JsonObject seed) {
    this.seed = seed;
    for (JsonElement e : seed.getAsJsonArray("users")) {
      JsonObject user = e.getAsJsonObject();
      users.put(id(user), user);
      tokens.put(str(user, "token"), id(user));
    }
    index(seed.getAsJsonArray("stock_locations"), stockLocations);
    index(seed.getAsJsonArray("suppliers"), suppliers);
    index(seed.getAsJsonArray("products"), products);
    index(seed.getAsJsonArray("promotions"), promotions);
    index(seed.getAsJsonArray("shopping_lists"), shoppingLists);
    for (JsonObject product : products.values()) {
      for (JsonElement v : product.getAsJsonArray("variants")) {
        v.getAsJsonObject().addProperty("product_id", id(product));
        variants.put(id(v.getAsJsonObject()), v.getAsJsonObject());
      }
    }
    for (JsonElement e : seed.getAsJsonArray("credit_cards")) {
      creditCards.put(str(e.getAsJsonObject(), "recurring_detail_reference"), e.getAsJsonObject());
    }
    for (JsonElement e : seed.getAsJsonArray("orders")) {
      orders.put(str(e.getAsJsonObject(), "number"), e.getAsJsonObject());
      if ("complete".equals(str(e.getAsJsonObject(), "state"))) openChat(e.getAsJsonObject());
    }
  }

  /** Reads seed.json from the class path, else from the source tree (stubs/). */
  static Store fromSeed() {
    try {
      InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED);
      if (in == null) {
        Path file = Paths.get("stubs", SEED);
        in = Files.newInputStream(file);
      }
      try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
        return new Store(JsonParser.parseReader(reader).getAsJsonObject());
      }
    } catch (IOException e) {
      throw new IllegalStateException("seed data " + SEED + " not found", e);
    }
  }

  // == users ====================================================================================

  synchronized JsonObject userByToken(String token) {
    Long id = token == null ? null : tokens.get(token);
    return id == null ? null : users.get(id);
  }

  synchronized JsonObject userByEmail(String email) {
    for (JsonObject user : users.values()) {
      if (str(user, "email") != null && str(user, "email").equalsIgnoreCase(email)) return user;
    }
    return null;
  }

  /** The user whose field holds the value (a link's or Facebook's log-in token), or null. */
  synchronized JsonObject userWith(String field, String value) {
    for (JsonObject user : users.values()) {
      if (value != null && value.equals(str(user, field))) return user;
    }
    return null;
  }

  synchronized String issueToken(JsonObject user) {
    String token = UUID.randomUUID().toString().replace("-", "");
    tokens.put(token, id(user));
    user.addProperty("token", token);
    return token;
  }

  synchronized void revoke(String token) {
    tokens.remove(token);
  }

  synchronized JsonObject createUser(String email, String password, String firstName, String lastName,
      String phone) {
    JsonObject user = new JsonObject();
    user.addProperty("id", newId());
    user.addProperty("email", email);
    user.addProperty("password", password);
    user.addProperty("first_name", firstName);
    user.addProperty("last_name", lastName);
    user.addProperty("phone", phone);
    user.addProperty("phone_verified", false);
    user.add("ship_addresses", new JsonArray());
    users.put(id(user), user);
    issueToken(user);
    JsonObject favorites = new JsonObject();
    favorites.addProperty("id", newId());
    favorites.addProperty("name", "Favorites");
    favorites.addProperty("list_type", "favorite");
    favorites.addProperty("user_id", id(user));
    favorites.add("variant_ids", new JsonArray());
    shoppingLists.put(id(favorites), favorites);
    return user;
  }

  /** The user as the app reads it: no password; the store of their latest order, if any, as their last. */
  JsonObject userJson(JsonObject user) {
    JsonObject json = user.deepCopy();
    for (String key : new String[] {"password", "login_token", "facebook_token", "loyalty_points", "ewallets", "phone_verified",
        "device_data"}) {
      json.remove(key);
    }
    json.addProperty("is_corporate", bool(user, "is_corporate"));
    if (!ordersOf(user).isEmpty()) json.add("last_stock_location", stockLocationJson(stockLocations.get(lastStockLocationId(user))));
    return json;
  }

  synchronized JsonObject favoriteList(long userId) {
    for (JsonObject list : shoppingLists.values()) {
      if (num(list, "user_id") == userId && "favorite".equals(str(list, "list_type"))) return list;
    }
    return null;
  }

  synchronized long newId() {
    return nextId++;
  }

  // == catalogue ================================================================================

  JsonObject country(long id) {
    for (JsonElement e : seed.getAsJsonArray("countries")) {
      if (id(e.getAsJsonObject()) == id) return e.getAsJsonObject();
    }
    return null;
  }

  JsonObject countryOf(JsonObject stockLocation) {
    return country(num(stockLocation, "country_id"));
  }

  /** A country as the app reads it. */
  static JsonObject countryJson(JsonObject country) {
    JsonObject json = new JsonObject();
    for (String key : new String[] {"id", "name", "iso_name", "currency"}) json.add(key, country.get(key));
    return json;
  }

  String money(JsonObject country, double amount) {
    String symbol = country == null ? "" : str(country, "currency_symbol");
    return String.format(Locale.US, "%s%s%,.2f", amount < 0 ? "-" : "", symbol, Math.abs(amount));
  }

  JsonObject stockLocationJson(JsonObject sl) {
    JsonObject json = sl.deepCopy();
    for (String key : new String[] {"supplier_id", "opens_at_hour", "closes_at_hour", "delivery_cost",
        "slot_capacity", "basket"}) {
      json.remove(key);
    }
    json.add("country", countryJson(countryOf(sl)));
    JsonObject supplier = suppliers.get(num(sl, "supplier_id"));
    if (supplier != null) json.add("supplier", supplier);
    json.add("next_available_slot", slots(sl).get(0));
    return json;
  }

  int stock(JsonObject variant, long stockLocationId) {
    JsonObject stock = variant.getAsJsonObject("stock");
    JsonElement onHand = stock == null ? null : stock.get(String.valueOf(stockLocationId));
    return onHand == null ? 0 : onHand.getAsInt();
  }

  boolean carried(JsonObject product, long stockLocationId) {
    for (JsonElement v : product.getAsJsonArray("variants")) {
      JsonObject stock = v.getAsJsonObject().getAsJsonObject("stock");
      if (stock != null && stock.has(String.valueOf(stockLocationId))) return true;
    }
    return false;
  }

  /** Promotions of a stock location whose rules name the product. */
  List<JsonObject> promotionsOf(JsonObject product, long stockLocationId) {
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject promotion : promotions.values()) {
      JsonArray productIds = promotion.getAsJsonArray("product_ids");
      if (productIds != null && productIds.contains(product.get("id"))
          && eligible(promotion, stockLocationId)
          && System.currentTimeMillis() < Routes.isoMillis(str(promotion, "expires_at"))) {
        found.add(promotion);
      }
    }
    return found;
  }

  /** A promotion as the app reads it. */
  static JsonObject promotionJson(JsonObject promotion) {
    JsonObject json = promotion.deepCopy();
    json.remove("product_ids");
    json.remove("promotion_type");
    return json;
  }

  /** A category as the app reads it. */
  static JsonObject taxonJson(JsonObject taxon) {
    JsonObject json = taxon.deepCopy();
    json.remove("taxonomy_id");
    json.add("promises", new JsonArray());
    return json;
  }

  boolean eligible(JsonObject promotion, long stockLocationId) {
    JsonObject detail = promotion.getAsJsonObject("stock_locations_detail");
    return detail == null || detail.getAsJsonArray("stock_locations").size() == 0
        || detail.getAsJsonArray("stock_locations").contains(new com.google.gson.JsonPrimitive(stockLocationId));
  }

  JsonObject variantJson(JsonObject variant, long stockLocationId, JsonObject country) {
    JsonObject json = variant.deepCopy();
    json.remove("stock");
    json.remove("product_id");
    double price = dbl(variant, "price");
    double normal = variant.has("normal_price") ? dbl(variant, "normal_price") : price;
    int onHand = stock(variant, stockLocationId);
    json.addProperty("price", price);
    json.addProperty("normal_price", normal);
    json.addProperty("display_price", money(country, price));
    json.addProperty("display_normal_price", money(country, normal));
    if (normal > price) {
      json.addProperty("display_promo_price_percentage", Math.round((normal - price) * 100 / normal) + "%");
    }
    json.addProperty("in_stock", onHand > 0);
    return json;
  }

  JsonObject productJson(JsonObject product, long stockLocationId) {
    JsonObject sl = stockLocations.get(stockLocationId);
    JsonObject country = sl == null ? null : countryOf(sl);
    JsonObject json = product.deepCopy();
    json.remove("brand_id");
    JsonArray taxons = new JsonArray();
    for (JsonElement t : product.getAsJsonArray("taxon_ids")) taxons.add(taxonJson(taxon(t.getAsLong())));
    json.add("taxons", taxons);
    JsonArray variantsJson = new JsonArray();
    boolean inStock = false;
    for (JsonElement v : product.getAsJsonArray("variants")) {
      JsonObject vj = variantJson(v.getAsJsonObject(), stockLocationId, country);
      inStock |= vj.get("in_stock").getAsBoolean();
      variantsJson.add(vj);
    }
    json.add("variants", variantsJson);
    JsonObject master = variantsJson.get(0).getAsJsonObject();
    for (String key : new String[] {"price", "display_price", "display_normal_price",
        "display_promo_price_percentage"}) {
      if (master.has(key)) json.add(key, master.get(key));
    }
    json.addProperty("in_stock", inStock);
    json.addProperty("available", carried(product, stockLocationId));
    JsonArray promotionsJson = new JsonArray();
    JsonArray bannerTexts = new JsonArray();
    for (JsonObject promotion : promotionsOf(product, stockLocationId)) {
      promotionsJson.add(promotionJson(promotion));
      bannerTexts.add(str(promotion, "display_name"));
    }
    json.add("promotions", promotionsJson);
    json.add("display_banner_texts", bannerTexts);
    json.add("display_promo_actions", new JsonArray());
    return json;
  }

  List<JsonObject> productsAt(long stockLocationId, Long taxonId) {
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject product : products.values()) {
      if (!carried(product, stockLocationId)) continue;
      if (taxonId != null && !inTaxon(product, taxonId)) continue;
      found.add(productJson(product, stockLocationId));
    }
    return found;
  }

  boolean inTaxon(JsonObject product, long taxonId) {
    for (JsonElement t : product.getAsJsonArray("taxon_ids")) {
      long id = t.getAsLong();
      while (true) {
        if (id == taxonId) return true;
        JsonObject taxon = taxon(id);
        if (taxon == null || !taxon.has("parent_id") || taxon.get("parent_id").isJsonNull()) break;
        id = num(taxon, "parent_id");
      }
    }
    return false;
  }

  JsonObject taxon(long id) {
    for (JsonElement e : seed.getAsJsonArray("taxons")) {
      if (id(e.getAsJsonObject()) == id) return e.getAsJsonObject();
    }
    return null;
  }

  /** Taxons as a tree: each with its children under "taxons". */
  JsonArray taxonTree(Long parentId, Long taxonomyId) {
    JsonArray tree = new JsonArray();
    for (JsonElement e : seed.getAsJsonArray("taxons")) {
      JsonObject taxon = e.getAsJsonObject();
      Long parent = taxon.has("parent_id") && !taxon.get("parent_id").isJsonNull() ? num(taxon, "parent_id") : null;
      if (parentId == null ? parent != null : !parentId.equals(parent)) continue;
      if (taxonomyId != null && num(taxon, "taxonomy_id") != taxonomyId) continue;
      JsonObject json = taxonJson(taxon);
      json.addProperty("product_count", products.values().stream().filter(p -> inTaxon(p, id(taxon))).count());
      json.add("taxons", taxonTree(id(taxon), null));
      tree.add(json);
    }
    return tree;
  }

  List<JsonObject> search(long stockLocationId, String keyword) {
    List<JsonObject> found = new ArrayList<>();
    String q = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
    for (JsonObject product : products.values()) {
      if (carried(product, stockLocationId) && str(product, "name").toLowerCase(Locale.ROOT).contains(q)) {
        found.add(productJson(product, stockLocationId));
      }
    }
    return found;
  }

  // == slots ====================================================================================

  /**
   * Delivery slots of a stock location: two-hour windows over the next days, from the store's
   * opening hours, with the store's delivery cost; a slot is full once its capacity is taken by
   * orders.
   */
  JsonArray slots(JsonObject sl) {
    JsonObject country = countryOf(sl);
    JsonArray slots = new JsonArray();
    TimeZone zone = TimeZone.getTimeZone(str(country, "time_zone"));
    java.util.Calendar day = java.util.Calendar.getInstance(zone);
    long now = day.getTimeInMillis();
    day.set(java.util.Calendar.MINUTE, 0);
    day.set(java.util.Calendar.SECOND, 0);
    day.set(java.util.Calendar.MILLISECOND, 0);
    int open = (int) num(sl, "opens_at_hour");
    int close = (int) num(sl, "closes_at_hour");
    double cost = dbl(sl, "delivery_cost");
    for (int d = 0; d < 3; d++) {
      for (int hour = open; hour + 2 <= close; hour += 2) {
        java.util.Calendar start = (java.util.Calendar) day.clone();
        start.add(java.util.Calendar.DAY_OF_MONTH, d);
        start.set(java.util.Calendar.HOUR_OF_DAY, hour);
        if (start.getTimeInMillis() < now + 3600_000L) continue;
        java.util.Calendar end = (java.util.Calendar) start.clone();
        end.add(java.util.Calendar.HOUR_OF_DAY, 2);
        long slotId = id(sl) * 1000000 + start.getTimeInMillis() / 3600_000L;
        int taken = 0;
        for (JsonObject order : orders.values()) {
          if (order.has("slot") && id(order.getAsJsonObject("slot")) == slotId) taken++;
        }
        boolean available = taken < num(sl, "slot_capacity");
        JsonObject slot = new JsonObject();
        slot.addProperty("id", slotId);
        slot.addProperty("start_time", iso(start.getTime()));
        slot.addProperty("end_time", iso(end.getTime()));
        slot.addProperty("slot_type", "two_hour_slot");
        slot.addProperty("cost", cost);
        slot.addProperty("display_cost", money(country, cost));
        slot.addProperty("available", available);
        if (!available) slot.addProperty("unavailable_reason", "full");
        slot.addProperty("price_level", "normal");
        slot.addProperty("free_shipping", cost == 0);
        slot.addProperty("allow_cod", false);
        slot.addProperty("shipping_method_id", 1);
        slot.addProperty("stock_location_id", id(sl));
        slots.add(slot);
      }
    }
    return slots;
  }

  JsonObject slot(long slotId) {
    JsonObject sl = stockLocations.get(slotId / 1000000);
    if (sl == null) return null;
    for (JsonElement e : slots(sl)) {
      if (id(e.getAsJsonObject()) == slotId) return e.getAsJsonObject();
    }
    return null;
  }

  // == orders ===================================================================================

  synchronized JsonObject createOrder(JsonObject user, long stockLocationId) {
    JsonObject order = new JsonObject();
    order.addProperty("id", newId());
    order.addProperty("number", "R" + (100000000 + newId()));
    order.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
    order.addProperty("state", "cart");
    order.addProperty("payment_state", (String) null);
    order.addProperty("stock_location_id", stockLocationId);
    if (user != null) {
      order.addProperty("user_id", id(user));
      order.addProperty("email", str(user, "email"));
    }
    order.add("line_items", new JsonArray());
    orders.put(str(order, "number"), order);
    return order;
  }

  /** The user's open cart at a stock location, created when there is none. */
  synchronized JsonObject cartOf(JsonObject user, long stockLocationId) {
    for (JsonObject order : orders.values()) {
      if ("cart".equals(str(order, "state")) && user != null && order.has("user_id")
          && num(order, "user_id") == id(user) && num(order, "stock_location_id") == stockLocationId) {
        return order;
      }
    }
    return createOrder(user, stockLocationId);
  }

  synchronized List<JsonObject> ordersOf(JsonObject user) {
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject order : orders.values()) {
      if (user != null && order.has("user_id") && num(order, "user_id") == id(user)) found.add(order);
    }
    return found;
  }

  /** The store of the user's latest order; the first store for a guest or a user with none. */
  long lastStockLocationId(JsonObject user) {
    long id = num(stockLocations.values().iterator().next(), "id");
    for (JsonObject order : ordersOf(user)) id = num(order, "stock_location_id");
    return id;
  }

  JsonObject lineItem(JsonObject order, long variantId) {
    for (JsonElement e : order.getAsJsonArray("line_items")) {
      if (num(e.getAsJsonObject(), "variant_id") == variantId) return e.getAsJsonObject();
    }
    return null;
  }

  /**
   * Sets the quantity of a variant in the order: 0 removes the line. Returns false when the
   * variant is unknown or the store has not that many on hand.
   */
  synchronized boolean setQuantity(JsonObject order, long variantId, int quantity) {
    JsonObject variant = variants.get(variantId);
    if (variant == null) return false;
    JsonObject line = lineItem(order, variantId);
    if (quantity <= 0) {
      if (line != null) order.getAsJsonArray("line_items").remove(line);
      order.addProperty("last_edited_order_at", iso(new Date()));
      return true;
    }
    if (quantity > stock(variant, num(order, "stock_location_id"))) return false;
    if (line == null) {
      line = new JsonObject();
      line.addProperty("id", newId());
      line.addProperty("variant_id", variantId);
      order.getAsJsonArray("line_items").add(line);
    }
    line.addProperty("quantity", quantity);
    order.addProperty("last_edited_order_at", iso(new Date()));
    return true;
  }

  JsonObject lineItemJson(JsonObject order, JsonObject line, JsonObject country) {
    long slId = num(order, "stock_location_id");
    JsonObject variant = variants.get(num(line, "variant_id"));
    JsonObject product = products.get(num(variant, "product_id"));
    double price = dbl(variant, "price");
    double normal = variant.has("normal_price") ? dbl(variant, "normal_price") : price;
    int quantity = (int) num(line, "quantity");
    JsonObject json = line.deepCopy();
    JsonObject variantJson = variantJson(variant, slId, country);
    variantJson.add("product", productJson(product, slId));
    json.add("variant", variantJson);
    json.addProperty("price", price);
    json.addProperty("single_display_amount", money(country, price));
    json.addProperty("single_display_unit", str(product, "display_unit"));
    json.addProperty("single_normal_price", normal);
    json.addProperty("display_normal_price", money(country, normal));
    json.addProperty("display_single_normal_price", money(country, normal));
    json.addProperty("total", round(price * quantity));
    json.addProperty("display_amount", money(country, price * quantity));
    json.addProperty("display_normal_price_total", money(country, normal * quantity));
    json.addProperty("display_promo_price_total", money(country, price * quantity));
    json.addProperty("display_normal_promo_price_total", money(country, normal * quantity));
    if (normal > price) {
      json.addProperty("display_promo_price_percentage", Math.round((normal - price) * 100 / normal) + "%");
    }
    json.addProperty("normal_quantity", quantity);
    json.addProperty("promo_quantity", 0);
    json.addProperty("free_item_quantity", 0);
    json.addProperty("max_order_quantity", Math.min(num(product, "max_order_quantity"), stock(variant, slId)));
    json.addProperty("order_number", str(order, "number"));
    json.addProperty("is_out_of_stock", stock(variant, slId) < quantity);
    JsonObject productJson = productJson(product, slId);
    json.add("promotions", productJson.get("promotions"));
    json.add("display_banner_texts", productJson.get("display_banner_texts"));
    json.add("display_promo_actions", productJson.get("display_promo_actions"));
    return json;
  }

  /** Voucher discount of the order's applied voucher on the given item total (a negative amount). */
  double voucherDiscount(JsonObject order, double itemTotal) {
    JsonObject voucher = voucher(str(order, "voucher_code"));
    if (voucher == null || itemTotal < dbl(voucher, "minimum_spend")) return 0;
    double discount = "percentage".equals(str(voucher, "discount_type"))
        ? itemTotal * dbl(voucher, "amount") / 100 : dbl(voucher, "amount");
    return -Math.min(discount, itemTotal);
  }

  JsonObject voucher(String code) {
    if (code == null) return null;
    for (JsonElement e : seed.getAsJsonArray("vouchers")) {
      if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
    }
    return null;
  }

  /** The order as the app reads it, with its totals computed from prices and quantities. */
  synchronized JsonObject orderJson(JsonObject order) {
    JsonObject sl = stockLocations.get(num(order, "stock_location_id"));
    JsonObject country = countryOf(sl);
    JsonObject slJson = stockLocationJson(sl);
    JsonObject json = order.deepCopy();
    json.remove("voucher_code");
    json.remove("slot");
    json.remove("delivery_state");
    json.remove("stock_location_id");
    json.remove("packaging_id");
    json.remove("redeemed_points");
    json.remove("donation");
    JsonArray lines = new JsonArray();
    double itemTotal = 0;
    double normalTotal = 0;
    int quantity = 0;
    JsonArray variantQuantities = new JsonArray();
    for (JsonElement e : order.getAsJsonArray("line_items")) {
      JsonObject variantQuantity = new JsonObject();
      variantQuantity.add("variant_id", e.getAsJsonObject().get("variant_id"));
      variantQuantity.addProperty("stock_location_id", id(sl));
      variantQuantity.add("quantity", e.getAsJsonObject().get("quantity"));
      variantQuantities.add(variantQuantity);
      JsonObject line = lineItemJson(order, e.getAsJsonObject(), country);
      line.add("stock_location", slJson);
      itemTotal += dbl(line, "total");
      normalTotal += dbl(line, "single_normal_price") * num(line, "quantity");
      quantity += (int) num(line, "quantity");
      lines.add(line);
    }
    JsonObject slot = order.getAsJsonObject("slot");
    JsonObject voucher = voucher(str(order, "voucher_code"));
    double shipTotal = slot == null ? 0 : dbl(slot, "cost");
    double shippingDiscount = 0;
    if (voucher != null && bool(voucher, "free_shipping")) {
      shippingDiscount = shipTotal;
      shipTotal = 0;
    }
    itemTotal = round(itemTotal);
    double promoTotal = round(voucherDiscount(order, itemTotal));
    double donation = order.has("donation") ? dbl(order, "donation") : 0;
    double pointsValue = order.has("redeemed_points")
        ? Math.min(num(order, "redeemed_points") / 100.0, itemTotal + promoTotal) : 0;
    JsonObject packaging = order.has("packaging_id") ? Catalog.packaging(this, num(order, "packaging_id")) : null;
    double packagingCost = packaging == null ? 0 : dbl(packaging, "price");
    double total = round(itemTotal + shipTotal + promoTotal + donation + packagingCost - pointsValue);
    double minimum = dbl(sl.getAsJsonObject("basket"), "small_order_threshold");
    json.add("line_items", lines);
    json.add("stock_location", slJson);
    json.add("variant_quantities", variantQuantities);
    json.addProperty("currency", str(country, "currency"));
    json.addProperty("time_zone", str(country, "time_zone"));
    json.add("country", countryJson(country));
    json.addProperty("item_total", itemTotal);
    json.addProperty("tax_total", 0);
    json.addProperty("included_tax_total", 0);
    json.addProperty("additional_tax_total", 0);
    json.addProperty("item_saving_total", round(normalTotal - itemTotal));
    json.addProperty("total", total);
    json.addProperty("total_quantity", quantity);
    json.addProperty("minimum_to_spend", minimum);
    json.addProperty("remaining_total_to_spend", Math.max(0, round(minimum - itemTotal)));
    json.addProperty("display_item_total", money(country, itemTotal));
    json.addProperty("display_sub_total", money(country, itemTotal + promoTotal));
    json.addProperty("display_ship_total", money(country, shipTotal));
    json.addProperty("display_tax_total", money(country, 0));
    json.addProperty("display_included_tax_total", money(country, 0));
    json.addProperty("display_additional_tax_total", money(country, 0));
    json.addProperty("display_item_saving_total", money(country, round(normalTotal - itemTotal)));
    json.addProperty("display_minimum_to_spend", money(country, minimum));
    json.addProperty("display_remaining_total_to_spend", money(country, Math.max(0, minimum - itemTotal)));
    json.addProperty("display_total", money(country, total));
    json.addProperty("earn_point", (long) Math.floor(itemTotal));
    json.addProperty("display_earn_point", (long) Math.floor(itemTotal) + " points");
    json.addProperty("redemption_point", pointsValue * 100);
    json.addProperty("display_redemption_point", money(country, pointsValue));
    JsonArray adjustments = new JsonArray();
    if (voucher != null) {
      json.addProperty("applied_voucher", str(voucher, "code"));
      JsonObject applied = new JsonObject();
      applied.addProperty("code", str(voucher, "code"));
      applied.addProperty("amount", -promoTotal);
      applied.addProperty("display_amount", money(country, -promoTotal));
      applied.addProperty("free_shipping", bool(voucher, "free_shipping"));
      applied.addProperty("shipping_discount", shippingDiscount);
      applied.addProperty("display_shipping_discount", money(country, shippingDiscount));
      applied.addProperty("voucher_discount_amount", -promoTotal);
      JsonArray discountTypes = new JsonArray();
      if (promoTotal != 0) discountTypes.add(str(voucher, "discount_type"));
      if (shippingDiscount != 0) discountTypes.add("free_shipping");
      applied.add("voucher_discount_type", discountTypes);
      json.add("voucher", applied);
      if (promoTotal != 0) adjustments.add(adjustment("Spree::PromotionAction", str(voucher, "code"), promoTotal, country));
    }
    if (donation != 0) adjustments.add(adjustment("Donation", "Donation", donation, country));
    if (pointsValue != 0) adjustments.add(adjustment("Loyalty", "Points", -pointsValue, country));
    json.add("adjustments", adjustments);
    if (packaging != null) {
      JsonArray packagings = new JsonArray();
      // The order's packaging names the catalogue packaging it is.
      JsonObject chosen = packaging.deepCopy();
      chosen.addProperty("fulfillment_packaging_id", id(packaging));
      packagings.add(chosen);
      json.add("packagings", packagings);
    }
    JsonObject shipment = new JsonObject();
    shipment.addProperty("id", num(order, "id"));
    shipment.addProperty("stock_location_id", id(sl));
    shipment.addProperty("stock_location_name", str(sl, "name"));
    shipment.addProperty("cost", shipTotal);
    if (slot != null) shipment.add("slot", slot);
    if ("complete".equals(str(order, "state"))) {
      // A placed order is shopped by a shopper of the store (and, once out, delivered by a rider).
      JsonObject job = new JsonObject();
      job.addProperty("id", num(order, "id"));
      job.addProperty("state", order.has("delivery_state") ? "finished" : "started");
      job.add("user", staff(shopperId(sl), "Shopper", true));
      shipment.add("shopping_job", job);
      // The order's chat with its shopper in the chat service, closed once the order is delivered.
      JsonObject chat = new JsonObject();
      chat.addProperty("channel_url", chatChannel(order));
      chat.addProperty("state", "finished".equals(str(order, "delivery_state")) ? "closed" : "active");
      json.add("chat", chat);
    }
    if (order.has("delivery_state")) {
      JsonObject job = new JsonObject();
      job.addProperty("id", num(order, "id"));
      job.addProperty("state", str(order, "delivery_state"));
      job.add("user", staff(910000 + id(sl), "Rider", false));
      shipment.add("delivery_job", job);
    }
    JsonArray shipments = new JsonArray();
    shipments.add(shipment);
    json.add("shipments", shipments);
    if ("complete".equals(str(order, "state")) && slot != null) {
      // A placed order can be changed while its slot could still be booked: slots are offered
      // from an hour ahead (slots()), so until an hour before it starts.
      json.addProperty("edit_order_time_limit", iso(new Date(Routes.isoMillis(str(slot, "start_time")) - 3600_000L)));
    }
    JsonArray permissions = new JsonArray();
    if ("cart".equals(str(order, "state")) || "payment".equals(str(order, "state"))) permissions.add("update");
    json.add("permissions", permissions);
    return json;
  }

  /**
   * As the shop's backend does for a placed order: its chat channel in the chat service (the
   * in-process chat stand-in, ChatServer), with the buyer and the order's shopper (orderJson's
   * shopping job) as members and the order's number and store as the channel's data.
   */
  private void openChat(JsonObject order) {
    JsonObject sl = stockLocations.get(num(order, "stock_location_id"));
    String buyer = String.valueOf(num(order, "user_id"));
    String shopper = String.valueOf(shopperId(sl));
    ChatServer.get().createUser(buyer, str(users.get(num(order, "user_id")), "first_name"), "", false);
    ChatServer.get().createUser(shopper, "Shopper", "", false);
    Map<String, String> info = new LinkedHashMap<>();
    info.put("order_number", str(order, "number"));
    info.put("store_name", str(sl, "name"));
    ChatServer.get().createChannel(chatChannel(order), "Shopper",
        Arrays.asList(buyer, shopper), info);
  }

  /** The placeholder shopper of a store's orders. */
  private static long shopperId(JsonObject sl) {
    return 900000 + id(sl);
  }

  private static String chatChannel(JsonObject order) {
    return "order_" + str(order, "number") + "_chat";
  }

  private static JsonObject staff(long id, String name, boolean shopper) {
    JsonObject user = new JsonObject();
    user.addProperty("id", id);
    user.addProperty("first_name", name);
    user.addProperty("is_shopper", shopper);
    user.addProperty("is_driver", !shopper);
    user.addProperty("profile_picture_url", "");
    return user;
  }

  private JsonObject adjustment(String type, String label, double amount, JsonObject country) {
    JsonObject json = new JsonObject();
    json.addProperty("source_type", type);
    json.addProperty("label", label);
    json.addProperty("amount", amount);
    json.addProperty("display_amount", money(country, amount));
    return json;
  }

  // == helpers ==================================================================================

  static double round(double amount) {
    return Math.round(amount * 100) / 100.0;
  }

  static String iso(Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(date);
  }

  static void index(JsonArray array, Map<Long, JsonObject> map) {
    if (array == null) return;
    for (JsonElement e : array) map.put(id(e.getAsJsonObject()), e.getAsJsonObject());
  }

  static long id(JsonObject o) {
    return num(o, "id");
  }

  static long num(JsonObject o, String key) {
    JsonElement e = o == null ? null : o.get(key);
    return e == null || e.isJsonNull() ? 0 : e.getAsLong();
  }

  static double dbl(JsonObject o, String key) {
    JsonElement e = o == null ? null : o.get(key);
    return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
  }

  static boolean bool(JsonObject o, String key) {
    JsonElement e = o == null ? null : o.get(key);
    return e != null && !e.isJsonNull() && e.getAsBoolean();
  }

  static String str(JsonObject o, String key) {
    JsonElement e = o == null ? null : o.get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }
}
