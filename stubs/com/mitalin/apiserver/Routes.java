package com.mitalin.apiserver;

import static com.mitalin.apiserver.Store.bool;
import static com.mitalin.apiserver.Store.dbl;
import static com.mitalin.apiserver.Store.id;
import static com.mitalin.apiserver.Store.num;
import static com.mitalin.apiserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.mitalin.apiserver.ApiServer.Answer;
import com.mitalin.apiserver.ApiServer.Call;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's backend (part of the API server stand-in, not the real service): the
 * endpoints that the app's Retrofit interfaces declare, each answered from the {@link Store}:
 * config, countries, categories, recommendations, recipes, favourites, promotions, feedback,
 * cards and places here; carts and orders in {@link Orders}, stores, products and slots in
 * {@link Catalog}, users in {@link Accounts}. More specific paths are registered before the
 * general ones that would also match them.
 */
final class Routes {

  private Routes() {
  }

  static void register(ApiServer s, Store store) {
    // ---- config and common (CommonAPI, ConfigServiceAPI) ----
    s.on("GET", "config/mobile", c -> store.seed.getAsJsonObject("config").get("mobile"));
    s.on("GET", "config/contact", c -> store.seed.getAsJsonObject("config").get("contact"));
    s.on("GET", "config/checkout", c -> store.seed.getAsJsonObject("config").get("checkout"));
    s.on("GET", "config/location_guides", c -> store.seed.getAsJsonObject("config").get("location_guides"));
    s.on("GET", "config/basket", c -> {
      JsonObject order = store.orders.get(c.query("order_number"));
      JsonObject sl = order == null ? store.stockLocations.values().iterator().next()
          : store.stockLocations.get(num(order, "stock_location_id"));
      JsonObject country = store.countryOf(sl);
      JsonObject basket = sl.getAsJsonObject("basket").deepCopy();
      for (String key : new String[] {"big_basket_threshold", "small_order_threshold",
          "delivery_fee_threshold", "delivery_fee_discount"}) {
        basket.addProperty("display_" + key, store.money(country, dbl(basket, key)));
      }
      return basket;
    });
    s.on("GET", "config/user", c -> store.seed.getAsJsonObject("config").get("user"));
    s.on("GET", "countries", c -> {
      JsonArray countries = new JsonArray();
      for (JsonElement e : store.seed.getAsJsonArray("countries")) {
        countries.add(Store.countryJson(e.getAsJsonObject()));
      }
      JsonObject json = new JsonObject();
      json.add("countries", countries);
      return json;
    });
    s.on("GET", "countries/{id}/states", c -> {
      JsonObject country = store.country(c.pathId(1));
      if (country == null) return Answer.error(404, "not_found", "Country not found");
      JsonArray states = new JsonArray();
      for (JsonElement e : country.getAsJsonArray("states")) {
        JsonObject state = e.getAsJsonObject().deepCopy();
        state.addProperty("country_id", c.pathId(1));
        states.add(state);
      }
      JsonObject json = new JsonObject();
      json.add("states", states);
      return json;
    });
    s.on("GET", "exchange_rates", c -> {
      JsonObject usd = store.seed.getAsJsonObject("usd_rates");
      if (!usd.has(c.query("from")) || !usd.has(c.query("to"))) {
        return Answer.error(422, "unknown_currency", "Unknown currency");
      }
      JsonObject json = new JsonObject();
      json.addProperty("value", dbl(usd, c.query("from")) / dbl(usd, c.query("to")));
      return json;
    });
    s.on("POST", "string_data", c -> {
      JsonElement value = store.seed.getAsJsonObject("strings").get(String.valueOf(c.findString("key")));
      if (value == null) return Answer.error(404, "not_found", "No such text");
      JsonObject json = new JsonObject();
      json.addProperty("key", c.findString("key"));
      json.add("value", value);
      return json;
    });
    s.on("POST", "search", c -> {
      List<JsonObject> found = new ArrayList<>();
      for (JsonObject sl : store.stockLocations.values()) {
        for (JsonObject p : store.search(id(sl), c.findString("q"))) {
          if (found.stream().noneMatch(f -> id(f) == id(p))) found.add(p);
        }
      }
      JsonElement page = c.find("page");
      JsonElement perPage = c.find("per_page");
      int size = perPage == null ? 20 : perPage.getAsInt();
      int from = ((page == null ? 1 : page.getAsInt()) - 1) * size;
      return products(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())), size);
    });
    s.on("GET", "rating/options", c -> {
      JsonObject json = new JsonObject();
      json.add("options", store.seed.get("rating_options"));
      return json;
    });

    // ---- categories and recommendations (CategoryAPI, RecommendationApi) ----
    s.on("GET", "taxonomies/{taxonomy_id}/taxons", c -> {
      JsonObject json = new JsonObject();
      json.add("taxons", store.taxonTree(null, c.pathId(1)));
      return json;
    });
    s.on("GET", "stock_locations/{sl}/taxon_preferences", c -> {
      JsonArray ranks = new JsonArray();
      int rank = 1;
      for (JsonElement e : store.taxonTree(null, null)) {
        JsonObject item = new JsonObject();
        item.addProperty("taxon_id", id(e.getAsJsonObject()));
        item.addProperty("rank", rank++);
        ranks.add(item);
      }
      JsonObject json = new JsonObject();
      json.add("taxon_preferences", ranks);
      return json;
    });
    s.on("GET", "supplier_preferences", c -> {
      JsonArray ranks = new JsonArray();
      int rank = 1;
      for (JsonObject supplier : store.suppliers.values()) {
        JsonObject item = new JsonObject();
        item.addProperty("supplier_id", id(supplier));
        item.addProperty("rank", rank++);
        ranks.add(item);
      }
      JsonObject json = new JsonObject();
      json.add("supplier_ranks", ranks);
      return json;
    });
    s.on("GET", "stock_locations/{sl}/trending_products", c -> products(store.productsAt(c.pathId(1), null),
        c.queryInt("per_page", 10)));
    s.on("GET", "stock_locations/{sl}/personalized_products", c -> products(pastProducts(store, c.user, c.pathId(1)),
        c.queryInt("per_page", 10)));
    s.on("GET", "stock_locations/{sl}/cart_products", c -> {
      JsonObject order = store.orders.get(c.query("order_number"));
      List<JsonObject> found = new ArrayList<>();
      for (JsonObject product : store.productsAt(c.pathId(1), null)) {
        if (order == null || !inOrder(store, order, product)) found.add(product);
      }
      return products(found, 10);
    });
    s.on("GET", "stock_locations/{sl}/products/{variant_id}/w2v-substitute", c -> {
      JsonObject variant = store.variants.get(c.pathId(2));
      JsonObject product = variant == null ? null : store.products.get(num(variant, "product_id"));
      List<JsonObject> found = new ArrayList<>();
      if (product != null) {
        long taxonId = product.getAsJsonArray("taxon_ids").get(0).getAsLong();
        for (JsonObject p : store.productsAt(c.pathId(1), taxonId)) {
          boolean lowStock = "1".equals(c.query("remove_low_stock")) && !bool(p, "in_stock");
          if (id(p) != id(product) && !lowStock) found.add(p);
        }
      }
      return products(found, c.queryInt("per_page", 10));
    });

    // ---- recipes (RecipeListAPI, ShoppingListAPI.getRecipeList) ----
    s.on("GET", "recipes/preview", c -> recipes(store, null, 3));
    s.on("GET", "recipes", c -> recipes(store, c.queryId("stock_location_id"), Integer.MAX_VALUE));
    s.on("GET", "recipes/{id}", c -> {
      JsonObject recipe = recipe(store, c.pathId(1));
      if (recipe == null) return Answer.error(404, "not_found", "Recipe not found");
      JsonObject json = recipeJson(recipe);
      long slId = id(store.stockLocations.values().iterator().next());
      JsonObject country = store.countryOf(store.stockLocations.get(slId));
      JsonArray variants = new JsonArray();
      for (JsonElement v : recipe.getAsJsonArray("variant_ids")) {
        JsonObject variant = store.variants.get(v.getAsLong());
        JsonObject variantJson = store.variantJson(variant, slId, country);
        variantJson.add("product", store.productJson(store.products.get(num(variant, "product_id")), slId));
        variants.add(variantJson);
      }
      json.add("variants", variants);
      return json;
    });
    s.on("GET", "stock_locations/{sl}/recipes/{id}", c -> {
      JsonObject recipe = recipe(store, c.pathId(2));
      if (recipe == null) return Answer.error(404, "not_found", "Recipe not found");
      JsonObject json = recipeJson(recipe);
      JsonArray products = new JsonArray();
      for (JsonElement v : recipe.getAsJsonArray("variant_ids")) {
        JsonObject product = store.products.get(num(store.variants.get(v.getAsLong()), "product_id"));
        if (store.carried(product, c.pathId(1))) products.add(store.productJson(product, c.pathId(1)));
      }
      json.add("products", products);
      return json;
    });

    // ---- shopping lists (ShoppingListAPI) ----
    s.on("GET", "v2/shopping_lists/favorite", c -> {
      if (c.user == null) return Answer.error(401, "unauthorized", "You need to log in");
      JsonObject list = store.favoriteList(id(c.user));
      JsonObject json = list.deepCopy();
      json.remove("variant_ids");
      JsonArray items = new JsonArray();
      for (JsonElement v : list.getAsJsonArray("variant_ids")) {
        JsonObject variant = store.variants.get(v.getAsLong());
        Long slId = c.queryId("stock_location_id");
        JsonObject product = store.products.get(num(variant, "product_id"));
        if (slId != null && !store.carried(product, slId)) continue;
        items.add(favoriteItem(list, variant));
      }
      json.add("items", items);
      JsonObject response = new JsonObject();
      response.add("shopping_list", json);
      return response;
    });
    s.on("POST", "shopping_lists/{id}/items", c -> {
      JsonObject list = ownList(store, c);
      JsonElement variantId = c.find("variant_id", "variantId");
      JsonObject variant = variantId == null ? null : store.variants.get(variantId.getAsLong());
      if (list == null || variant == null) return Answer.error(404, "not_found", "Not found");
      if (!list.getAsJsonArray("variant_ids").contains(variantId)) list.getAsJsonArray("variant_ids").add(variantId);
      return favoriteItem(list, variant);
    });
    s.on("DELETE", "shopping_lists/{id}/items", c -> {
      JsonObject list = ownList(store, c);
      if (list == null) return Answer.error(404, "not_found", "Not found");
      list.getAsJsonArray("variant_ids").remove(new JsonPrimitive(c.queryId("variant_id")));
      return Answer.empty(204);
    });

    // ---- promotions (PromotionServiceAPI, PromotionPaymentServiceAPI) ----
    s.on("GET", "promotions/credit_cards", c -> {
      JsonObject json = new JsonObject();
      json.add("promotions", store.seed.get("payment_promotions"));
      return json;
    });
    s.on("GET", "promotions/{id}/cc_detail", c -> {
      for (JsonElement e : store.seed.getAsJsonArray("payment_promotions")) {
        if (id(e.getAsJsonObject()) == c.pathId(1)) return e;
      }
      return Answer.error(404, "not_found", "Promotion not found");
    });
    s.on("GET", "promotions/{id}/valid", c -> {
      JsonObject promotion = store.promotions.get(c.pathId(1));
      JsonObject json = new JsonObject();
      long now = System.currentTimeMillis();
      boolean valid = promotion != null && isoMillis(str(promotion, "starts_at")) <= now
          && now < isoMillis(str(promotion, "expires_at"));
      json.addProperty("valid", valid);
      return json;
    });
    s.on("GET", "promotions/{id}/detail", c -> {
      JsonObject promotion = store.promotions.get(c.pathId(1));
      return promotion == null ? Answer.error(404, "not_found", "Promotion not found") : Store.promotionJson(promotion);
    });
    s.on("POST", "promotions/vouchers", c -> {
      JsonObject order = store.orders.get(c.query("order_number"));
      double itemTotal = order == null ? 0 : dbl(store.orderJson(order), "item_total");
      JsonObject country = order == null ? null : store.countryOf(store.stockLocations.get(num(order, "stock_location_id")));
      List<String> codes = new ArrayList<>();
      JsonElement asked = c.find("promotions");
      for (JsonElement e : asked == null ? new JsonArray() : asked.getAsJsonArray()) {
        JsonElement code = Call.find(e, "voucher_code");
        if (code != null) codes.add(code.getAsString());
      }
      if (codes.isEmpty()) {
        for (JsonElement e : store.seed.getAsJsonArray("vouchers")) codes.add(str(e.getAsJsonObject(), "code"));
      }
      JsonArray vouchers = new JsonArray();
      for (String code : codes) {
        JsonObject voucher = store.voucher(code);
        JsonArray reasons = new JsonArray();
        if (voucher == null) {
          reasons.add(reason("The voucher code is not valid"));
        } else if (itemTotal < dbl(voucher, "minimum_spend")) {
          reasons.add(reason("Spend at least " + store.money(country, dbl(voucher, "minimum_spend"))));
        }
        JsonObject json = new JsonObject();
        json.addProperty("voucher_code", code);
        json.addProperty("is_eligible", reasons.size() == 0);
        json.add("not_eligible_reasons", reasons);
        vouchers.add(json);
      }
      JsonObject json = new JsonObject();
      json.add("promotions", vouchers);
      return json;
    });
    s.on("POST", "payments/get_this_promotion", c -> unpaid());

    // ---- feedback and rating (FeedbackServiceAPI, OrderServiceAPI.rateOrder) ----
    s.on("GET", "feedbacks/{category}/questions", c -> {
      JsonObject category = store.seed.getAsJsonObject("feedback_questions").getAsJsonObject(c.path(1));
      return category == null ? Answer.error(404, "not_found", "No such category") : category;
    });
    s.on("POST", "customer_feedbacks", c -> {
      JsonObject feedback = c.body.has("customer_feedback") ? c.body.getAsJsonObject("customer_feedback") : c.body;
      feedback = feedback.deepCopy();
      feedback.addProperty("id", store.newId());
      synchronized (store) {
        store.feedbacks.add(feedback);
      }
      JsonObject json = new JsonObject();
      json.add("id", feedback.get("id"));
      json.addProperty("message", "Thank you for your feedback");
      return json;
    });
    s.on("POST", "orders/{number}/rate", c -> {
      JsonObject order = store.orders.get(c.path(1));
      if (order == null) return Answer.error(404, "not_found", "Order not found");
      if (!"complete".equals(str(order, "state"))) {
        return Answer.error(422, "wrong_order_state", "Only delivered orders can be rated");
      }
      JsonElement ratings = c.find("ratings");
      order.add("ratings", ratings == null ? new JsonArray() : ratings.deepCopy());
      JsonObject json = new JsonObject();
      json.addProperty("success", true);
      return json;
    });

    // ---- credit cards (CreditCardAPI) ----
    s.on("GET", "credit_cards", c -> {
      JsonArray cards = new JsonArray();
      synchronized (store) {
        for (JsonObject card : store.creditCards.values()) {
          if (c.user == null || num(card, "user_id") != id(c.user)) continue;
          JsonObject info = new JsonObject();
          info.addProperty("number", str(card, "last_digits"));
          info.addProperty("holder_name", str(card, "holder_name"));
          info.add("expiry_month", card.get("expiry_month"));
          info.add("expiry_year", card.get("expiry_year"));
          info.addProperty("variant", str(card, "card_type"));
          JsonObject json = new JsonObject();
          json.addProperty("recurring_detail_reference", str(card, "recurring_detail_reference"));
          json.add("info", info);
          cards.add(json);
        }
      }
      return cards;
    });
    s.on("DELETE", "credit_cards/{ref}", c -> {
      synchronized (store) {
        JsonObject card = store.creditCards.get(c.path(1));
        if (card == null || c.user == null || num(card, "user_id") != id(c.user)) {
          return Answer.error(404, "not_found", "Card not found");
        }
        store.creditCards.remove(c.path(1));
      }
      return Answer.empty(204);
    });

    // ---- places and geocoding (ProxyAPI) ----
    s.on("POST", "proxy/auth", c -> {
      JsonObject json = new JsonObject();
      json.addProperty("token", java.util.UUID.randomUUID().toString());
      return json;
    });
    s.on("GET", "proxy/geocode", c -> {
      JsonArray results = new JsonArray();
      JsonObject place = c.query("place_id") != null ? place(store, c.query("place_id"))
          : nearestPlace(store, c.query("latlng"));
      if (place != null) results.add(placeJson(place));
      JsonObject json = new JsonObject();
      json.add("results", results);
      return json;
    });
    s.on("GET", "proxy/place/textsearch", c -> {
      JsonObject json = new JsonObject();
      json.add("results", matchingPlaces(store, c.query("query"), false));
      json.addProperty("status", json.getAsJsonArray("results").size() == 0 ? "ZERO_RESULTS" : "OK");
      return json;
    });
    s.on("GET", "proxy/place/autocomplete", c -> {
      JsonObject json = new JsonObject();
      json.add("predictions", matchingPlaces(store, c.query("input"), true));
      json.addProperty("status", json.getAsJsonArray("predictions").size() == 0 ? "ZERO_RESULTS" : "OK");
      return json;
    });
    s.on("GET", "proxy/place/details", c -> {
      JsonObject place = place(store, c.query("placeid"));
      if (place == null) return Answer.error(404, "not_found", "Place not found");
      JsonObject json = new JsonObject();
      json.add("result", placeJson(place));
      json.addProperty("status", "OK");
      return json;
    });

    Orders.register(s, store);
    Catalog.register(s, store);
    Accounts.register(s, store);
  }

  // == helpers ==================================================================================

  static JsonObject reason(String message) {
    JsonObject json = new JsonObject();
    json.addProperty("message", message);
    return json;
  }

  static JsonObject products(List<JsonObject> products, int perPage) {
    JsonArray array = new JsonArray();
    for (int i = 0; i < products.size() && i < perPage; i++) array.add(products.get(i));
    JsonObject json = new JsonObject();
    json.add("products", array);
    return json;
  }

  /** Products the user bought before, as carried by the stock location. */
  static List<JsonObject> pastProducts(Store store, JsonObject user, long slId) {
    List<JsonObject> found = new ArrayList<>();
    List<Long> seen = new ArrayList<>();
    for (JsonObject order : store.ordersOf(user)) {
      if (!"complete".equals(str(order, "state"))) continue;
      for (JsonElement e : order.getAsJsonArray("line_items")) {
        long productId = num(store.variants.get(num(e.getAsJsonObject(), "variant_id")), "product_id");
        JsonObject product = store.products.get(productId);
        if (!seen.contains(productId) && store.carried(product, slId)) {
          seen.add(productId);
          found.add(store.productJson(product, slId));
        }
      }
    }
    return found;
  }

  static boolean inOrder(Store store, JsonObject order, JsonObject product) {
    for (JsonElement v : product.getAsJsonArray("variants")) {
      if (store.lineItem(order, id(v.getAsJsonObject())) != null) return true;
    }
    return false;
  }

  static JsonObject recipe(Store store, long id) {
    for (JsonElement e : store.seed.getAsJsonArray("recipes")) {
      if (id(e.getAsJsonObject()) == id) return e.getAsJsonObject();
    }
    return null;
  }

  static JsonObject recipeJson(JsonObject recipe) {
    JsonObject json = recipe.deepCopy();
    json.remove("variant_ids");
    return json;
  }

  static JsonObject recipes(Store store, Long slId, int limit) {
    JsonArray list = new JsonArray();
    for (JsonElement e : store.seed.getAsJsonArray("recipes")) {
      if (list.size() >= limit) break;
      boolean carried = slId == null;
      for (JsonElement v : e.getAsJsonObject().getAsJsonArray("variant_ids")) {
        JsonObject product = store.products.get(num(store.variants.get(v.getAsLong()), "product_id"));
        carried |= slId != null && store.carried(product, slId);
      }
      if (carried) list.add(recipeJson(e.getAsJsonObject()));
    }
    JsonObject json = new JsonObject();
    json.add("recipes", list);
    return json;
  }

  static JsonObject ownList(Store store, Call c) {
    JsonObject list = store.shoppingLists.get(c.pathId(1));
    return list == null || c.user == null || num(list, "user_id") != id(c.user) ? null : list;
  }

  static JsonObject favoriteItem(JsonObject list, JsonObject variant) {
    JsonObject item = new JsonObject();
    item.addProperty("id", id(variant));
    item.addProperty("shopping_list_id", id(list));
    item.addProperty("variant_id", id(variant));
    return item;
  }

  /** The payment provider is not rebuilt: a payment is never made. */
  static Answer unpaid() {
    return Answer.error(422, "adyen_payment_error", "The payment was not made");
  }

  static long isoMillis(String iso) {
    try {
      return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", java.util.Locale.US).parse(iso).getTime();
    } catch (Exception e) {
      return 0;
    }
  }

  static JsonObject place(Store store, String placeId) {
    for (JsonElement e : store.seed.getAsJsonArray("places")) {
      if (str(e.getAsJsonObject(), "place_id").equals(placeId)) return e.getAsJsonObject();
    }
    return null;
  }

  static JsonObject nearestPlace(Store store, String latLng) {
    if (latLng == null || !latLng.contains(",")) return null;
    double lat = Double.parseDouble(latLng.split(",")[0].trim());
    double lng = Double.parseDouble(latLng.split(",")[1].trim());
    JsonObject nearest = null;
    double best = Double.MAX_VALUE;
    for (JsonElement e : store.seed.getAsJsonArray("places")) {
      JsonObject place = e.getAsJsonObject();
      double d = Math.pow(dbl(place, "lat") - lat, 2) + Math.pow(dbl(place, "lng") - lng, 2);
      if (d < best) {
        best = d;
        nearest = place;
      }
    }
    return best < 1 ? nearest : null;
  }

  static JsonArray matchingPlaces(Store store, String text, boolean predictions) {
    JsonArray found = new JsonArray();
    String q = text == null ? "" : text.toLowerCase(java.util.Locale.ROOT);
    for (JsonElement e : store.seed.getAsJsonArray("places")) {
      JsonObject place = e.getAsJsonObject();
      if (!(str(place, "name") + " " + str(place, "formatted_address")).toLowerCase(java.util.Locale.ROOT).contains(q)) {
        continue;
      }
      if (predictions) {
        JsonObject prediction = new JsonObject();
        prediction.addProperty("place_id", str(place, "place_id"));
        prediction.addProperty("description", str(place, "name") + ", " + str(place, "formatted_address"));
        JsonObject formatting = new JsonObject();
        formatting.addProperty("main_text", str(place, "name"));
        formatting.addProperty("secondary_text", str(place, "formatted_address"));
        prediction.add("structured_formatting", formatting);
        found.add(prediction);
      } else {
        JsonObject result = new JsonObject();
        for (String key : new String[] {"place_id", "name", "formatted_address"}) result.add(key, place.get(key));
        found.add(result);
      }
    }
    return found;
  }

  static JsonObject placeJson(JsonObject place) {
    JsonObject json = new JsonObject();
    json.addProperty("place_id", str(place, "place_id"));
    json.addProperty("name", str(place, "name"));
    json.addProperty("formatted_address", str(place, "formatted_address"));
    JsonObject location = new JsonObject();
    location.addProperty("lat", dbl(place, "lat"));
    location.addProperty("lng", dbl(place, "lng"));
    JsonObject geometry = new JsonObject();
    geometry.add("location", location);
    json.add("geometry", geometry);
    JsonArray components = new JsonArray();
    components.add(component(str(place, "city"), str(place, "city"), "locality"));
    components.add(component(str(place, "country"), str(place, "country_code"), "country"));
    json.add("address_components", components);
    return json;
  }

  private static JsonObject component(String longName, String shortName, String type) {
    JsonObject json = new JsonObject();
    json.addProperty("long_name", longName);
    json.addProperty("short_name", shortName);
    JsonArray types = new JsonArray();
    types.add(type);
    json.add("types", types);
    return json;
  }

  static String now() {
    return Store.iso(new Date());
  }
}
