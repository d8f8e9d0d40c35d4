package com.mitalin.apiserver;

import static com.mitalin.apiserver.Store.bool;
import static com.mitalin.apiserver.Store.dbl;
import static com.mitalin.apiserver.Store.id;
import static com.mitalin.apiserver.Store.num;
import static com.mitalin.apiserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mitalin.apiserver.ApiServer.Answer;
import com.mitalin.apiserver.ApiServer.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the app's backend (part of the API server stand-in, not the real service): stores,
 * suppliers, products, search, slots, packaging, loyalty and missions, answered from the
 * {@link Store}.
 */
final class Catalog {

  /** Stores farther than this (in degrees, about 20 km) don't deliver to a point. */
  private static final double COVERAGE = 0.18;

  private Catalog() {
  }

  static void register(ApiServer s, Store store) {
    // ---- stores and suppliers (StockLocationService) ----
    s.on("GET", "stock_locations/nearby", c -> {
      JsonArray found = new JsonArray();
      for (JsonObject sl : nearby(store, c)) {
        if (c.queryId("stock_location_id") == null || c.queryId("stock_location_id") == id(sl)) {
          found.add(store.stockLocationJson(sl));
        }
      }
      JsonObject json = new JsonObject();
      json.add("stock_locations", found);
      return json;
    });
    s.on("GET", "stock_locations/{id}", c -> {
      JsonObject sl = null;
      for (JsonObject candidate : store.stockLocations.values()) {
        if (c.path(1).equals(String.valueOf(id(candidate))) || c.path(1).equals(str(candidate, "code"))) sl = candidate;
      }
      return sl == null ? Answer.error(404, "not_found", "Store not found") : store.stockLocationJson(sl);
    });
    s.on("GET", "suppliers/nearby", c -> {
      JsonArray suppliers = new JsonArray();
      List<Long> seen = new ArrayList<>();
      for (JsonObject sl : nearby(store, c)) {
        if (seen.contains(num(sl, "supplier_id"))) continue;
        seen.add(num(sl, "supplier_id"));
        suppliers.add(supplierJson(store, sl));
      }
      JsonObject json = new JsonObject();
      json.add("suppliers", suppliers);
      json.add("supplier_sections", sections(suppliers));
      return json;
    });
    s.on("GET", "suppliers", c -> {
      JsonArray suppliers = new JsonArray();
      List<Long> seen = new ArrayList<>();
      for (JsonObject sl : store.stockLocations.values()) {
        if (!seen.contains(num(sl, "supplier_id"))) {
          seen.add(num(sl, "supplier_id"));
          suppliers.add(supplierJson(store, sl));
        }
      }
      JsonObject json = new JsonObject();
      json.add("suppliers", suppliers);
      json.add("supplier_sections", sections(suppliers));
      return json;
    });
    s.on("GET", "suppliers/{id}/stock_locations", c -> {
      JsonArray found = new JsonArray();
      for (JsonObject sl : nearby(store, c)) {
        if (num(sl, "supplier_id") == c.pathId(1)) found.add(store.stockLocationJson(sl));
      }
      JsonObject json = new JsonObject();
      json.add("stock_locations", found);
      return json;
    });

    // ---- slots (SlotService) ----
    s.on("GET", "stock_locations/{sl}/available_dates", c -> {
      JsonObject sl = store.stockLocations.get(c.pathId(1));
      if (sl == null) return Answer.error(404, "not_found", "Store not found");
      JsonArray dates = new JsonArray();
      List<String> days = new ArrayList<>();
      for (JsonElement e : store.slots(sl)) {
        String start = day(store, sl, str(e.getAsJsonObject(), "start_time"));
        if (!days.contains(start) && bool(e.getAsJsonObject(), "available")) {
          days.add(start);
          dates.add(midnight(store, sl, start));
        }
      }
      JsonObject json = new JsonObject();
      json.add("available_dates", dates);
      return json;
    });
    s.on("GET", "stock_locations/{sl}/slots", c -> {
      JsonObject sl = store.stockLocations.get(c.pathId(1));
      if (sl == null) return Answer.error(404, "not_found", "Store not found");
      JsonArray slots = new JsonArray();
      for (JsonElement e : store.slots(sl)) {
        String day = day(store, sl, str(e.getAsJsonObject(), "start_time"));
        if (c.query("date") == null || c.query("date").startsWith(day)) slots.add(e);
      }
      JsonObject json = new JsonObject();
      json.add("slots", slots);
      return json;
    });
    s.on("GET", "stock_locations/{sl}/on_demand_config", c -> {
      JsonObject json = new JsonObject();
      json.addProperty("enable", false);
      return json;
    });
    s.on("GET", "stock_locations/{sl}/on_demand_slots", c -> {
      JsonObject slot = new JsonObject();
      slot.addProperty("slot_type", "on_demand_slot");
      slot.addProperty("available", false);
      slot.addProperty("unavailable_reason", "This store does not deliver on demand");
      slot.addProperty("stock_location_id", c.pathId(1));
      return slot;
    });
    s.on("GET", "stock_locations/{sl}/fleet_utilization_availability", c -> {
      JsonObject sl = store.stockLocations.get(c.pathId(1));
      if (sl == null) return Answer.error(404, "not_found", "Store not found");
      boolean available = false;
      for (JsonElement e : store.slots(sl)) available |= bool(e.getAsJsonObject(), "available");
      JsonObject json = new JsonObject();
      json.addProperty("is_fleet_utilization_availability", available);
      json.addProperty("days_count", 3);
      return json;
    });

    // ---- products and search (ProductService) ----
    s.on("GET", "stock_locations/{sl}/taxons/{taxon}/products", c -> {
      List<JsonObject> offered = store.productsAt(c.pathId(1), c.pathId(2));
      List<JsonObject> found = new ArrayList<>(offered);
      if (c.query("brand_ids") != null && !c.query("brand_ids").isEmpty()) {
        List<String> brands = List.of(c.query("brand_ids").split(","));
        found.removeIf(p -> !brands.contains(String.valueOf(num(store.products.get(id(p)), "brand_id"))));
      }
      return page(sort(store, found, c.query("sort_by")), offered, c, store);
    });
    s.on("GET", "stock_locations/{sl}/products/specials", c -> {
      List<JsonObject> found = new ArrayList<>();
      for (JsonObject p : store.productsAt(c.pathId(1), c.queryId("taxon_id"))) {
        boolean onSale = p.has("display_promo_price_percentage") || p.getAsJsonArray("promotions").size() > 0;
        if (onSale && matches(p, c.query("q")) && (!"true".equals(c.query("in_stock")) || bool(p, "in_stock"))) {
          found.add(p);
        }
      }
      return page(sort(store, found, c.query("sort_by")), c, store);
    });
    s.on("GET", "stock_locations/{sl}/promotions/{promotion}/products", c -> {
      JsonObject promotion = store.promotions.get(c.pathId(2));
      if (promotion == null) return Answer.error(404, "not_found", "Promotion not found");
      return page(sort(store, promotionProducts(store, promotion, c.pathId(1)), c.query("sort_by")), c, store);
    });
    s.on("GET", "stock_locations/{sl}/products/search", c -> {
      List<JsonObject> found = new ArrayList<>();
      List<JsonObject> offered = new ArrayList<>();
      List<String> brands = c.query("brand_ids") == null || c.query("brand_ids").isEmpty() ? null
          : List.of(c.query("brand_ids").split(","));
      for (JsonObject p : store.search(c.pathId(1), c.query("q"))) {
        if (c.queryId("taxon_id") != null && !store.inTaxon(store.products.get(id(p)), c.queryId("taxon_id"))) continue;
        if ("true".equals(c.query("in_stock")) && !bool(p, "in_stock")) continue;
        offered.add(p);
        if (brands != null && !brands.contains(String.valueOf(num(store.products.get(id(p)), "brand_id")))) continue;
        found.add(p);
      }
      JsonObject json = page(sort(store, found, c.query("sort_by")), offered, c, store);
      JsonObject query = new JsonObject();
      query.addProperty("before", c.query("q"));
      query.addProperty("after", c.query("q"));
      json.add("query", query);
      json.addProperty("search_id", store.newId());
      return json;
    });
    s.on("GET", "stock_locations/{sl}/products/suggestions", c -> {
      String q = c.query("q") == null ? "" : c.query("q").toLowerCase(Locale.ROOT);
      JsonArray keywords = new JsonArray();
      for (JsonObject p : store.search(c.pathId(1), q)) keywords.add(str(p, "name"));
      JsonArray taxonKeywords = new JsonArray();
      for (JsonElement e : store.seed.getAsJsonArray("taxons")) {
        if (str(e.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(q)) {
          JsonObject suggestion = new JsonObject();
          suggestion.addProperty("keyword", str(e.getAsJsonObject(), "name"));
          suggestion.add("taxon", Store.taxonJson(e.getAsJsonObject()));
          taxonKeywords.add(suggestion);
        }
      }
      JsonArray pastItems = new JsonArray();
      for (JsonObject p : Routes.pastProducts(store, c.user, c.pathId(1))) {
        if (str(p, "name").toLowerCase(Locale.ROOT).contains(q)) {
          JsonObject item = new JsonObject();
          item.addProperty("name", str(p, "name"));
          item.add("variant_id", p.getAsJsonArray("variants").get(0).getAsJsonObject().get("id"));
          pastItems.add(item);
        }
      }
      JsonObject json = new JsonObject();
      json.addProperty("query", c.query("q"));
      json.add("keywords", keywords);
      json.add("taxon_keywords", taxonKeywords);
      json.add("past_items", pastItems);
      json.add("corrections", new JsonArray());
      return json;
    });
    s.on("GET", "stock_locations/{sl}/products/replacement_search", c -> {
      List<JsonObject> found = new ArrayList<>();
      for (JsonObject p : store.search(c.pathId(1), c.query("q"))) {
        if (!"true".equals(c.query("in_stock")) || bool(p, "in_stock")) found.add(p);
      }
      return Routes.products(found, Integer.MAX_VALUE);
    });
    s.on("GET", "stock_locations/{sl}/products/{product}/recommendations", c -> {
      JsonObject product = store.products.get(Long.parseLong(c.path(2)));
      if (product == null) return Answer.error(404, "not_found", "Product not found");
      return Routes.products(related(store, product, c.pathId(1)), c.queryInt("limit", 10));
    });
    s.on("GET", "stock_locations/{sl}/products/{product}/share", c -> {
      JsonObject product = store.products.get(c.pathId(2));
      JsonObject sl = store.stockLocations.get(c.pathId(1));
      if (product == null || sl == null) return Answer.error(404, "not_found", "Product not found");
      JsonObject json = new JsonObject();
      json.addProperty("sharing_text", str(product, "name") + " for "
          + str(store.productJson(product, id(sl)), "display_price") + " at " + str(sl, "name"));
      return json;
    });
    s.on("GET", "stock_locations/{sl}/products/{product}", c -> {
      JsonObject product = store.products.get(c.pathId(2));
      if (product == null || !store.carried(product, c.pathId(1))) {
        return Answer.error(404, "not_found", "Product not found");
      }
      return store.productJson(product, c.pathId(1));
    });
    s.on("GET", "stock_locations/{sl}/variants/{variant}/products", c -> {
      JsonObject variant = store.variants.get(c.pathId(2));
      List<JsonObject> found = new ArrayList<>();
      if (variant != null && store.carried(store.products.get(num(variant, "product_id")), c.pathId(1))) {
        found.add(store.productJson(store.products.get(num(variant, "product_id")), c.pathId(1)));
      }
      return page(found, c, store);
    });
    s.on("GET", "campaigns/{campaign}/products", c -> {
      JsonObject promotion = store.promotions.get(c.pathId(1));
      if (promotion == null) return Answer.error(404, "not_found", "Campaign not found");
      Long slId = c.queryId("stock_location_id");
      JsonArray products = new JsonArray();
      JsonArray stockLocations = new JsonArray();
      // The asked store first, then the other stores of the campaign; the products are the asked store's.
      List<JsonObject> campaignStores = new ArrayList<>(store.stockLocations.values());
      campaignStores.sort(Comparator.comparing(sl -> slId == null || slId != id(sl)));
      for (JsonObject sl : campaignStores) {
        if (!store.eligible(promotion, id(sl)) || promotionProducts(store, promotion, id(sl)).isEmpty()) continue;
        stockLocations.add(store.stockLocationJson(sl));
        if (slId != null && slId != id(sl)) continue;
        for (JsonObject p : promotionProducts(store, promotion, id(sl))) {
          double price = dbl(p, "price");
          String min = c.query("min_price");
          String max = c.query("max_price");
          if ((min == null || price >= Double.parseDouble(min)) && (max == null || price <= Double.parseDouble(max))
              && !products.contains(p)) {
            products.add(p);
          }
        }
      }
      JsonObject json = new JsonObject();
      json.add("products", products);
      json.add("stock_locations", stockLocations);
      return json;
    });
    s.on("GET", "products/{product}/similar", c -> {
      JsonObject product = store.products.get(c.pathId(1));
      if (product == null) return Answer.error(404, "not_found", "Product not found");
      List<JsonObject> found = related(store, product, firstCarrying(store, product));
      return page(found.subList(0, Math.min(found.size(), c.queryInt("limit", 10))), c, store);
    });
    s.on("GET", "variants/{variant}/often_bought_with", c -> {
      JsonObject variant = store.variants.get(c.pathId(1));
      if (variant == null) return Answer.error(404, "not_found", "Variant not found");
      List<Long> productIds = new ArrayList<>();
      for (JsonObject order : store.orders.values()) {
        if (store.lineItem(order, c.pathId(1)) == null) continue;
        for (JsonElement e : order.getAsJsonArray("line_items")) {
          long productId = num(store.variants.get(num(e.getAsJsonObject(), "variant_id")), "product_id");
          if (productId != num(variant, "product_id") && !productIds.contains(productId)) productIds.add(productId);
        }
      }
      long slId = firstCarrying(store, store.products.get(num(variant, "product_id")));
      List<JsonObject> found = new ArrayList<>();
      for (long productId : productIds) found.add(store.productJson(store.products.get(productId), slId));
      return page(found, c, store);
    });
    s.on("GET", "taxons/{taxon}/discover", c -> {
      long slId = id(store.stockLocations.values().iterator().next());
      return page(store.productsAt(slId, c.pathId(1)), c, store);
    });
    s.on("GET", "promotions/{promotion}/bundled_products", c -> {
      JsonObject promotion = store.promotions.get(c.pathId(1));
      if (promotion == null) return Answer.error(404, "not_found", "Promotion not found");
      long slId = c.queryId("stock_location_id") == null ? id(store.stockLocations.values().iterator().next())
          : c.queryId("stock_location_id");
      JsonObject bundle = new JsonObject();
      bundle.addProperty("quantity", 1);
      JsonArray products = new JsonArray();
      for (JsonObject p : promotionProducts(store, promotion, slId)) products.add(p);
      bundle.add("products", products);
      JsonArray bundles = new JsonArray();
      bundles.add(bundle);
      JsonObject json = new JsonObject();
      json.add("bundled_products", bundles);
      return json;
    });

    // ---- packaging, delivery promotions, loyalty, missions ----
    s.on("GET", "packagings", c -> {
      JsonObject json = new JsonObject();
      json.add("packagings", store.seed.get("packagings"));
      json.addProperty("required", false);
      return json;
    });
    s.on("PUT", "v3/orders/{n}/packaging", c -> {
      JsonElement packagingId = c.find("packaging_id");
      JsonObject packaging = packagingId == null ? null : packaging(store, packagingId.getAsLong());
      if (packaging == null) return Answer.error(422, "not_found", "Packaging not found");
      return Orders.cart(store, c, order -> order.addProperty("packaging_id", id(packaging)));
    });
    s.on("GET", "promotions/delivery/eligibility", c -> {
      // The cart asks with its order number: the order's store has a delivery fee promotion.
      JsonObject order = store.orders.get(c.query("code"));
      JsonObject basket = order == null ? null
          : store.stockLocations.get(num(order, "stock_location_id")).getAsJsonObject("basket");
      JsonObject json = new JsonObject();
      json.addProperty("eligible", basket != null && dbl(basket, "delivery_fee_discount") > 0);
      return json;
    });
    s.on("GET", "loyalty/max_redeem_points", c -> {
      if (c.user == null) return Answer.error(401, "unauthorized", "You need to log in");
      JsonObject json = new JsonObject();
      json.addProperty("max_redeem_point", num(c.user, "loyalty_points"));
      json.addProperty("display_max_redeem_point", num(c.user, "loyalty_points") + " points");
      return json;
    });
    s.on("GET", "loyalty", c -> {
      if (c.user == null) return Answer.error(401, "unauthorized", "You need to log in");
      long points = num(c.user, "loyalty_points");
      JsonObject json = new JsonObject();
      json.addProperty("member_tier", points >= 1000 ? "gold" : "silver");
      json.addProperty("display_point", points + " points");
      json.addProperty("is_corporate", false);
      return json;
    });
    s.on("GET", "missions/early_customer_journey", c -> {
      if (c.user == null) return Answer.error(401, "unauthorized", "You need to log in");
      JsonObject mission = store.seed.getAsJsonObject("mission");
      int received = 0;
      for (JsonObject order : store.ordersOf(c.user)) {
        if ("finished".equals(str(order, "delivery_state"))) received++;
      }
      JsonObject json = new JsonObject();
      json.addProperty("order_received_count", received);
      json.add("total_mission", mission.get("total_mission"));
      json.add("mission_expired_date", mission.get("mission_expired_date"));
      json.add("reward_name", mission.get("reward_name"));
      json.add("reward_name_local", mission.get("reward_name_local"));
      if (received >= num(mission, "total_mission")) json.add("voucher_code", mission.get("voucher_code"));
      json.addProperty("is_valid", true);
      return json;
    });
  }

  // == helpers ==================================================================================

  static JsonObject packaging(Store store, long id) {
    for (JsonElement e : store.seed.getAsJsonArray("packagings")) {
      if (id(e.getAsJsonObject()) == id) return e.getAsJsonObject();
    }
    return null;
  }

  /** Active stores in reach of the query's lat/lon, nearest first; all of them without a point. */
  static List<JsonObject> nearby(Store store, Call c) {
    List<JsonObject> found = new ArrayList<>();
    String lat = c.query("lat");
    String lon = c.query("lon");
    for (JsonObject sl : store.stockLocations.values()) {
      if (bool(sl, "active") && (lat == null || lon == null
          || distance(sl, Double.parseDouble(lat), Double.parseDouble(lon)) <= COVERAGE)) {
        found.add(sl);
      }
    }
    if (lat != null && lon != null) {
      found.sort(Comparator.comparingDouble(sl -> distance(sl, Double.parseDouble(lat), Double.parseDouble(lon))));
    }
    return found;
  }

  static double distance(JsonObject sl, double lat, double lon) {
    JsonObject location = sl.getAsJsonObject("location");
    return Math.hypot(dbl(location, "latitude") - lat, dbl(location, "longitude") - lon);
  }

  /** The home's supplier section: the suppliers found, in their order. */
  static JsonArray sections(JsonArray suppliers) {
    JsonObject section = new JsonObject();
    section.addProperty("id", 1);
    section.addProperty("name", "nearby");
    section.addProperty("display_name", "Stores near you");
    JsonArray ids = new JsonArray();
    for (JsonElement e : suppliers) ids.add(e.getAsJsonObject().get("id"));
    section.add("supplier_ids", ids);
    JsonArray sections = new JsonArray();
    sections.add(section);
    return sections;
  }

  static JsonObject supplierJson(Store store, JsonObject sl) {
    JsonObject json = store.suppliers.get(num(sl, "supplier_id")).deepCopy();
    json.addProperty("stock_location_id", id(sl));
    json.addProperty("delivery_price", store.money(store.countryOf(sl), dbl(sl, "delivery_cost")));
    return json;
  }

  static String day(Store store, JsonObject sl, String isoTime) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone(str(store.countryOf(sl), "time_zone")));
    return format.format(new java.util.Date(Routes.isoMillis(isoTime)));
  }

  static String midnight(Store store, JsonObject sl, String day) throws Exception {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone(str(store.countryOf(sl), "time_zone")));
    return Store.iso(format.parse(day));
  }

  static boolean matches(JsonObject product, String q) {
    return q == null || str(product, "name").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
  }

  static List<JsonObject> promotionProducts(Store store, JsonObject promotion, long slId) {
    List<JsonObject> found = new ArrayList<>();
    if (!store.eligible(promotion, slId)) return found;
    for (JsonElement id : promotion.getAsJsonArray("product_ids")) {
      JsonObject product = store.products.get(id.getAsLong());
      if (store.carried(product, slId)) found.add(store.productJson(product, slId));
    }
    return found;
  }

  /** Other products of the product's first category at the store. */
  static List<JsonObject> related(Store store, JsonObject product, long slId) {
    List<JsonObject> found = new ArrayList<>();
    long taxonId = product.getAsJsonArray("taxon_ids").get(0).getAsLong();
    JsonObject taxon = store.taxon(taxonId);
    long parent = taxon != null && taxon.has("parent_id") && !taxon.get("parent_id").isJsonNull()
        ? num(taxon, "parent_id") : taxonId;
    for (JsonObject p : store.productsAt(slId, parent)) {
      if (id(p) != id(product)) found.add(p);
    }
    return found;
  }

  static long firstCarrying(Store store, JsonObject product) {
    for (JsonObject sl : store.stockLocations.values()) {
      if (store.carried(product, id(sl))) return id(sl);
    }
    return id(store.stockLocations.values().iterator().next());
  }

  /** Units sold in all orders, for sorting by popularity. */
  static long sold(Store store, JsonObject product) {
    long sold = 0;
    for (JsonObject order : store.orders.values()) {
      if (!"complete".equals(str(order, "state"))) continue;
      for (JsonElement e : order.getAsJsonArray("line_items")) {
        JsonObject variant = store.variants.get(num(e.getAsJsonObject(), "variant_id"));
        if (num(variant, "product_id") == id(product)) sold += num(e.getAsJsonObject(), "quantity");
      }
    }
    return sold;
  }

  static List<JsonObject> sort(Store store, List<JsonObject> products, String sortBy) {
    List<JsonObject> sorted = new ArrayList<>(products);
    Comparator<JsonObject> byName = Comparator.comparing(p -> str(p, "name"));
    if ("lowest_price".equals(sortBy)) sorted.sort(Comparator.comparingDouble(p -> dbl(p, "price")));
    if ("highest_price".equals(sortBy)) sorted.sort(Comparator.comparingDouble(p -> -dbl(p, "price")));
    if ("alphabet_asc".equals(sortBy)) sorted.sort(byName);
    if ("alphabet_desc".equals(sortBy)) sorted.sort(byName.reversed());
    if ("popularity".equals(sortBy)) {
      sorted.sort(Comparator.comparingLong(p -> -sold(store, store.products.get(id(p)))));
    }
    if ("promotion_first".equals(sortBy)) {
      sorted.sort(Comparator.comparingInt(p -> -p.getAsJsonArray("promotions").size()));
    }
    return sorted;
  }

  /** A page of products with the count, the page count and the filters (brands, categories) of all. */
  static JsonObject page(List<JsonObject> products, Call c, Store store) {
    return page(products, products, c, store);
  }

  /** As above, but the brands offered are those of {@code offered} (the list before a brand filter). */
  static JsonObject page(List<JsonObject> products, List<JsonObject> offered, Call c, Store store) {
    int perPage = c.queryInt("per_page", 20);
    int page = c.queryInt("page", 1);
    JsonArray items = new JsonArray();
    for (int i = (page - 1) * perPage; i >= 0 && i < products.size() && i < page * perPage; i++) {
      items.add(products.get(i));
    }
    JsonArray brands = new JsonArray();
    JsonArray taxonIds = new JsonArray();
    List<String> brandNames = new ArrayList<>();
    for (JsonObject p : offered) {
      if (!brandNames.contains(str(p, "brand_name"))) {
        brandNames.add(str(p, "brand_name"));
        JsonObject brand = new JsonObject();
        brand.add("id", store.products.get(id(p)).get("brand_id"));
        brand.addProperty("name", str(p, "brand_name"));
        brands.add(brand);
      }
    }
    for (JsonObject p : products) {
      for (JsonElement t : p.getAsJsonArray("taxon_ids")) {
        if (!taxonIds.contains(t)) taxonIds.add(t);
      }
    }
    JsonObject filters = new JsonObject();
    filters.add("brands", brands);
    filters.add("taxon_ids", taxonIds);
    JsonObject json = new JsonObject();
    json.add("products", items);
    json.addProperty("total_count", products.size());
    json.addProperty("pages", (products.size() + perPage - 1) / perPage);
    json.add("filters", filters);
    return json;
  }
}
