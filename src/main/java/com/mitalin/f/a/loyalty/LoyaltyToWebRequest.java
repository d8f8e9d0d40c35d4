/*
 * Builds a javascript:setData(...) call string for a web view. It combines the user fields given
 * to the constructor with stock location, country and supplier details and the cached loyalty
 * JSON, all read from shared preferences. observe2 hands emitLoyaltyWeb to the UseCase execute
 * helper. That method serializes the payload with Gson, parses it again as a JSONObject, attaches
 * the cached loyalty object under the "loyalty" key and emits the wrapped string.
 */
package com.mitalin.f.a.loyalty;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.model.payload.LoyaltyCountryPayload;
import com.mitalin.model.payload.LoyaltyStockLocationPayLoad;
import com.mitalin.model.payload.LoyaltySupplierPayload;
import com.mitalin.model.payload.LoyaltyToWebPayload;
import com.mitalin.search.UseCase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyToWebRequest extends UseCase<String> {
  private final String username;
  private final long userId;
  private final String vipPhoneNumber;
  private final long loadTime;

  public LoyaltyToWebRequest(String username,
      long userId,
      String vipPhoneNumber,
      long loadTime) {
    this.username = username;
    this.userId = userId;
    this.vipPhoneNumber = vipPhoneNumber;
    this.loadTime = loadTime;
  }

  private JSONObject toJsonObject(String jsonString) throws JSONException {
    return new JSONObject(jsonString);
  }

  /**
   * Parses the body stored under the same preference that LoyaltyRequest writes to; throws
   * JSONException when that text is not a JSON object.
   */
  private JSONObject loyaltyJson() throws JSONException {
    return new JSONObject(getPreferences().getLoyaltyResponseBody());
  }

  private SharedPreferencesManager getPreferences() {
    return SharedPreferencesManager.getInstance();
  }

  /**
   * Assembles the nested stock location payload with its country and supplier sub-payloads,
   * reading each value from preferences at call time.
   */
  private LoyaltyStockLocationPayLoad buildStockLocationPayload() {
    LoyaltyStockLocationPayLoad stockLocationPayLoad = new LoyaltyStockLocationPayLoad();
    stockLocationPayLoad.name = getPreferences().getStockLocationName();
    stockLocationPayLoad.city = getPreferences().getStockLocationCity();
    stockLocationPayLoad.remoteId = getPreferences().getStockLocationId();

    LoyaltyCountryPayload loyaltyCountryPayload = new LoyaltyCountryPayload();
    loyaltyCountryPayload.isoName = getPreferences().getStockLocationCountryCode();
    stockLocationPayLoad.countryPayload = loyaltyCountryPayload;

    LoyaltySupplierPayload supplierPayload = new LoyaltySupplierPayload();
    supplierPayload.name = getPreferences().getSupplierName();
    supplierPayload.remoteId = getPreferences().getSupplierId();
    stockLocationPayLoad.supplierPayload = supplierPayload;
    return stockLocationPayLoad;
  }

  @NonNull
  @Override
  public Observable<String> observe2() {
    return execute(this::emitLoyaltyWeb);
  }

  private void emitLoyaltyWeb(ObservableEmitter emitter) {
    Gson gson = new Gson();
    LoyaltyToWebPayload loyaltyToWebPayload = new LoyaltyToWebPayload();
    loyaltyToWebPayload.username = username;
    loyaltyToWebPayload.userId = userId;
    loyaltyToWebPayload.vipPhoneNumber = vipPhoneNumber;
    loyaltyToWebPayload.loadTime = loadTime;
    loyaltyToWebPayload.stockLocationPayLoad = buildStockLocationPayload();

    // Stays empty if a JSONException is thrown before the assignments below.
    String jsString = "";
    try {
      String jsonString = gson.toJson(loyaltyToWebPayload);
      JSONObject loyaltyJson = loyaltyJson();

      // Parsing the Gson output into a JSONObject lets the loyalty object be inserted as nested
      // JSON rather than as a quoted string.
      JSONObject jsonObject = toJsonObject(jsonString);
      jsonObject.put("loyalty", loyaltyJson);
      jsString = jsonObject.toString();
      jsString = "javascript:setData(" + jsString + ")";
    } catch (JSONException e) {
      emitError(emitter, e);
    }

    // The emitter is completed only when emitValue returns true.
    boolean shouldComplete = emitValue(emitter, jsString);
    if (shouldComplete) {
      emitter.onComplete();
    }
  }
}
