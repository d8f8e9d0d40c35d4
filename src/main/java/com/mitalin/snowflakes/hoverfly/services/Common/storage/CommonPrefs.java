/*
 * Persists session and attribution values in the SharedPreferences instance inherited as
 * sharedPrefs. These cover the OAuth and refresh tokens, a serialized auth state, sharing and
 * referral identifiers, language and checkout country codes, and several device ids. Every setter
 * opens its own editor, writes one key and calls apply(), so the in-memory value changes at once
 * while the disk write runs in the background. Each getter returns a fixed default when its key is
 * absent.
 */
package com.mitalin.snowflakes.hoverfly.services.Common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

public class CommonPrefs extends BaseStorage.Preferences {

  /**
   * Keys are literal strings and are public so other code can reach the same entries; changing any
   * value leaves data saved under the old key unread.
   */
  public static final String OAUTH_TOKEN = "ICartConstant.KEYS.USER_TOKEN";
  public static final String OAUTH_REFRESH_TOKEN = "ICartConstant.KEYS.REFRESH_TOKEN";
  public static final String AUTH_STATE = "ICartConstant.KEYS.AUTH_STATE";
  public static final String SOCIAL_SHARING_ID = "ICartConstant.KEYS.SOCIAL_SHARING_ID";
  public static final String SOCIAL_SHARING_CHANNEL_ID = "ICartConstant.KEYS.SOCIAL_CHANNEL_SHARING_ID";
  public static final String REFERRER_ID = "ICartConstant.KEYS.REFERRAL_ID";
  public static final String REFERRAL_CHANNEL = "ICartConstant.KEYS.REFERRAL_CHANNEL";
  public static final String LANGUAGE_CODE = "ICartConstant.KEYS.LANGUAGE_CODE";
  public static final String CHECKOUT_COUNTRY_CODE = "ICartConstant.KEYS.CHECKOUT_COUNTRY_CODE";
  public static final String APPS_FLYER_UID = "ICartConstant.KEYS.APPS_FLYER_UID";
  public static final String STOCK_PREDICTION_UPDATE = "ICartConstant.KEYS.STOCK_PREDICTION_UPDATE";
  public static final String ANDROID_ID = "ICartConstant.KEYS.ANDROID_ID";
  public static final String ANDROID_ADS_ID = "ICartConstant.KEYS.ANDROID_ADS_ID";

  public CommonPrefs(Context context) {
    super(context);
  }

  /**
   * The token is stored with the Bearer scheme already prefixed: setOAuthToken("abc") saves
   * "Bearer abc", and a null argument is concatenated into the string "Bearer null" rather than
   * clearing the key.
   */
  public void setOAuthToken(String oAuthToken) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString(OAUTH_TOKEN, "Bearer " + oAuthToken);
    editor.apply();
  }

  /**
   * Returns the stored value with its Bearer prefix, or null if the token was never set, whereas
   * the refresh token getter falls back to an empty string.
   */
  public String getOauthToken() {
    return sharedPrefs.getString(OAUTH_TOKEN, null);
  }

  /**
   * Unlike the access token, the refresh token is stored exactly as given with no prefix; passing
   * null removes the key, so the getter then returns "".
   */
  public void setOAuthRefreshToken(String oAuthRefreshToken) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString(OAUTH_REFRESH_TOKEN, oAuthRefreshToken);
    editor.apply();
  }

  public String getOauthRefreshToken() {
    return sharedPrefs.getString(OAUTH_REFRESH_TOKEN, "");
  }

  /**
   * The auth state is kept as one string that this class never parses, so serializing and
   * restoring it is up to the caller.
   */
  public void setAuthStateSerializer(String authStateSerializer) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString(AUTH_STATE, authStateSerializer);
    editor.apply();
  }

  public String getAuthStateSerializer() {
    return sharedPrefs.getString(AUTH_STATE, "");
  }

  public void setSocialSharingId(String socialSharingId) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString(SOCIAL_SHARING_ID, socialSharingId);
    editor.apply();
  }

  public String getSocialSharingId() {
    return sharedPrefs.getString(SOCIAL_SHARING_ID, "");
  }

  public void setSocialSharingChannelId(String socialSharingChannelId) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString(SOCIAL_SHARING_CHANNEL_ID, socialSharingChannelId);
    editor.apply();
  }

  public String getSocialSharingChannelId() {
    return sharedPrefs.getString(SOCIAL_SHARING_CHANNEL_ID, "");
  }

  /**
   * Stored as a long, so reading this key through getString would throw a ClassCastException.
   */
  public void setReferrerId(long referrerId) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putLong(REFERRER_ID, referrerId);
    editor.apply();
  }

  /**
   * Returns 0 when no referrer was saved, so a stored 0 and an absent value look the same to
   * callers.
   */
  public long getReferrerId() {
    return sharedPrefs.getLong(REFERRER_ID, 0L);
  }

  public void setReferralChannel(String referralChannel) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString(REFERRAL_CHANNEL, referralChannel);
    editor.apply();
  }

  public String getReferralChannel() {
    return sharedPrefs.getString(REFERRAL_CHANNEL, "");
  }

  public void setLanguageCode(String languageCode) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString(LANGUAGE_CODE, languageCode);
    editor.apply();
  }

  /**
   * Language and checkout country codes default to null rather than "", so null means nothing has
   * been saved yet.
   */
  public String getLanguageCode() {
    return sharedPrefs.getString(LANGUAGE_CODE, null);
  }

  public void setCheckoutCountryCode(String countryCode) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString(CHECKOUT_COUNTRY_CODE, countryCode);
    editor.apply();
  }

  public String getCheckoutCountryCode() {
    return sharedPrefs.getString(CHECKOUT_COUNTRY_CODE, null);
  }

  public void setAppsFlyerUid(String appsFlyerUid) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString(APPS_FLYER_UID, appsFlyerUid);
    editor.apply();
  }

  public String getAppsFlyerUid() {
    return sharedPrefs.getString(APPS_FLYER_UID, "");
  }

  public void setStockPredictionUpdate(String stockPredictionUpdate) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString(STOCK_PREDICTION_UPDATE, stockPredictionUpdate);
    editor.apply();
  }

  public String getStockPredictionUpdate() {
    return sharedPrefs.getString(STOCK_PREDICTION_UPDATE, "");
  }
  
  /**
   * The device id setters store whatever string they receive without checks, and their getters
   * return "" when unset.
   */
  public void setAndroidId(String androidId) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString(ANDROID_ID, androidId);
    editor.apply();
  }

  public String getAndroidId() {
    return sharedPrefs.getString(ANDROID_ID, "");
  }
  
  public void setAndroidAdsId(String androidAdsId) {
    SharedPreferences.Editor editor = sharedPrefs.edit();
    editor.putString(ANDROID_ADS_ID, androidAdsId);
    editor.apply();
  }

  public String getAndroidAdsId() {
    return sharedPrefs.getString(ANDROID_ADS_ID, "");
  }
}
