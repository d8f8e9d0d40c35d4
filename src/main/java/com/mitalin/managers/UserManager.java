/*
 * Turns user, address, sign-in, device-data and search requests into service calls: each method
 * builds a JSON body where one is needed, converts it with the inherited jsonBody and hands the
 * call to the inherited enqueue along with the caller's callback. Address creation and update
 * share addressJson and wrap its result under an "address" key. Only loginWithFacebook wraps the
 * callback, so it can report the signed-in user to the application first and turn an encoding
 * failure into onFailure. The other body-building methods declare both exceptions and let them
 * reach the caller.
 */
package com.mitalin.managers;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.models.AddressResponse;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.User;

import java.io.UnsupportedEncodingException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's profile and addresses (ICartApplication.getAddressRepository()), the
 * Facebook sign-in exchange, device data and the search call of SearchTask.
 */
public class UserManager extends BaseManager {

  public UserManager(ICartApplication application) {
    super(application);
  }

  public void fetchUser(Long userId, BaseCallback<User> callback) {
    enqueue(services.getApiService().getUser(userId), callback);
  }

  /**
   * Filter and paging values go to the service unchanged; no defaults or bounds are applied here.
   */
  public void fetchAddresses(String addressType, Integer page, Integer perPage,
      BaseCallback<AddressResponse> callback) {
    enqueue(services.getApiService().getAddresses(addressType, page, perPage), callback);
  }

  /**
   * Exchanges a Facebook access token for the app's user; on success the app is told of the log-in
   * (as AuthManager does) before the caller's callback runs, whose next calls need the user's token.
   */
  public void loginWithFacebook(String accessToken, BaseCallback<User> callback) throws JSONException {
    JSONObject body = new JSONObject();
    body.put("access_token", accessToken);
    // update_locale is sent as true on every Facebook sign-in; no parameter lets a caller turn it
    // off.
    body.put("update_locale", true);
    try {
      enqueue(services.getApiService().loginWithFacebook(jsonBody(body)), new BaseCallback<User>("UserManager") {
        @Override
        public void onSuccess(int code, User user) {
          // If onUserLoggedIn throws, the caller's onSuccess is never reached.
          app.onUserLoggedIn(user);
          callback.onSuccess(code, user);
        }

        @Override
        public void onSuccess(User user) {
          // A success without a status code is treated as 200, so the log-in step runs on both
          // success paths.
          onSuccess(200, user);
        }

        @Override
        public void onFailureResponse(int code, ResponseBody responseBody) {
          // Failures pass through unchanged, and the application is not told of any log-in.
          callback.onFailureResponse(code, responseBody);
        }

        @Override
        public void onFailure(Throwable t) {
          callback.onFailure(t);
        }
      });
    } catch (UnsupportedEncodingException e) {
      // An encoding failure while building the body is reported through the callback instead of
      // being thrown; a JSONException from the puts still propagates.
      callback.onFailure(e);
    }
  }

  public void updateAgeAndGender(String gender, Integer ageMin, Integer ageMax,
      BaseCallback<User> callback) throws JSONException, UnsupportedEncodingException {
    // Under org.json, putting a null value removes the key, so a null ageMin or ageMax leaves
    // age_min or age_max out of the body instead of sending null.
    JSONObject user = new JSONObject();
    user.put("gender", gender);
    user.put("age_min", ageMin);
    user.put("age_max", ageMax);
    JSONObject body = new JSONObject();
    // The fields are nested, so the body is {"user": {"gender": ..., "age_min": ..., "age_max":
    // ...}}.
    body.put("user", user);
    enqueue(services.getApiService().updateUser(jsonBody(body)), callback);
  }

  public void sendUserData(String locationName, String countryCode, String city,
      String refreshToken, String deviceId, BaseCallback<Object> callback)
      throws JSONException, UnsupportedEncodingException {
    // A flat object; as with the other bodies, any null argument is left out rather than sent as
    // null.
    JSONObject body = new JSONObject();
    body.put("location_name", locationName);
    body.put("country_code", countryCode);
    body.put("city", city);
    body.put("refresh_token", refreshToken);
    body.put("device_id", deviceId);
    enqueue(services.getApiService().sendUserData(jsonBody(body)), callback);
  }

  public void search(String query, Integer page, Integer pageSize, BaseCallback<Object> callback)
      throws JSONException, UnsupportedEncodingException {
    JSONObject body = new JSONObject();
    // The query goes out as "q" and pageSize as "per_page", so search("milk", 2, 20, cb) sends
    // {"q":"milk","page":2,"per_page":20}.
    body.put("q", query);
    body.put("page", page);
    body.put("per_page", pageSize);
    enqueue(services.getApiService().search(jsonBody(body)), callback);
  }

  public void createAddress(String fullName, String address1, String phone,
      String taiwanAddressNumber, String taiwanAddressFloor, String taiwanAddressUnit,
      String taiwanAddressLane, String taiwanAddressAlley, String taiwanCompanyTaxId,
      boolean isPrimary, int addressType, String deliveryInstruction, Double lat, Double lon,
      String addressDetail, String addressNumber, BaseCallback<Address> callback)
      throws JSONException, UnsupportedEncodingException {
    // isPrimary is sent as is_default; the body is {"address": {...}} with the fields from
    // addressJson.
    JSONObject address = addressJson(fullName, address1, phone, taiwanAddressNumber,
        taiwanAddressFloor, taiwanAddressUnit, taiwanAddressLane, taiwanAddressAlley,
        taiwanCompanyTaxId, isPrimary, addressType, deliveryInstruction, lat, lon, addressDetail,
        addressNumber);
    enqueue(services.getApiService().createAddress(jsonBody(new JSONObject().put("address", address))),
        callback);
  }

  public void updateAddress(Long addressId, String fullName, String address1, String phone,
      String taiwanAddressNumber, String taiwanAddressFloor, String taiwanAddressUnit,
      String taiwanAddressLane, String taiwanAddressAlley, String taiwanCompanyTaxId,
      boolean isDefault, int addressType, String deliveryInstruction, Double lat, Double lon,
      String addressDetail, String addressNumber, long countryId, BaseCallback<Address> callback)
      throws JSONException, UnsupportedEncodingException {
    JSONObject address = addressJson(fullName, address1, phone, taiwanAddressNumber,
        taiwanAddressFloor, taiwanAddressUnit, taiwanAddressLane, taiwanAddressAlley,
        taiwanCompanyTaxId, isDefault, addressType, deliveryInstruction, lat, lon, addressDetail,
        addressNumber);
    // Added only for updates, after addressJson has run; countryId is a primitive, so country_id
    // is always present, even when it is 0.
    address.put("country_id", countryId);
    enqueue(services.getApiService().updateAddress(addressId,
        jsonBody(new JSONObject().put("address", address))), callback);
  }

  /**
   * Deletion needs only the id and builds no body, so this method declares no checked exceptions.
   */
  public void deleteAddress(Long addressId, BaseCallback<Address> callback) {
    enqueue(services.getApiService().deleteAddress(addressId), callback);
  }

  /**
   * Builds the address object that creation and update share. isDefault and addressType are
   * primitives, so they are always present. Null strings and a null lat or lon are left out, and a
   * NaN or infinite lat or lon makes put throw JSONException.
   */
  private static JSONObject addressJson(String fullName, String address1, String phone,
      String taiwanAddressNumber, String taiwanAddressFloor, String taiwanAddressUnit,
      String taiwanAddressLane, String taiwanAddressAlley, String taiwanCompanyTaxId,
      boolean isDefault, int addressType, String deliveryInstruction, Double lat, Double lon,
      String addressDetail, String addressNumber) throws JSONException {
    JSONObject address = new JSONObject();
    address.put("full_name", fullName);
    address.put("address1", address1);
    address.put("phone", phone);
    address.put("tw_address_number", taiwanAddressNumber);
    address.put("tw_address_floor", taiwanAddressFloor);
    address.put("tw_address_unit", taiwanAddressUnit);
    address.put("tw_address_lane", taiwanAddressLane);
    address.put("tw_address_alley", taiwanAddressAlley);
    address.put("tw_company_tax_id", taiwanCompanyTaxId);
    address.put("is_default", isDefault);
    address.put("address_type", addressType);
    address.put("delivery_instruction", deliveryInstruction);
    address.put("lat", lat);
    address.put("lon", lon);
    address.put("address_detail", addressDetail);
    address.put("address_number", addressNumber);
    return address;
  }
}
