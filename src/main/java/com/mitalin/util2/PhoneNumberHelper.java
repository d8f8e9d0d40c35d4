/*
 * Converts phone numbers between local form and a form with an international dial prefix, using a
 * country-to-dial-code map and a list of bare calling prefixes.
 */
package com.mitalin.util2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneNumberHelper {

  /**
   * Keyed by two-letter country code. withCountryCode looks up the prefix to add here, and
   * toLocalNumber reads the TW entry to decide how much to cut.
   */
  private static final Map<String, String> countryDialCodes = new HashMap<>();

  static {
    countryDialCodes.put("ID", "+62");
    countryDialCodes.put("MY", "+60");
    countryDialCodes.put("TH", "+66");
    countryDialCodes.put("TW", "+886");
    countryDialCodes.put("PH", "+63");
  }

  /**
   * Each entry is two digits, and toLocalNumber tries them in insertion order on numbers that do
   * not start with a plus.
   */
  private static final List<String> callingPrefixes = new ArrayList<String>();

  static {
    // malaysia
    callingPrefixes.add("60");
    // indonesia
    callingPrefixes.add("62");
    // thailand
    callingPrefixes.add("66");
    // philippines
    callingPrefixes.add("63");
    // singapore
    callingPrefixes.add("65");
  }

  public static String withCountryCode(String number, String countryCode) {
    if (TextUtils.isEmpty(countryCode)) {
      return number;
    }

    // A number that already starts with a plus or with any known dial code is returned unchanged,
    // whatever countryCode is given.
    for (String dialCode : countryDialCodes.values()) {
      if (number.startsWith(dialCode) || number.startsWith("+")) {
        return number;
      }
    }

    String dialCode = countryDialCodes.get(countryCode);
    // A leading 0 is replaced, so "0812" with "ID" gives "+62812"; "812" with "ID" gives the same
    // result.
    if (number.startsWith("0")) {
      return dialCode + number.substring(1, number.length());
    }
    return dialCode + number;
  }

  /**
   * Drops a leading 0, three characters after a leading "+" (four for Taiwan's "+886"), or two for a
   * bare listed prefix. For example, "+60123" and "60123" both give "123".
   */
  public static String toLocalNumber(String number) {
    if (number.startsWith("0")) {
      return number.substring(1, number.length());
    }
    if (number.startsWith("+")) {
      return number.substring(number.startsWith(countryDialCodes.get("TW")) ? 4 : 3, number.length());
    }
    for (String callingPrefix : callingPrefixes) {
      if (number.startsWith(callingPrefix)) {
        number = number.substring(2, number.length());
        break;
      }
    }
    return number;
  }

}
