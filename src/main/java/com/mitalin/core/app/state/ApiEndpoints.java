package com.mitalin.core.app.state;

import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.util.NullSafeUtils;

import java.util.Locale;

/**
 * Where the app's servers are and the request state that every call carries. The API host comes
 * from the system property "mitalin.api.host" (for example http://127.0.0.1:8080), else the
 * production host.
 */
public class ApiEndpoints {

  public static final String API_HOST_PROPERTY = "mitalin.api.host";
  private static final String DEFAULT_API_HOST = "https://api.shop.example";

  private static final Locale[] SUPPORTED_LOCALES = {
      new Locale("in", "ID"), new Locale("ms", "MY"), new Locale("th", "TH"), new Locale("en", "PH")
  };

  public static String baseUrl = getIdentityUrl();
  public static String authLogout = getIdentityUrl();
  public static String apiUrl;
  public static String v2ApiUrl;
  public static String v3ApiUrl;
  public static String appToken;
  public static String fulfillmentToken;
  public static Long storeId;
  public static String orderToken;
  public static Order currentOrder;
  public static NullSafeUtils.ValueSupplier<String> sessionIdSupplier;

  public static String getDefaultApiHost() {
    return System.getProperty(API_HOST_PROPERTY, DEFAULT_API_HOST);
  }

  public static String getDefaultApiUrl() {
    return getDefaultApiHost() + "/api/";
  }

  public static String getIdentityUrl() {
    return getDefaultApiHost() + "/identity/";
  }

  public static Locale findLocaleByCountry(String countryCode) {
    for (Locale locale : SUPPORTED_LOCALES) {
      if (locale.getCountry().equalsIgnoreCase(countryCode)) return locale;
    }
    return null;
  }

  public static Locale findLocaleByLanguage(String languageCode) {
    for (Locale locale : SUPPORTED_LOCALES) {
      if (locale.getLanguage().equalsIgnoreCase(languageCode)) return locale;
    }
    return null;
  }

  /** Web paths name Indonesian "id", where Java's Locale says "in". */
  public static boolean isSupportedLanguage(String language) {
    return "id".equalsIgnoreCase(language) || findLocaleByLanguage(language) != null;
  }

  public static boolean isMitaLinUrl(String host) {
    return host != null && (host.equalsIgnoreCase("mitalin.com") || host.toLowerCase(Locale.ROOT).endsWith(".mitalin.com"));
  }

  /** The app language as a query parameter for web pages, Indonesian as "id". */
  public static String getLanguageParam() {
    String language = SharedPreferencesManager.getInstance().getLocale().getLanguage();
    if ("in".equals(language)) language = "id";
    return "&lang=" + language;
  }
}
