/*
 * Handles navigation for the store picker. It builds launch intents with location extras, opens
 * the change-store authentication screen for a result, and sets the picker's result to a store id.
 * Three methods cast the stored context to an activity, so they only work when the navigator holds
 * an activity context. buildIntent and navigateWithDetails write the same seven keys; the first
 * returns an intent and the second hands the bundle to the base router.
 */
package com.mitalin.modules.Store.Picker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.activities.ChangeStoreAuthenticationActivity;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.SubDistrict;

public class StorePickerNavigator extends BaseRouter {
  public StorePickerNavigator(Context context) {
    super(context);
  }

  @Override
  public Class<? extends BaseActivity> getActivityClass() {
    return StorePickerActivity.class;
  }

  public Intent buildIntent(Bundle bundle, double longitude, double latitude, String zipCode,
                                      String subLocality, String city, String source, String callingActivity) {
    Intent intent = new Intent(context, StorePickerActivity.class);
    // Writes into the caller's bundle, so the caller sees these keys afterwards.
    bundle.putDouble("ICartConstant.KEYS.EXTRAS.LONGITUDE", longitude);
    bundle.putDouble("ICartConstant.KEYS.EXTRAS.LATITUDE", latitude);
    bundle.putString("ICartConstant.KEYS.EXTRAS.ZIP_CODE", zipCode);
    bundle.putString("ICartConstant.KEYS.EXTRAS.SUB_LOCALITY", subLocality);
    bundle.putString("ICartConstant.KEYS.EXTRAS.CITY_NAME", city);
    bundle.putString("ICartConstant.KEYS.EXTRAS.PREVIOUS_SCREEN", source);
    bundle.putString("ICartConstant.KEYS.EXTRAS.CALLING_ACTIVITY", callingActivity);
    intent.putExtras(bundle);
    return intent;
  }

  public void navigateToAuthentication(SubDistrict subDistrict,
                                       StockLocation stockLocation)
  {
    Bundle bundle = new Bundle();
    // A context that is not a StorePickerActivity throws ClassCastException here.
    ComponentActivity activity = (StorePickerActivity) context;
    Intent intent = new Intent(this.context, ChangeStoreAuthenticationActivity.class);
    bundle.putParcelable("ICartConstant.KEYS.EXTRAS.SUB_DISTRICT", subDistrict.toParcel());
    bundle.putParcelable("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS", stockLocation.toParcel());
    bundle.putString("ICartConstant.KEYS.CHOOSE_STORE_SOURCE", "choose store");

    intent.putExtras(bundle);
    // The result comes back to the activity under request code 17.
    activity.startActivityForResult(intent, 17);
  }

  public void putStockLocationId(StockLocation stockLocation) {
    Bundle bundle = new Bundle();
    bundle.putLong("ICartConstant.KEYS.EXTRAS.STOCK_LOCATION_ID", stockLocation.remoteId);
    Intent intent = new Intent();
    intent.putExtras(bundle);
    ((ComponentActivity) context).setResult(ComponentActivity.RESULT_OK, intent);
  }

  public void navigateWithDetails(Bundle bundle, double longitude, double latitude, String zipCode, String subLocality, String cityName, String previousScreen, String callingActivity) {
    bundle.putDouble("ICartConstant.KEYS.EXTRAS.LONGITUDE", longitude);
    bundle.putDouble("ICartConstant.KEYS.EXTRAS.LATITUDE", latitude);
    bundle.putString("ICartConstant.KEYS.EXTRAS.ZIP_CODE", zipCode);
    bundle.putString("ICartConstant.KEYS.EXTRAS.SUB_LOCALITY", subLocality);
    bundle.putString("ICartConstant.KEYS.EXTRAS.CITY_NAME", cityName);
    bundle.putString("ICartConstant.KEYS.EXTRAS.PREVIOUS_SCREEN", previousScreen);
    bundle.putString("ICartConstant.KEYS.EXTRAS.CALLING_ACTIVITY", callingActivity);
    // The filled bundle goes to the base router's navigate.
    navigate(bundle);
  }

  /**
   * Empty, so presenter.goBack has no effect; onAreaNotChanged finishes the activity itself.
   */
  public void goBack() {
  }
}
