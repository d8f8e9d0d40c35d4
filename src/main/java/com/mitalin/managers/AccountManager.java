package com.mitalin.managers;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.snowflakes.hoverfly.models.SubDistrict;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Area look-ups and store requests (ICartApplication.getSubDistrictRepository()).
 */
public class AccountManager extends BaseManager {

  public AccountManager(ICartApplication application) {
    super(application);
  }

  public void fetchSubDistrict(Long subDistrictId, BaseCallback<SubDistrict> callback) {
    enqueue(services.getApiService().getSubDistrict(subDistrictId), callback);
  }

  /** Asks for a store where the user lives. */
  public void requestStore(String advertisingId, Double lat, Double lon, Long subDistrictId,
      String email, String storeName, String zipcode, String districtName, boolean active,
      BaseCallback<Object> callback) throws JSONException, UnsupportedEncodingException {
    JSONObject request = new JSONObject();
    request.put("device_advertising_id", advertisingId);
    request.put("lat", lat);
    request.put("lon", lon);
    request.put("sub_district_id", subDistrictId);
    request.put("email", email);
    request.put("store_name", storeName);
    request.put("zipcode", zipcode);
    request.put("district_name", districtName);
    request.put("active", active);
    JSONObject body = new JSONObject();
    body.put("store_request", request);
    enqueue(services.getApiService().requestStore(jsonBody(body)), callback);
  }
}
