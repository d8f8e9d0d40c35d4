/*
 * Keeps small app-wide values in CommonPrefs: device and ad ids, OAuth tokens, serialized auth
 * state, referral and sharing data, and country and language codes. It sits on a BaseStorage that
 * has no database. Each getter and setter is a one-line pass-through to the matching prefs()
 * method, so defaults and persistence are whatever CommonPrefs provides. Every value is a String
 * except the referrer id, which is a long.
 */
package com.mitalin.snowflakes.hoverfly.services.Common;

import android.content.Context;

import com.mitalin.snowflakes.hoverfly.services.BaseStorage;
import com.mitalin.snowflakes.hoverfly.services.Common.storage.CommonPrefs;

public class CommonStorage extends BaseStorage<BaseStorage.Database, CommonPrefs> {

  protected CommonStorage(Context context) {
    super(context);
  }

  /**
   * Builds a new CommonPrefs from the given context on each call.
   */
  @Override protected CommonPrefs providePreference(Context context) {
    return new CommonPrefs(context);
  }

  /**
   * Returns null: this storage has no database, so every accessor here goes through prefs() only.
   */
  @Override protected Database provideDatabase() {
    return null;
  }

  public String getAndroidAdsId() {
    return prefs().getAndroidAdsId();
  }

  public void setAndroidAdsId(String adsId) {
    prefs().setAndroidAdsId(adsId);
  }

  public String getAndroidId() {
    return prefs().getAndroidId();
  }

  public void setAndroidId(String androidId) {
    prefs().setAndroidId(androidId);
  }

  public String getAppsFlyerUid() {
    return prefs().getAppsFlyerUid();
  }

  public void setAppsFlyerUid(String appsFlyerUid) {
    prefs().setAppsFlyerUid(appsFlyerUid);
  }

  /**
   * The auth state is kept as one string; this class only stores and returns it, so serializing
   * and parsing happen in the callers.
   */
  public String getAuthStateSerializer() {
    return prefs().getAuthStateSerializer();
  }

  public void setAuthStateSerializer(String authStateSerializer) {
    prefs().setAuthStateSerializer(authStateSerializer);
  }

  public String getCheckoutCountryCode() {
    return prefs().getCheckoutCountryCode();
  }

  public void setCheckoutCountryCode(String checkoutCountryCode) {
    prefs().setCheckoutCountryCode(checkoutCountryCode);
  }

  public String getLanguageCode() {
    return prefs().getLanguageCode();
  }

  public void setLanguageCode(String languageCode) {
    prefs().setLanguageCode(languageCode);
  }

  public String getOAuthRefreshToken() {
    return prefs().getOauthRefreshToken();
  }

  public void setOAuthRefreshToken(String oauthRefreshToken) {
    prefs().setOAuthRefreshToken(oauthRefreshToken);
  }

  public String getOAuthToken() {
    return prefs().getOauthToken();
  }

  public void setOAuthToken(String oauthToken) {
    prefs().setOAuthToken(oauthToken);
  }

  public String getReferralChannel() {
    return prefs().getReferralChannel();
  }

  public void setReferralChannel(String referralChannel) {
    prefs().setReferralChannel(referralChannel);
  }

  /**
   * Returned as a primitive long, so an unset id cannot be null; the value for that case comes
   * from CommonPrefs.
   */
  public long getReferrerId() {
    return prefs().getReferrerId();
  }

  public void setReferrerId(long referrerId) {
    prefs().setReferrerId(referrerId);
  }

  public String getSocialSharingId() {
    return prefs().getSocialSharingId();
  }

  public void setSocialSharingId(String socialSharingId) {
    prefs().setSocialSharingId(socialSharingId);
  }

  public String getSocialSharingChannelId() {
    return prefs().getSocialSharingChannelId();
  }

  public void setSocialSharingChannelId(String socialSharingChannelId) {
    prefs().setSocialSharingChannelId(socialSharingChannelId);
  }

  public String getStockPredictionUpdate() {
    return prefs().getStockPredictionUpdate();
  }

  public void setStockPredictionUpdate(String stockPredictionUpdate) {
    prefs().setStockPredictionUpdate(stockPredictionUpdate);
  }
}
