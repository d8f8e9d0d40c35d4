/*
 * Registers the account routes on the server's route list, each a lambda that reads the parsed
 * call (body, the user its token names, Basic credentials) and answers either a Gson tree or an
 * Answer error. The handlers read and change the shared Store's JSON objects in place, holding the
 * store's lock around steps that check and then add or move data. Pending phone verifications live
 * in a map made once per register call and keyed by a random uid. The stored entry keeps the
 * one-time code, while the copy handed back never carries it. Helpers copy only listed address
 * fields and put the country's dialling code in front of local numbers.
 */
package com.mitalin.apiserver;

import static com.mitalin.apiserver.Store.id;
import static com.mitalin.apiserver.Store.num;
import static com.mitalin.apiserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mitalin.apiserver.ApiServer.Answer;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend (part of the API server stand-in, not the real service): users
 * and their tokens: log-in (Basic credentials), sign-up, log-in by link token or Facebook access
 * token, log-out, profile, recent addresses, language, and phone verification. No SMS is sent: the
 * one-time password is written to the server's standard output, where the person running the app
 * reads it.
 */
final class Accounts {

  private static final SecureRandom RANDOM = new SecureRandom();

  private Accounts() {
  }

  static void register(ApiServer s, Store store) {
    Map<String, JsonObject> verifications = new ConcurrentHashMap<>();

    s.on("POST", "users/login", c -> {
      JsonObject user = c.credentials == null ? null : store.userByEmail(c.credentials[0]);
      if (user == null || !c.credentials[1].equals(str(user, "password"))) {
        return Answer.error(401, "invalid_credentials", "Invalid email or password");
      }
      store.issueToken(user);
      return store.userJson(user);
    });
    s.on("POST", "users/login_with_token", c -> {
      synchronized (store) {
        JsonObject user = store.userWith("login_token", c.findString("login_token"));
        if (user == null) return Answer.error(401, "invalid_token", "The link has expired");
        user.remove("login_token");
        store.issueToken(user);
        JsonObject cart = store.orders.get(c.findString("order_number"));
        if (cart != null && !cart.has("user_id")) {
          cart.addProperty("user_id", id(user));
          cart.addProperty("email", str(user, "email"));
        }
        return store.userJson(user);
      }
    });
    s.on("POST", "users", c -> {
      JsonObject fields = c.body.has("user") ? c.body.getAsJsonObject("user") : c.body;
      String email = str(fields, "email");
      String password = str(fields, "password");
      if (email == null || !email.contains("@") || password == null || password.length() < 6) {
        return Answer.error(422, "invalid_user", "Enter an e-mail address and a password of 6 characters or more");
      }
      if (!password.equals(str(fields, "password_confirmation"))) {
        return Answer.error(422, "invalid_user", "The passwords don't match");
      }
      synchronized (store) {
        if (store.userByEmail(email) != null) {
          return Answer.error(422, "email_taken", "This e-mail address is already registered");
        }
        JsonObject user = store.createUser(email, password, str(fields, "first_name"), str(fields, "last_name"), null);
        user.addProperty("language", "en");
        user.addProperty("code", (str(fields, "first_name") + id(user)).toUpperCase());
        return store.userJson(user);
      }
    });
    s.on("POST", "logout", c -> {
      if (c.token != null) store.revoke(c.token);
      String refresh = c.findString("refresh_token");
      if (refresh != null) store.revoke(refresh);
      return Answer.empty(204);
    });
    s.on("GET", "users/me", c -> c.user == null
        ? Answer.error(401, "unauthorized", "You need to log in") : store.userJson(c.user));
    s.on("PUT", "users/me", c -> {
      if (c.user == null) return Answer.error(401, "unauthorized", "You need to log in");
      JsonObject fields = c.body.has("user") ? c.body.getAsJsonObject("user") : c.body;
      for (String key : fields.keySet()) {
        String name = key.equals("age_min") ? "min_age" : key.equals("age_max") ? "max_age" : key;
        if (PROFILE.contains(name)) c.user.add(name, fields.get(key));
      }
      return store.userJson(c.user);
    });
    // Facebook can't be asked who holds an access token: the seed user's facebook_token stands for it.
    s.on("POST", "users/facebook_login", c -> {
      JsonObject user = store.userWith("facebook_token", c.findString("access_token"));
      if (user == null) return Answer.error(401, "invalid_token", "Facebook sign-in failed");
      store.issueToken(user);
      return store.userJson(user);
    });
    s.on("POST", "users/device_data", c -> {
      if (c.user != null) c.user.add("device_data", c.body.deepCopy());
      JsonObject json = new JsonObject();
      json.addProperty("success", true);
      return json;
    });
    s.on("GET", "users/addresses", c -> {
      if (c.user == null) return Answer.error(401, "unauthorized", "You need to log in");
      JsonArray all = c.user.getAsJsonArray("ship_addresses");
      int perPage = c.queryInt("per_page", 20);
      int from = (c.queryInt("page", 1) - 1) * perPage;
      JsonArray page = new JsonArray();
      for (int i = Math.max(0, from); i < all.size() && i < from + perPage; i++) page.add(all.get(i));
      JsonObject json = new JsonObject();
      json.add("addresses", page);
      return json;
    });
    s.on("POST", "users/addresses", c -> {
      if (c.user == null) return Answer.error(401, "unauthorized", "You need to log in");
      JsonObject address = new JsonObject();
      address.addProperty("id", store.newId());
      synchronized (store) {
        setAddress(store, c.user, address, c.body.has("address") ? c.body.getAsJsonObject("address") : c.body);
        c.user.getAsJsonArray("ship_addresses").add(address);
      }
      return address;
    });
    s.on("PUT", "users/addresses/{id}", c -> {
      JsonObject address = address(c.user, c.pathId(1));
      if (address == null) return Answer.error(404, "not_found", "Address not found");
      synchronized (store) {
        setAddress(store, c.user, address, c.body.has("address") ? c.body.getAsJsonObject("address") : c.body);
      }
      return address;
    });
    s.on("DELETE", "users/addresses/{id}", c -> {
      JsonObject address = address(c.user, c.pathId(1));
      if (address == null) return Answer.error(404, "not_found", "Address not found");
      c.user.getAsJsonArray("ship_addresses").remove(address);
      return address;
    });
    s.on("GET", "sub_districts/{id}", c -> {
      for (JsonElement e : store.seed.getAsJsonArray("sub_districts")) {
        if (id(e.getAsJsonObject()) == c.pathId(1)) return e;
      }
      return Answer.error(404, "not_found", "Area not found");
    });
    s.on("POST", "store_requests", c -> {
      JsonObject request = c.body.has("store_request") ? c.body.getAsJsonObject("store_request") : c.body;
      synchronized (store) {
        store.storeRequests.add(request.deepCopy());
      }
      JsonObject json = new JsonObject();
      json.addProperty("success", true);
      return json;
    });
    s.on("GET", "users/recent_addresses", c -> {
      if (c.user == null) return Answer.error(401, "unauthorized", "You need to log in");
      JsonArray addresses = new JsonArray();
      for (JsonObject order : store.ordersOf(c.user)) {
        JsonElement address = order.get("ship_address");
        if (address != null && !addresses.contains(address)) addresses.add(address);
      }
      JsonObject json = new JsonObject();
      json.addProperty("id", id(c.user));
      json.add("ship_addresses", addresses);
      return json;
    });
    s.on("PUT", "users/preferred_language", c -> {
      if (c.user == null) return Answer.error(401, "unauthorized", "You need to log in");
      String language = c.findString("language");
      if (language == null) return Answer.error(422, "invalid_language", "No language given");
      c.user.addProperty("language", language);
      return store.userJson(c.user);
    });
    s.on("GET", "users/{id}", c -> {
      JsonObject user = store.users.get(c.pathId(1));
      return user == null ? Answer.error(404, "not_found", "User not found") : store.userJson(user);
    });

    s.on("POST", "phone_verifications", c -> {
      String destination = c.findString("destination");
      if (destination == null || destination.replaceAll("[^0-9]", "").length() < 8) {
        return Answer.error(422, "invalid_phone_number", "Enter a valid phone number");
      }
      String phone = normalize(store, destination, c.findString("country"));
      String otp = String.format("%04d", RANDOM.nextInt(10000));
      JsonObject verification = new JsonObject();
      verification.addProperty("uid", UUID.randomUUID().toString());
      verification.addProperty("status", "pending");
      verification.addProperty("processed_phone_number", phone);
      if (c.user != null) verification.addProperty("user_id", id(c.user));
      verifications.put(str(verification, "uid"), verification);
      verification = verification.deepCopy();
      verifications.get(str(verification, "uid")).addProperty("otp", otp);
      System.out.println("[API server stand-in] SMS to " + phone + ": your verification code is " + otp);
      verification.remove("user_id");
      return verification;
    });
    s.on("POST", "phone_verifications/verify", c -> {
      JsonObject verification = verifications.get(String.valueOf(c.findString("uid")));
      if (verification == null || !str(verification, "otp").equals(c.findString("otp"))) {
        return Answer.error(422, "invalid_otp", "The code is not correct");
      }
      verification.addProperty("status", "verified");
      JsonObject user = store.users.get(num(verification, "user_id"));
      if (user != null) {
        user.addProperty("phone", str(verification, "processed_phone_number"));
        user.addProperty("phone_verified", true);
      }
      JsonObject json = verification.deepCopy();
      json.remove("otp");
      json.remove("user_id");
      return json;
    });
  }

  private static final java.util.List<String> PROFILE = java.util.Arrays.asList(
      "first_name", "last_name", "email", "phone", "gender", "min_age", "max_age", "language");

  private static final java.util.List<String> ADDRESS = java.util.Arrays.asList(
      "firstname", "full_name", "address1", "address_number", "address_detail", "delivery_instruction",
      "phone", "city", "zipcode", "lat", "lon", "is_gps", "country_code");

  static JsonObject address(JsonObject user, long id) {
    if (user == null) return null;
    for (JsonElement e : user.getAsJsonArray("ship_addresses")) {
      if (id(e.getAsJsonObject()) == id) return e.getAsJsonObject();
    }
    return null;
  }

  /** Copies the given fields onto the address; a default address makes the others non-default. */
  static void setAddress(Store store, JsonObject user, JsonObject address, JsonObject fields) {
    for (String key : fields.keySet()) {
      if (ADDRESS.contains(key) && !fields.get(key).isJsonNull()) address.add(key, fields.get(key));
    }
    if (fields.has("country_id") && !fields.get("country_id").isJsonNull()) {
      JsonObject country = store.country(fields.get("country_id").getAsLong());
      if (country != null) address.addProperty("country_code", str(country, "iso"));
    }
    JsonElement primary = fields.has("is_default") ? fields.get("is_default") : fields.get("is_primary");
    if (primary != null && primary.getAsBoolean()) {
      for (JsonElement e : user.getAsJsonArray("ship_addresses")) e.getAsJsonObject().addProperty("is_primary", false);
    }
    if (primary != null) address.addProperty("is_primary", primary.getAsBoolean());
  }

  /** The number with the country's dialling code in front of a local number. */
  static String normalize(Store store, String destination, String countryIso) {
    String digits = destination.replaceAll("[^0-9+]", "");
    if (digits.startsWith("+")) return digits;
    for (JsonElement e : store.seed.getAsJsonArray("countries")) {
      if (str(e.getAsJsonObject(), "iso").equalsIgnoreCase(String.valueOf(countryIso))) {
        String code = str(e.getAsJsonObject(), "phone_code");
        // The app sends the dialling code's digits before the number, without the "+".
        if (digits.startsWith(code.substring(1))) return "+" + digits;
        return code + (digits.startsWith("0") ? digits.substring(1) : digits);
      }
    }
    return digits;
  }
}
