package com.mitalin.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.mitalin.core.app.JsonMapper;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.BackgroundSquarePhoto;
import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;
import com.mitalin.snowflakes.hoverfly.models.HfsPostPurchaseSurvey;
import com.mitalin.snowflakes.hoverfly.models.OnboardingString;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.SubDistrict;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderResponse;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.storage.StockLocationPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's settings and cached state, in the default shared preferences that the storages
 * (CommonPrefs, StockLocationPrefs) use too, so a value one of them saves is the value the other
 * reads. Objects are kept as JSON.
 */
public class SharedPreferencesManager {

  private static final String KEY = "ICartConstant.KEYS.";
  private static final String USER_TOKEN = KEY + "USER_TOKEN";
  private static final String ORDER_NUMBER = KEY + "ORDER_NUMBER";
  private static final String ORDER_TOKEN = KEY + "ORDER_TOKEN";
  private static final String ORDER = KEY + "ORDER";
  private static final String LOCALE_LANGUAGE = KEY + "LANGUAGE_CODE";
  private static final String LOCALE_COUNTRY = KEY + "COUNTRY_CODE";
  private static final String MAP_ADDRESS = KEY + "MAP_ADDRESS";
  private static final String COORDINATE = KEY + "COORDINATE";
  private static final String SUB_DISTRICT = KEY + "SUB_DISTRICT_BUNDLE";
  private static final String SUB_DISTRICT_NAME = KEY + "SUB_DISTRICT_NAME";
  private static final String SUBLOCALITY = KEY + "SUBLOCALITY";
  private static final String ZIP_CODE = KEY + "ZIP_CODE";

  private static SharedPreferencesManager instance;

  private final Context context;
  private final SharedPreferences prefs;
  private final Gson gson = JsonMapper.getGson();

  /**
   * The application's base context, while the application is being attached, has no application
   * context yet; the base context itself is kept then.
   */
  protected SharedPreferencesManager(Context context) {
    Context applicationContext = context.getApplicationContext();
    this.context = applicationContext != null ? applicationContext : context;
    this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
  }

  public static synchronized SharedPreferencesManager getInstance(Context context) {
    if (instance == null) {
      instance = new SharedPreferencesManager(context);
    }
    return instance;
  }

  public static synchronized SharedPreferencesManager getInstance() {
    if (instance == null) {
      instance = ServiceLocator.create(SharedPreferencesManager.class);
    }
    return instance;
  }

  // == plain values ==========================================================================

  private String string(String key) {
    return prefs.getString(KEY + key, null);
  }

  private String stringOrEmpty(String key) {
    return prefs.getString(KEY + key, "");
  }

  private void putString(String key, String value) {
    prefs.edit().putString(KEY + key, value).apply();
  }

  private boolean flag(String key, boolean defaultValue) {
    return prefs.getBoolean(KEY + key, defaultValue);
  }

  private void putFlag(String key, boolean value) {
    prefs.edit().putBoolean(KEY + key, value).apply();
  }

  private <T> T object(String fullKey, Class<T> type) {
    String json = prefs.getString(fullKey, null);
    return json == null || json.isEmpty() ? null : gson.fromJson(json, type);
  }

  private void putObject(String fullKey, Object value) {
    prefs.edit().putString(fullKey, value == null ? null : gson.toJson(value)).apply();
  }

  // == session and user ======================================================================

  public String getUserToken() {
    return prefs.getString(USER_TOKEN, null);
  }

  public boolean isLoggedIn() {
    String token = getUserToken();
    return token != null && !token.isEmpty();
  }

  public void saveUserAttributes(User user) {
    SharedPreferences.Editor edit = prefs.edit();
    if (user.token != null) edit.putString(USER_TOKEN, user.token);
    edit.putString(KEY + "GENDER", user.gender);
    if (user.minAge != null) edit.putInt(KEY + "MIN_AGE", user.minAge);
    edit.apply();
    user.save();
  }

  public void saveGender(String gender) {
    putString("GENDER", gender);
  }

  public void saveMinAge(Integer minAge) {
    if (minAge != null) prefs.edit().putInt(KEY + "MIN_AGE", minAge).apply();
  }

  public String getGender() {
    return string("GENDER");
  }

  public Integer getMinAge() {
    return prefs.contains(KEY + "MIN_AGE") ? prefs.getInt(KEY + "MIN_AGE", 0) : null;
  }

  /**
   * A survey marked through markingAgeAndGenderSurvey wins; otherwise it shows while no gender is
   * stored.
   */
  public boolean isShowingAgeAndGenderSurvey() {
    if (prefs.contains(KEY + "SHOW_AGE_AND_GENDER_SURVEY")) {
      return flag("SHOW_AGE_AND_GENDER_SURVEY", false);
    }
    return !prefs.contains(KEY + "GENDER") || prefs.getString(KEY + "GENDER", null) == null;
  }

  public void markingAgeAndGenderSurvey(boolean show) {
    putFlag("SHOW_AGE_AND_GENDER_SURVEY", show);
  }

  public void markingNewUser(boolean isNew) {
    putFlag("NEW_USER", isNew);
  }

  public boolean getAgeVerified() {
    return flag("AGE_VERIFIED", false);
  }

  public void setAgeVerified(boolean verified) {
    putFlag("AGE_VERIFIED", verified);
  }

  public String getUserUUID() {
    return string("USER_UUID");
  }

  public void setUserUUID(String userUUID) {
    putString("USER_UUID", userUUID);
  }

  public boolean hasSentUserData() {
    return flag("SENT_USER_DATA", false);
  }

  public void saveSentUserData(boolean sent) {
    putFlag("SENT_USER_DATA", sent);
  }

  public void setUserIdentityPosted() {
    putFlag("USER_IDENTITY_POSTED", true);
  }

  public boolean isRequireAuthentication() {
    return !isLoggedIn();
  }

  public String getAccengageDeviceId() {
    return string("ACCENGAGE_DEVICE_ID");
  }

  public String getLanguageSourceTracking() {
    return string("LANGUAGE_SOURCE_TRACKING");
  }

  public void removeLanguangeSourceTracking() {
    prefs.edit().remove(KEY + "LANGUAGE_SOURCE_TRACKING").apply();
  }

  public void setShoppingStarted(String orderNumber) {
    putString("SHOPPING_STARTED", orderNumber);
  }

  // == locale ================================================================================

  /** The chosen app locale, else the device's. */
  public Locale getLocale() {
    String language = prefs.getString(LOCALE_LANGUAGE, null);
    if (language == null) return Locale.getDefault();
    return new Locale(language, prefs.getString(LOCALE_COUNTRY, ""));
  }

  public void saveLocale(Locale locale) {
    saveLocale(locale.getLanguage(), locale.getCountry());
  }

  public void saveLocale(String language, String country) {
    prefs.edit().putString(LOCALE_LANGUAGE, language).putString(LOCALE_COUNTRY, country).apply();
  }

  public boolean shouldShowChooseLanguageDialog() {
    return flag("SHOW_CHOOSE_LANGUAGE", true);
  }

  public void saveShouldShowChooseLanguageDialog(boolean show) {
    putFlag("SHOW_CHOOSE_LANGUAGE", show);
  }

  // == order =================================================================================

  public String getOrderNumber() {
    return prefs.getString(ORDER_NUMBER, null);
  }

  public String getOrderToken() {
    return prefs.getString(ORDER_TOKEN, null);
  }

  public void saveOrderToken(Order order) {
    prefs.edit().putString(ORDER_NUMBER, order.number).putString(ORDER_TOKEN, order.token).apply();
  }

  public void saveOrderJSON(String json) {
    prefs.edit().putString(ORDER, json).apply();
  }

  /** The orders of the last saved OrderResponse; empty when none was saved. */
  public List<Order> getLastKnownOrderObject() {
    OrderResponse response = object(ORDER, OrderResponse.class);
    return response == null || response.orders == null ? new ArrayList<>() : response.orders;
  }

  public void clearSavedOrder() {
    prefs.edit().remove(ORDER).remove(ORDER_NUMBER).remove(ORDER_TOKEN).apply();
  }

  public String getDismissedLiveOrderStatus() {
    return stringOrEmpty("DISMISSED_LIVE_ORDER_STATUS");
  }

  public void setDismissedLiveOrderStatus(String value) {
    putString("DISMISSED_LIVE_ORDER_STATUS", value);
  }

  public String getDismissedRatingOrder() {
    return stringOrEmpty("DISMISSED_RATING_ORDER");
  }

  public boolean getHasOrderRecevied() {
    return flag("HAS_ORDER_RECEIVED", false);
  }

  public void saveHasOrderReceived(boolean received) {
    putFlag("HAS_ORDER_RECEIVED", received);
  }

  public void saveLastCancelOrder() {
    prefs.edit().putLong(KEY + "LAST_CANCEL_ORDER", System.currentTimeMillis()).apply();
  }

  public boolean isLessThanTwoHoursSinceLastCancelOrder() {
    long lastCancel = prefs.getLong(KEY + "LAST_CANCEL_ORDER", 0L);
    return lastCancel > 0L && System.currentTimeMillis() - lastCancel < 2L * 60 * 60 * 1000;
  }

  public void resetLastCancelOrder() {
    prefs.edit().remove(KEY + "LAST_CANCEL_ORDER").apply();
  }

  public void saveLastCancelOrderCategoryName(String name) {
    putString("LAST_CANCEL_ORDER_CATEGORY", name);
  }

  public void saveLastFirstTimeAddToCart(String orderNumber) {
    putString("LAST_FIRST_TIME_ADD_TO_CART", orderNumber);
  }

  public void saveBasketThresholdJSON(String json) {
    putString("BASKET_THRESHOLD", json);
  }

  public BasketThreshold getBasketThreshold() {
    return object(KEY + "BASKET_THRESHOLD", BasketThreshold.class);
  }

  public String getDeliveryPromoStatus() {
    return string("DELIVERY_PROMO_STATUS");
  }

  public void saveDeliveryPromoStatus(String status) {
    putString("DELIVERY_PROMO_STATUS", status);
  }

  /** The displayed delivery fee discount, as the cart shows it. */
  public String getDeliveryDiscountAmount() {
    return string("DELIVERY_DISCOUNT_AMOUNT");
  }

  public void saveDeliveryDiscountAmount(String amount) {
    putString("DELIVERY_DISCOUNT_AMOUNT", amount);
  }

  public void saveMessageDeliveryPromo(String message) {
    putString("DELIVERY_PROMO_MESSAGE", message);
  }

  public String getMessageDeliveryPromo() {
    return string("DELIVERY_PROMO_MESSAGE");
  }

  public void saveDescriptionDeliveryPromo(String description) {
    putString("DELIVERY_PROMO_DESCRIPTION", description);
  }

  public String getDescriptionDeliveryPromo() {
    return string("DELIVERY_PROMO_DESCRIPTION");
  }

  public void clearDeliveryPromoMessage() {
    prefs.edit().remove(KEY + "DELIVERY_PROMO_MESSAGE").remove(KEY + "DELIVERY_PROMO_DESCRIPTION").apply();
  }

  public void setMustRefreshCreditCards(boolean mustRefresh) {
    putFlag("MUST_REFRESH_CREDIT_CARDS", mustRefresh);
  }

  // == stock location (the keys StockLocationPrefs writes) ===================================

  public void saveStockLocation(StockLocation stockLocation) {
    new StockLocationPrefs(context).saveCurrentStockLocation(stockLocation);
  }

  public boolean hasStockLocation() {
    return getStockLocationId() > 0;
  }

  public Long getStockLocationId() {
    return prefs.getLong(StockLocationPrefs.STOCK_LOCATION_ID, -1L);
  }

  public String getStockLocationName() {
    return prefs.getString(StockLocationPrefs.STOCK_LOCATION_NAME, null);
  }

  public String getStockLocationCity() {
    return prefs.getString(StockLocationPrefs.STOCK_LOCATION_CITY, null);
  }

  public String getStockLocationZipcode() {
    return prefs.getString(StockLocationPrefs.STOCK_LOCATION_ZIPCODE, null);
  }

  public String getStockLocationCountryCode() {
    return prefs.getString(StockLocationPrefs.STOCK_LOCATION_COUNTRY, null);
  }

  public String getStockLocationPhoto() {
    return prefs.getString(StockLocationPrefs.STOCK_LOCATION_PHOTO, null);
  }

  public String getStockLocationThumbnail() {
    return prefs.getString(StockLocationPrefs.STOCK_LOCATION_THUMBNAIL, null);
  }

  public String getStockLocationStoreInfoFrontImage() {
    return prefs.getString(StockLocationPrefs.SUPPLIER_STORE_INFO_FRONT_IMAGE, null);
  }

  public String getCurrency() {
    return prefs.getString(StockLocationPrefs.CURRENCY, null);
  }

  public int currentStoreListType() {
    try {
      return prefs.getInt(StockLocationPrefs.STORE_PREFERENCES, 1);
    } catch (ClassCastException e) {
      // The key currently holds the boolean written by StockLocationPrefs.saveStorePreferences.
      return 1;
    }
  }

  public Long getSupplierId() {
    return prefs.getLong(StockLocationPrefs.SUPPLIER_ID, -1L);
  }

  public String getSupplierName() {
    return prefs.getString(StockLocationPrefs.SUPPLIER_NAME, null);
  }

  public String getSupplierType() {
    return prefs.getString(StockLocationPrefs.SUPPLIER_TYPE, null);
  }

  public String getSupplierColor() {
    return prefs.getString(StockLocationPrefs.SUPPLIER_COLOR, null);
  }

  public String getSupplierStoreInfoFrontImage() {
    return prefs.getString(StockLocationPrefs.SUPPLIER_STORE_INFO_FRONT_IMAGE, null);
  }

  public String getSupplierStoreInfoContainImage() {
    return prefs.getString(StockLocationPrefs.SUPPLIER_STORE_INFO_CONTAIN_IMAGE, null);
  }

  public boolean getSupplierShopperNotesEnabled() {
    return prefs.getBoolean(StockLocationPrefs.SUPPLIER_SHOPPER_NOTES_ENABLED, false);
  }

  public boolean getSupplierReplacementServiceAvailability() {
    return prefs.getBoolean(KEY + "SUPPLIER_REPLACEMENT_SERVICE", false);
  }

  public String getSupplierImageLargeUrl() {
    return string("SUPPLIER_IMAGE_LARGE_URL");
  }

  public String getSupplierImageMediumUrl() {
    return string("SUPPLIER_IMAGE_MEDIUM_URL");
  }

  public BackgroundSquarePhoto getBackgroundSquarePhoto() {
    return object(StockLocationPrefs.SUPPLIER_BACKGROUND_SQUARE_PHOTO, BackgroundSquarePhoto.class);
  }

  public void setRequireReloadStore() {
    putFlag("REQUIRE_RELOAD_STORE", true);
  }

  public long getHfsPlusSupplierId() {
    return prefs.getLong(KEY + "HFS_PLUS_SUPPLIER_ID", -1L);
  }

  public void setHfsPlusSupplierId(long supplierId) {
    prefs.edit().putLong(KEY + "HFS_PLUS_SUPPLIER_ID", supplierId).apply();
  }

  public String getHfsPlusChoice() {
    return string("HFS_PLUS_CHOICE");
  }

  public void saveHfsPlusChoices(String choice) {
    putString("HFS_PLUS_CHOICE", choice);
  }

  // == address ===============================================================================

  /** The chosen delivery address; one with lat and lon 0 (GetMapAddressTask: never set) when none is. */
  public Address getMapAddress() {
    Address address = object(MAP_ADDRESS, Address.class);
    return address == null ? new Address() : address;
  }

  public void setMapAddress(Address address) {
    putObject(MAP_ADDRESS, address);
  }

  /** The id of the address last chosen (the stored map address), -1 when there is none. */
  public long getLastAddressId() {
    Address address = object(MAP_ADDRESS, Address.class);
    return address == null ? -1L : address.remoteId;
  }

  /** Updates the recipient of the stored map address. */
  public void saveLastRecipient(String fullName, String phone) {
    Address address = object(MAP_ADDRESS, Address.class);
    if (address == null) return;
    address.fullName = fullName;
    address.phone = phone;
    setMapAddress(address);
  }

  public void removeMapAddress() {
    prefs.edit().remove(MAP_ADDRESS).apply();
  }

  public Coordinate getCoordinate() {
    return object(COORDINATE, Coordinate.class);
  }

  public void saveCoordinate(Coordinate coordinate) {
    putObject(COORDINATE, coordinate);
  }

  public void deleteCoordinate() {
    prefs.edit().remove(COORDINATE).apply();
  }

  public SubDistrict getSubDistrict() {
    return object(SUB_DISTRICT, SubDistrict.class);
  }

  /** The id of the saved sub district; 0 when none is saved. */
  public Long getSubDistrictId() {
    SubDistrict subDistrict = getSubDistrict();
    return subDistrict == null ? 0L : subDistrict.remoteId;
  }

  public void saveSubDistrict(SubDistrict subDistrict) {
    putObject(SUB_DISTRICT, subDistrict);
  }

  public void deleteSubDistrict() {
    prefs.edit().remove(SUB_DISTRICT).remove(SUB_DISTRICT_NAME).apply();
  }

  public String getSubDistrictName() {
    return prefs.getString(SUB_DISTRICT_NAME, null);
  }

  public void saveSubDistrictName(String name) {
    prefs.edit().putString(SUB_DISTRICT_NAME, name).apply();
  }

  public String getSublocality() {
    return prefs.getString(SUBLOCALITY, null);
  }

  public void saveSublocality(String sublocality) {
    prefs.edit().putString(SUBLOCALITY, sublocality).apply();
  }

  public String getZipCode() {
    return prefs.getString(ZIP_CODE, null);
  }

  public void saveZipCode(String zipCode) {
    prefs.edit().putString(ZIP_CODE, zipCode).apply();
  }

  public void deleteZipCode() {
    prefs.edit().remove(ZIP_CODE).apply();
  }

  // == tracking and marketing ================================================================

  public String getCampaignSource() {
    return string("CAMPAIGN_SOURCE");
  }

  public void saveCampaignSource(String source) {
    putString("CAMPAIGN_SOURCE", source);
  }

  public Double getExchangeRate() {
    return prefs.contains(KEY + "EXCHANGE_RATE")
        ? (double) prefs.getFloat(KEY + "EXCHANGE_RATE", 0f) : 0.0;
  }

  public void saveExchangeRate(Double rate) {
    if (rate != null) prefs.edit().putFloat(KEY + "EXCHANGE_RATE", rate.floatValue()).apply();
  }

  public boolean shouldTrackApplicationInstalled() {
    return flag("TRACK_APPLICATION_INSTALLED", true);
  }

  public void setApplicationInstalledTracked() {
    setApplicationInstalledTracked(false);
  }

  public void setApplicationInstalledTracked(boolean shouldTrack) {
    putFlag("TRACK_APPLICATION_INSTALLED", shouldTrack);
  }

  public String getLoyaltyResponseBody() {
    return stringOrEmpty("LOYALTY_RESPONSE_BODY");
  }

  public void saveLoyaltyResponseBody(String body) {
    putString("LOYALTY_RESPONSE_BODY", body);
  }

  public String getAppSurveyPayload() {
    return stringOrEmpty("APP_SURVEY_PAYLOAD");
  }

  public void setAppSurveyPayload(String payload) {
    putString("APP_SURVEY_PAYLOAD", payload);
  }

  public String getHfsPostPurchasedSurvey() {
    return stringOrEmpty("HFS_POST_PURCHASE_SURVEY");
  }

  public void saveHfsPostPurchaseSurvey(HfsPostPurchaseSurvey survey) {
    putString("HFS_POST_PURCHASE_SURVEY", survey == null ? "" : gson.toJson(survey));
  }

  public String getPromotionTncEnglishLanguage() {
    return string("PROMOTION_TNC_EN");
  }

  public String getPromotionTncLocalLanguage() {
    return string("PROMOTION_TNC_LOCAL");
  }

  public void setPromotionTncEnglishLanguage(String text) {
    putString("PROMOTION_TNC_EN", text);
  }

  public void setPromotionTncLocalLanguage(String text) {
    putString("PROMOTION_TNC_LOCAL", text);
  }

  // == app state kept across a data reset ====================================================

  public String getCurrentVersionName() {
    return string("CURRENT_VERSION_NAME");
  }

  public String getCurrentVersionCode() {
    return string("CURRENT_VERSION_CODE");
  }

  public void setCurrentVersion(String versionName, String versionCode) {
    prefs.edit().putString(KEY + "CURRENT_VERSION_NAME", versionName)
        .putString(KEY + "CURRENT_VERSION_CODE", versionCode).apply();
  }

  public boolean getDeveloperMode() {
    return flag("DEVELOPER_MODE", false);
  }

  public void setDeveloperMode(boolean on) {
    putFlag("DEVELOPER_MODE", on);
  }

  public OnboardingString getOnboardingStrings() {
    return object(KEY + "ONBOARDING_STRINGS", OnboardingString.class);
  }

  public void saveOnboardingStrings(OnboardingString strings) {
    putObject(KEY + "ONBOARDING_STRINGS", strings);
  }

  public void clearOnboardingStrings() {
    prefs.edit().remove(KEY + "ONBOARDING_STRINGS").apply();
  }

  public boolean isAlreadyCloseVoucherCode() {
    return flag("ALREADY_CLOSE_VOUCHER_CODE", false);
  }

  public void setAlreadyCloseVoucherCode(boolean closed) {
    putFlag("ALREADY_CLOSE_VOUCHER_CODE", closed);
  }

  public boolean isOpenPdpProductShareOnBoarding() {
    return flag("OPEN_PDP_SHARE_ONBOARDING", false);
  }

  public void setIsOpenPdpProductShareOnBoarding(boolean open) {
    putFlag("OPEN_PDP_SHARE_ONBOARDING", open);
  }

  /** True until the user agrees to the privacy policy. */
  public boolean isPrivacyPolicyDisagree() {
    return flag("PRIVACY_POLICY_DISAGREE", true);
  }

  public void setIsPrivacyPolicyDisagree(boolean disagree) {
    putFlag("PRIVACY_POLICY_DISAGREE", disagree);
  }

  /** The consent prompt is due while the user has not agreed. */
  public boolean shouldShowPrivacyPolicyConsent() {
    return isPrivacyPolicyDisagree();
  }

  public boolean isShouldShowOnBoardingPendingCart() {
    return flag("SHOW_ONBOARDING_PENDING_CART", true);
  }

  public void setShouldShowOnBoardingPendingCart(boolean show) {
    putFlag("SHOW_ONBOARDING_PENDING_CART", show);
  }

  public boolean isShouldShowOnBoardingMission() {
    return flag("SHOW_ONBOARDING_MISSION", true);
  }

  public void setShouldShowOnBoardingMission(boolean show) {
    putFlag("SHOW_ONBOARDING_MISSION", show);
  }

  public boolean isShouldShowOnBoardingVoucher() {
    return flag("SHOW_ONBOARDING_VOUCHER", true);
  }

  public void setShouldShowOnBoardingVoucher(boolean show) {
    putFlag("SHOW_ONBOARDING_VOUCHER", show);
  }

  public boolean shouldShowStoreInfoFlyout() {
    return flag("SHOW_STORE_INFO_FLYOUT", true);
  }

  public void setShouldShowStoreInfoFlyout(boolean show) {
    putFlag("SHOW_STORE_INFO_FLYOUT", show);
  }

  /** Wipes every saved value; the caller writes back what must survive. */
  public void clearPreferenceData() {
    prefs.edit().clear().apply();
  }
}
